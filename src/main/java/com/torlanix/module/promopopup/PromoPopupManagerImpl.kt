package com.torlanix.module.promopopup

import com.torlanix.core.model.promopopup.Campaign
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.DisplayTimingType
import com.torlanix.core.model.promopopup.EvaluationContext
import com.torlanix.core.model.promopopup.EventDescriptor
import com.torlanix.core.model.promopopup.MemberCodes
import com.torlanix.core.model.promopopup.Platform
import com.torlanix.core.model.promopopup.PopupConfig
import com.torlanix.core.model.promopopup.PopupImageSize
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.core.model.promopopup.ProductScope
import com.torlanix.core.model.promopopup.PromoPopupUiState
import com.torlanix.core.model.promopopup.SessionEvent
import com.torlanix.core.model.promopopup.Trigger
import com.torlanix.core.model.promopopup.UtmParams
import com.torlanix.core.model.promopopup.individualizedAudienceEntries
import com.torlanix.module.promopopup.domain.AudienceMembershipCache
import com.torlanix.module.promopopup.domain.AudienceMembershipResolver
import com.torlanix.module.promopopup.domain.ClickTarget
import com.torlanix.module.promopopup.domain.ForegroundStateProvider
import com.torlanix.module.promopopup.domain.LoginStatusProvider
import com.torlanix.module.promopopup.domain.MemberCodeProvider
import com.torlanix.module.promopopup.domain.PopupImagePreloader
import com.torlanix.module.promopopup.domain.PromoPopupEvaluator
import com.torlanix.module.promopopup.domain.PromoPopupTracker
import com.torlanix.module.promopopup.domain.PromoPopupTrackingEvent
import com.torlanix.module.promopopup.domain.SessionClock

import java.time.LocalDate
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Default [PromoPopupManager].
 *
 * Collects session events, evaluates the configured campaigns against them and drives the
 * popup UI state, showing campaigns either immediately or after their configured delay.
 */
internal class PromoPopupManagerImpl(
    private val repository: PromoPopupRepository,
    private val evaluator: PromoPopupEvaluator,
    private val loginStatusProvider: LoginStatusProvider,
    private val tracker: PromoPopupTracker,
    private val clock: SessionClock,
    private val foregroundStateProvider: ForegroundStateProvider,
    private val audienceMembershipResolver: AudienceMembershipResolver,
    private val audienceMembershipCache: AudienceMembershipCache,
    private val memberCodeProvider: MemberCodeProvider,
    private val imagePreloader: PopupImagePreloader,
    private val managerScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : PromoPopupManager {

    internal companion object {
        /** How long captured UTM params stay active. */
        const val UTM_TTL_MS: Long = 60L * 60L * 1000L
    }

    /** Last UTM params set through [setUtmParams]. */
    @Volatile private var utmParams: UtmParams? = null

    /** Timestamp (ms, from [SessionClock]) when [utmParams] was last set. 0 = not set. */
    @Volatile private var utmParamsSetAtMs: Long = 0L

    /** Set by [onForeground]. */
    @Volatile private var sessionReady: Boolean = false

    /** Set by [onLoginReady]. */
    @Volatile private var uiReady: Boolean = false

    /**
     * These three fields are read and written only under the mutex. pendingCampaign and
     * pendingContent are set and cleared together.
     */
    private var displayJob: Job? = null
    private var pendingCampaign: Campaign? = null
    private var pendingContent: Content? = null

    /**
     * Set when an event arrives before both readiness flags are set; the latest logged event
     * is then replayed once the manager becomes ready. [SessionEvent.ConfigUpdated] never sets it.
     */
    @Volatile private var replayPending: Boolean = false

    /** Member code seen on the last audience refresh. */
    private var memberCode: String? = null

    private val uiStateFlow = MutableStateFlow<PromoPopupUiState>(PromoPopupUiState.Hidden)

    override val uiState: StateFlow<PromoPopupUiState> = uiStateFlow.asStateFlow()

    /** Serializes event processing and display state changes. */
    private val mutex = Mutex()

    /** Accumulated SessionEvent log, populated by [processEvent]. */
    private val shownEventLog = mutableListOf<SessionEvent>()

    /** Delayed campaigns waiting for their scheduled show time. */
    private val pendingDelayedDisplays = mutableListOf<PendingDelayedDisplay>()

    private class PendingDelayedDisplay(
        val campaign: Campaign,
        val content: Content,
        val triggeringEvent: SessionEvent,
        val scheduledShowAtMs: Long,
    ) {
        var job: Job? = null
    }

    init {
        launchGuarded {
            repository.configFlow().collect { config ->
                if (config != null) {
                    PromoPopupLog.info("Manager", "config updated: ${config.campaigns.size} campaigns")
                    mutex.withLock {
                        maybeRefreshAudienceMembershipLocked(config, SessionEvent.ConfigUpdated)
                    }
                } else {
                    PromoPopupLog.info("Manager", "config set to null (errorPolicy=skipAll or cleared)")
                    mutex.withLock {
                        // A null config cancels every scheduled display and hides any visible
                        // popup.
                        resetDisplayState()
                    }
                }
            }
        }
    }

    /** Marks the session as ready and replays a buffered event if the UI is ready as well. */
    override fun onForeground() {
        // Nothing in this class resets either readiness flag to false.
        sessionReady = true
        triggerReplayIfReady()
    }

    /** Marks the UI as ready and replays a buffered event if the session is ready as well. */
    override fun onLoginReady() {
        uiReady = true
        triggerReplayIfReady()
    }

    /**
     * Replays the latest logged event once both readiness flags are set and an event was
     * buffered. [replayPending] is re-checked and cleared under the lock, so only one
     * replay runs for a buffered event.
     */
    private fun triggerReplayIfReady() {
        // This unlocked check only avoids launching needlessly. The authoritative check is
        // repeated under the mutex.
        if (!(sessionReady && uiReady && replayPending)) return
        launchGuarded {
            mutex.withLock {
                // Another coroutine may already have drained it while we were waiting.
                if (!replayPending) return@launchGuarded
                replayPending = false

                // replayPending stays cleared even when the log is empty.
                val event = shownEventLog.lastOrNull() ?: return@withLock
                processEvent(event, isReplay = true)
            }
        }
    }

    override fun onEvent(event: SessionEvent, onError: (Throwable) -> Unit) {
        // onError receives any failure raised while processing this event.
        launchGuarded(onError) {
            mutex.withLock {
                processEvent(event)
            }
        }
    }

    /** If this event wins the trigger match, schedule the immediate/delayed pipeline. */
    private suspend fun processEvent(event: SessionEvent, isReplay: Boolean = false) {
        // A replayed event is already in the log.
        if (!isReplay && event !is SessionEvent.ConfigUpdated) {
            // Events are logged before the readiness gate, so events that arrive before the
            // manager is ready still feed the evaluation context. Only the latest one is replayed.
            shownEventLog.add(event)
        }
        // Readiness gate: until both readiness flags are set, mark a replay as pending and stop here.
        if (shouldSkipEvent(event)) return
        // Cancel pending delayed displays whose trigger exclusions match this event.
        cancelDelayedDisplaysFor(event)
        // A null config ends processing, although the event has already been logged and exclusions
        // applied.
        val config = repository.configFlow().value ?: return
        // This can re-run the same event later through the audience replay path.
        maybeRefreshAudienceMembershipLocked(config, event)

        val matched = evaluateCandidates(config, event)
        if (matched.isEmpty()) return
        // Immediate campaigns are resolved through pendingCampaign by priority, so the one shown
        // does not depend on list order.
        for (campaign in matched) {
            // Only the first App-platform content is used. Campaigns without one are skipped.
            val content = campaign.content.firstOrNull { Platform.from(it.platform) == Platform.App } ?: continue
            when (DisplayTimingType.from(campaign.displayRules.timing.type)) {
                null -> Unit // unknown timing type — skip
                DisplayTimingType.Immediate -> showCampaignLocked(campaign, content)
                DisplayTimingType.Delayed -> scheduleDelayedDisplayLocked(campaign, content, event)
            }
        }
    }

    /** Returns true when the manager is not ready yet; a non-config event then marks a replay as pending. */
    private fun shouldSkipEvent(event: SessionEvent): Boolean {
        // Once ready, any buffered replay is cleared, because this live event is now the latest in
        // the log and is processed directly.
        if (sessionReady && uiReady) {
            replayPending = false
            return false
        }
        if (event !is SessionEvent.ConfigUpdated) {
            replayPending = true
        }
        return true
    }

    /** Must be called under [mutex]. */
    private fun cancelDelayedDisplaysFor(event: SessionEvent) {
        val excluded = pendingDelayedDisplays.filter { pending ->
            val job = pending.job
            // Only entries whose job is still active are considered for exclusion.
            job != null && job.isActive && isTriggerExcluded(pending.campaign.trigger, event)
        }
        if (excluded.isEmpty()) return
        excluded.forEach { it.job?.cancel() }
        pendingDelayedDisplays.removeAll(excluded.toSet())
    }

    override fun setUtmParams(utmParams: UtmParams?) {
        this.utmParams = utmParams
        // A null value resets the timestamp to 0, which means not set.
        utmParamsSetAtMs = if (utmParams != null) clock.nowMillis() else 0L
    }

    override fun onProductClick(product: PopupProduct) {
        handleClick(ClickTarget.Product(product))
    }

    override fun onLinkClick(url: String) {
        handleClick(ClickTarget.Link(url))
    }

    private fun handleClick(target: ClickTarget) {
        val currentState = uiStateFlow.value
        // This reads the state outside the mutex. A click with no popup showing still dismisses
        // but tracks nothing.
        if (currentState is PromoPopupUiState.Show) {
            tracker.track(PromoPopupTrackingEvent.Clicked(currentState.campaign, currentState.content, target))
        }
        // A click closes the popup like the close button.
        dismissPopup(DismissReason.CloseButton)
    }

    override fun dismissPopup(reason: DismissReason) {
        launchGuarded {
            mutex.withLock {
                val currentState = uiStateFlow.value as? PromoPopupUiState.Show
                uiStateFlow.value = PromoPopupUiState.Hidden
                // The state is captured before hiding. Dismissed is tracked only for these two
                // reasons and only when a popup was showing. Because a click dismisses with
                // CloseButton, it tracks both Clicked and Dismissed.
                if (reason in setOf(DismissReason.CloseButton, DismissReason.OverlayClick) && currentState != null) {
                    tracker.track(PromoPopupTrackingEvent.Dismissed(currentState.campaign.id))
                }
            }
        }
    }

    /** Must be called under [mutex]. */
    private fun scheduleDelayedDisplayLocked(campaign: Campaign, content: Content, triggeringEvent: SessionEvent) {
        val timing = campaign.displayRules.timing
        val delayMs = toDelayMillis(timing.delayValue, timing.delayUnit) ?: return

        val pending = PendingDelayedDisplay(
            campaign = campaign,
            content = content,
            triggeringEvent = triggeringEvent,
            scheduledShowAtMs = clock.nowMillis() + delayMs,
        )
        pendingDelayedDisplays.add(pending)
        // The job is stored only after launch. cancelDelayedDisplaysFor skips entries whose job is
        // still null.
        pending.job = launchGuarded {
            delay(delayMs)
            mutex.withLock {
                // Already dropped by a session reset or a trigger exclusion.
                if (!pendingDelayedDisplays.remove(pending)) return@withLock
                if (!foregroundStateProvider.isInForeground) return@withLock
                if (!revalidateCampaign(campaign, pending.triggeringEvent)) return@withLock
                val waiting = pendingCampaign
                if (waiting != null) {
                    // A waiting immediate campaign that outranks this one wins and this delayed
                    // display is discarded. Otherwise the immediate one is cancelled.
                    if (hasHigherPriority(waiting, campaign)) return@withLock
                    clearPendingCampaign()
                }
                displayPopupNow(campaign, content)
            }
        }
    }

    /** Converts a configured delay into milliseconds; null for a missing value or an unknown unit. */
    private fun toDelayMillis(delayValue: Int?, delayUnit: String?): Long? {
        // Units are matched case-sensitively, so "Seconds" yields null. Example: 2 "minutes" gives
        // 120_000 ms. A null result means the delayed campaign is never scheduled.
        if (delayValue == null) return null
        return when (delayUnit) {
            "seconds" -> TimeUnit.SECONDS.toMillis(delayValue.toLong())
            "minutes" -> TimeUnit.MINUTES.toMillis(delayValue.toLong())
            else -> null
        }
    }

    /** Must be called under [mutex]. */
    private fun showCampaignLocked(campaign: Campaign, content: Content) {
        // Delayed campaigns due within the next 100 ms compete with the incoming immediate one.
        val now = clock.nowMillis()
        // The window keeps delayed displays due 0 to 100 ms from now, matching the 100 ms wait
        // below. With now = 10_000, one due at 10_100 competes and one due at 10_101 does not. One
        // already overdue (negative difference) is left to its own job.
        val recentDelayed = pendingDelayedDisplays.filter { (it.scheduledShowAtMs - now) in 0L until 101L }
        if (recentDelayed.isNotEmpty()) {
            val best = recentDelayed.reduce { acc, c -> if (hasHigherPriority(c.campaign, acc.campaign)) c else acc }
            // If a due delayed campaign outranks the incoming one, the immediate campaign is
            // dropped, not queued.
            if (hasHigherPriority(best.campaign, campaign)) return
            // Incoming higher priority: cancel every recent delayed.
            recentDelayed.forEach { it.job?.cancel() }
            pendingDelayedDisplays.removeAll(recentDelayed.toSet())
        }
        val pPending = pendingCampaign
        if (pPending != null) {
            if (hasHigherPriority(pPending, campaign)) return
            clearPendingCampaign()
        }
        pendingCampaign = campaign
        pendingContent = content
        // Show the pending campaign after a short 100 ms delay.
        displayJob = launchGuarded {
            // During this wait a delayed job that fires sees pendingCampaign and competes with it
            // by priority, so whichever ranks higher is the one shown.
            delay(100L)
            mutex.withLock {
                val campaign2 = pendingCampaign
                val content2 = pendingContent
                if (campaign2 != null && content2 != null) {
                    pendingCampaign = null
                    pendingContent = null
                    displayJob = null
                    displayPopupNow(campaign2, content2)
                }
            }
        }
    }

    /** Lower priority value wins; on equal priority the larger id wins. */
    private fun hasHigherPriority(candidate: Campaign, incumbent: Campaign): Boolean =
        candidate.priority < incumbent.priority ||
            (candidate.priority == incumbent.priority && candidate.id > incumbent.id)

    private suspend fun displayPopupNow(campaign: Campaign, content: Content) {
        // Only one popup is shown at a time. A later candidate is discarded while one is visible,
        // and is not retried after dismissal.
        if (uiStateFlow.value is PromoPopupUiState.Show) return
        val prefetch: ProductPrefetch = when (content) {
            is Content.ProductContent -> prefetchProductsOrNull(campaign, content) ?: return
            else -> ProductPrefetch()
        }
        val imagePreload = preloadImageOrNull(campaign, content) ?: return
        PromoPopupLog.info(
            "Manager",
            "▶ showing popup: [${campaign.id}] template=${content.templateType} position=${content.position}",
        )
        // The Show state is set before tracking and recording, so the overlap re-checks in later
        // display attempts see it at once.
        uiStateFlow.value = PromoPopupUiState.Show(
            campaign = campaign,
            content = content,
            products = prefetch.products,
            memberCollectionIds = prefetch.memberCollectionIds,
            imageSize = imagePreload.size,
        )
        tracker.track(PromoPopupTrackingEvent.Viewed(campaign, content, prefetch.products))
        // Recording runs in its own coroutine so the caller does not wait for it. A failure there
        // is dropped and does not undo the Show state.
        launchGuarded {
            repository.recordShown(campaign.id, LocalDate.now().toString())
        }
    }

    private suspend fun evaluateCandidates(config: PopupConfig, triggeringEvent: SessionEvent): List<Campaign> {
        // LocalDate.toString() gives an ISO yyyy-MM-dd key in the device's default time zone, so
        // counts roll over at local midnight.
        val dateStr = LocalDate.now().toString()
        // Fetch the daily and per-campaign display counts on the IO dispatcher.
        val (dailyCount, campaignCounts) = withContext(ioDispatcher) {
            val daily = repository.fetchDailyCount(dateStr)
            val perCampaign = LinkedHashMap<Long, Int>()
            // Counts are fetched one campaign at a time, in config order.
            for (campaign in config.campaigns) perCampaign[campaign.id] = repository.fetchCampaignCount(campaign.id, dateStr)
            daily to perCampaign
        }
        return evaluator.evaluate(
            campaigns = config.campaigns,
            globalConfig = config.globalConfig,
            context = createEvaluationContext(),
            triggeringEvent = triggeringEvent,
            campaignDisplayCounts = campaignCounts,
            dailyDisplayCount = dailyCount,
        )
    }

    /** Re-evaluates a delayed campaign against the current config and display counts before it is shown. */
    private suspend fun revalidateCampaign(campaign: Campaign, triggeringEvent: SessionEvent): Boolean {
        val config = repository.configFlow().value ?: return false
        // A campaign removed from the current config, or a null config, cancels the display.
        val current = config.campaigns.firstOrNull { it.id == campaign.id } ?: return false
        val dateStr = LocalDate.now().toString()
        val (dailyCount, campaignCount) = withContext(ioDispatcher) {
            val daily = repository.fetchDailyCount(dateStr)
            daily to repository.fetchCampaignCount(campaign.id, dateStr)
        }
        return evaluator.evaluate(
            campaigns = listOf(current),
            globalConfig = config.globalConfig,
            context = createEvaluationContext(),
            triggeringEvent = triggeringEvent,
            campaignDisplayCounts = mapOf(campaign.id to campaignCount),
            dailyDisplayCount = dailyCount,
        ).isNotEmpty()
    }

    /** Must be called under [mutex]. Returns true → caller should cancel this trigger's campaign. */
    private fun isTriggerExcluded(trigger: Trigger, triggeringEvent: SessionEvent): Boolean {
        // Exclusion blocks without items are ignored; every remaining block must have a matching item.
        val rules = trigger.exclusions?.filter { it.items.isNotEmpty() }
        // Without exclusion items, a trigger never cancels its delayed display.
        if (rules.isNullOrEmpty()) return false
        // Blocks are ANDed and items within a block are ORed. With blocks [A, B] and [C], the
        // event must match A or B and must also match C.
        return rules.all { rule ->
            rule.items.any { descriptor -> matchesDescriptor(descriptor, triggeringEvent) }
        }
    }

    /** Whether [event] matches the event described by [descriptor]. */
    private fun matchesDescriptor(descriptor: EventDescriptor, event: SessionEvent): Boolean =
        when (descriptor) {
            is EventDescriptor.ViewPageEvent ->
                event is SessionEvent.ViewPage &&
                    event.pageType == descriptor.pageType &&
                    (descriptor.itemIds.isNullOrEmpty() || event.itemIds.any { it in descriptor.itemIds })
            is EventDescriptor.AddToCartEvent ->
                event is SessionEvent.AddToCart &&
                    (ProductScope.from(descriptor.productScope) == ProductScope.All ||
                        descriptor.productIds?.contains(event.productId) == true)
            is EventDescriptor.RemoveFromCartEvent ->
                event is SessionEvent.RemoveFromCart &&
                    (ProductScope.from(descriptor.productScope) == ProductScope.All ||
                        descriptor.productIds?.contains(event.productId) == true)
            is EventDescriptor.PurchaseEvent ->
                event is SessionEvent.Purchase &&
                    (ProductScope.from(descriptor.productScope) == ProductScope.All ||
                        descriptor.productIds?.any { it in event.productIds } == true)
        }

    /** Must be called under [mutex]. Cancels and drops every pending delayed display. */
    private fun cancelPendingDelayedDisplays() {
        pendingDelayedDisplays.forEach { it.job?.cancel() }
        pendingDelayedDisplays.clear()
    }

    /** Must be called under [mutex]. Cancel only the currently-scheduled display (delayJob in progress). */
    private fun clearPendingCampaign() {
        displayJob?.cancel()
        displayJob = null
        pendingCampaign = null
        pendingContent = null
    }

    /** Must be called under [mutex]. Drops all scheduled displays and hides the popup. */
    private fun resetDisplayState() {
        cancelPendingDelayedDisplays()
        clearPendingCampaign()
        uiStateFlow.value = PromoPopupUiState.Hidden
    }

    /** Builds the evaluation context from the current session state. */
    private fun createEvaluationContext(): EvaluationContext {
        return EvaluationContext(
            isLoggedIn = loginStatusProvider.isLoggedIn(),
            utmParams = getActiveUtmParams(),
            shownEventLog = shownEventLog.toList(),
            memberCode = memberCodeProvider.currentMemberCode(),
        )
    }

    /** Returns the captured UTM params while they are not older than [UTM_TTL_MS]. */
    private fun getActiveUtmParams(): UtmParams? {
        val params = utmParams ?: return null
        // UTM_TTL_MS is 3_600_000 ms. If the params were set at 1_000, they are still active at
        // 3_601_000 and expire at 3_601_001.
        return if (clock.nowMillis() - utmParamsSetAtMs > UTM_TTL_MS) {
            null
        } else {
            params
        }
    }

    /**
     * Must be called under [mutex]. For a non-guest member with audience-filtered campaigns,
     * resolves audience membership and, if the member belongs to an audience, replays this
     * event through the pipeline. [SessionEvent.ConfigUpdated] is never replayed.
     */
    private fun maybeRefreshAudienceMembershipLocked(config: PopupConfig, event: SessionEvent) {
        val code = memberCodeProvider.currentMemberCode()
        updateMemberCode(code)
        // Guests never trigger audience resolution. The member code is still recorded so a later
        // switch is detected.
        if (MemberCodes.isGuest(code)) return
        if (config.campaigns.individualizedAudienceEntries().isEmpty()) return
        // The caller already holds the mutex and Mutex is not reentrant, so the replay runs in
        // its own coroutine and takes the lock after the caller releases it.
        launchGuarded {
            // Resolution runs outside the mutex, so event processing is not blocked while it runs.
            val isMember = audienceMembershipResolver.resolveMembership(code, config.campaigns)
            if (isMember && event !is SessionEvent.ConfigUpdated) {
                // The replay passes isReplay so the event is not logged twice. It runs after the
                // original pass has released the lock, so it sees any popup state that pass
                // created.
                mutex.withLock { processEvent(event, isReplay = true) }
            }
        }
    }

    /**
     * Prefetch ProductContent products + member-collection state; skipped if the fetch fails
     * or the app went to background meanwhile.
     */
    private suspend fun prefetchProductsOrNull(campaign: Campaign, content: Content.ProductContent): ProductPrefetch? {
        // A timeout and an empty result are both treated as a failure, and the campaign is
        // skipped.
        val fetched = withTimeoutOrNull(5_000L) {
            repository.fetchProducts(content.query, showBadge = content.style.showBadge)
        }
        if (fetched.isNullOrEmpty()) {
            PromoPopupLog.info("Manager", "product fetch failed/empty, skip campaign [${campaign.id}]")
            return null
        }
        // Re-check: another popup may have been shown meanwhile, or the app went to background.
        if (uiStateFlow.value is PromoPopupUiState.Show) return null
        if (!foregroundStateProvider.isInForeground) return null
        return ProductPrefetch(
            products = fetched,
            memberCollectionIds = repository.fetchMemberCollectionIds(),
        )
    }

    /**
     * Preload the image of an ImageContent / CardContent content. Content without an image
     * short-circuits. A failed preload skips an ImageContent, while a CardContent is shown
     * without the image size.
     */
    private suspend fun preloadImageOrNull(campaign: Campaign, content: Content): ImagePreload? {
        val url: String = when (content) {
            is Content.ImageContent -> content.image.url
            is Content.CardContent -> content.image?.url ?: return ImagePreload()
            else -> return ImagePreload()
        }

        val imageSize = withTimeoutOrNull(5_000L) {
            imagePreloader.preload(url)
        }
        if (imageSize == null && content is Content.ImageContent) {
            PromoPopupLog.info("Manager", "image preload failed, skip campaign [${campaign.id}]")
            return null
        }

        // Re-check overlap + foreground after preload (mirrors prefetchProductsOrNull).
        if (uiStateFlow.value is PromoPopupUiState.Show) return null
        if (!foregroundStateProvider.isInForeground) return null
        return ImagePreload(size = imageSize)
    }

    /** Launches [block] on [managerScope] and reports failures to [onError]. */
    private fun launchGuarded(onError: ((Throwable) -> Unit)? = null, block: suspend () -> Unit): Job =
        managerScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }

    /** Tracks the member code and clears cached audience membership when the account changes. */
    private fun updateMemberCode(code: String) {
        val previous = memberCode
        // The first code seen does not clear the cache. Only a change between two codes does.
        if (previous != null && previous != code) {
            audienceMembershipCache.clear()
        }
        memberCode = code
    }

    private data class ProductPrefetch(
        val products: List<PopupProduct> = emptyList(),
        val memberCollectionIds: List<String> = emptyList(),
    )

    private data class ImagePreload(val size: PopupImageSize? = null)
}
