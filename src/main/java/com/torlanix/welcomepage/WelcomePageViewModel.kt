/*
 * Runs the welcome screen's startup loading: fetchData launches one job in viewModelScope that
 * awaits a fixed sequence of task stages, each built by a collect…Instance helper wrapping one or
 * more calls through AsyncCollector. It checks app state first, then login, registration and
 * language, then app settings and DC pre-init, then the install referrer, and finally a wide batch
 * of configuration loads. A failure in any stage before the referrer cancels the job and posts a
 * Break on errorLiveData. A failure in the final batch instead becomes one Hint, posted just
 * before fetchFinished fires. The referrer stage fills expressLoginLink and cpdlAppLink, which the
 * link task then turns into installUrl, launchUri and lastReferrer for the screen to read.
 */
package com.torlanix.welcomepage

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quasatra.app.morpheus.QuasaTraApp
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.torlanix.AppStatusChecker
import com.torlanix.base.helper.CensorHelper
import com.torlanix.base.mvvm.SingleLiveEvent
import com.torlanix.base.utils.AsyncCollector
import com.torlanix.base.utils.currencyrate.UpdateCurrencyRateManager
import com.torlanix.base.utils.errorcode.addWithErrorCode
import com.torlanix.core.design.cloud.domain.preinit.DCPreInitUseCase
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.exception.DisplayCodeException
import com.torlanix.cpdl.CpdlDecoder
import com.torlanix.cpdl.CpdlInstallReferrerReceiver
import com.torlanix.cpdl.getExpressAccessToken
import com.torlanix.cpdl.isCpdlTrackingMismatch
import com.torlanix.cpdl.removeExpressAccessToken
import com.torlanix.customui.CustomUIUseCase
import com.torlanix.data.model.productcard.TemplateField
import com.torlanix.data.model.productcard.TemplateResponse
import com.torlanix.welcomepage.exception.WelcomePageErrorCodeFactory
import com.torlanix.welcomepage.exception.WelcomePageErrorEvent
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The public link properties are written only inside fetchData's job, so they are meaningful once
 * fetchFinished has fired. With a null referrerReceiver, the deferred referrer lookup yields null
 * and only an intent link can produce a referrer.
 */
class WelcomePageViewModel(private val repository: WelcomePageRepoV2, private val customUiUseCase: CustomUIUseCase, private val currencyRateManager: UpdateCurrencyRateManager, private val referrerReceiver: CpdlInstallReferrerReceiver?) : ViewModel() {
    private val errorCodeFactory = WelcomePageErrorCodeFactory()
    private val errorEvent = SingleLiveEvent<WelcomePageErrorEvent>()
    private val fetchFinishedEvent = SingleLiveEvent<Unit>()
    /**
     * Filled by hintWhenFail and drained by postHint, so it holds entries only between the final
     * batch and the hint being posted.
     */
    private val hints = mutableListOf<WelcomePageErrorEvent.Hint>()
    val errorLiveData: LiveData<WelcomePageErrorEvent> = errorEvent
    val fetchFinished: LiveData<Unit> = fetchFinishedEvent
    /**
     * Evaluated once at construction, so an express login made during fetchData does not change it
     * for the rest of this instance.
     */
    val notLoggedIn = !(repository.isLoggedIn())
    /**
     * Unlike notLoggedIn, this asks the repository on every read.
     */
    val isSessionActive: Boolean
        get() = repository.isSessionActive()
    var expressLoginLink: String? = null
        private set
    /**
     * Keeps the first CPDL link handled; later ones are ignored by handleReferrerLink.
     */
    var cpdlAppLink: String? = null
        private set
    var installUrl: String? = null
        private set
    var launchUri: Uri? = null
        private set
    private var fetchJob: Job? = null
    /**
     * Result of parseAppLink on cpdlAppLink; it stays null when there is no CPDL link or it cannot
     * be decoded.
     */
    var lastReferrer: String? = null
        private set

    /**
     * Gives up after 3 seconds and yields null. A null receiver also yields null at once, through
     * the safe call.
     */
    private suspend fun fetchReferrerCpdlUrl(): String? = withTimeoutOrNull(3000L.toDuration(DurationUnit.MILLISECONDS)) {
        referrerReceiver?.fetchCpdlUrl()
    }

    /**
     * Returns the intent's url only when express login is enabled, the user was not logged in at
     * construction, and the url carries a non-empty token. Otherwise it returns null and the
     * deferred referrer is used instead.
     */
    private fun extractReferrerUrl(intent: Intent?): String? {
        val intentReferrer = intent?.extras?.getString("com.torlanix.welcomepageactivity.url")
        if (intentReferrer != null && NyConfigV2.isExpressLoginEnabled && notLoggedIn) {
            val token = intentReferrer.getExpressAccessToken()
            if (!token.isNullOrEmpty()) return intentReferrer
        }
        return null
    }

    /**
     * Returns null when the repository says to skip, when the url has no token, or when the login
     * fails. On success the returned link has the token stripped, so it is not passed on.
     */
    private suspend fun loginExpressWithLink(urlWithToken: String): InstallReferrerLink.ExpressLogin? {
        if (repository.shouldSkipExpressLogin()) return null
        val token = urlWithToken.getExpressAccessToken() ?: return null
        if (!loginExpress(token)) return null
        return InstallReferrerLink.ExpressLogin(urlWithToken.removeExpressAccessToken())
    }

    /**
     * A timeout yields null, which becomes false. Cancellation is rethrown so that cancelling
     * fetchJob still stops the job, instead of being swallowed as a failed login.
     */
    private suspend fun loginExpress(token: String): Boolean {
        return try {
            withTimeoutOrNull(3000L.toDuration(DurationUnit.MILLISECONDS)) {
                repository.loginExpress(token)
            } ?: false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure counts as an unsuccessful login
            false
        }
    }

    private fun collectDcPreInitTask(scope: CoroutineScope, mApp: QuasaTraApp?, dcPreInitUseCase: DCPreInitUseCase?) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { dcPreInitUseCase?.execute(mApp) }
            }
        }

    private fun collectJooiiCmsRecommendationTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.fetchJooiiCmsRecommendationSetting() }
            }
        }

    /**
     * Returns null when returnCode is not "Success", which makes the caller skip saving. On
     * success with no templates it returns an empty list, so an empty set is still saved.
     */
    private fun TemplateResponse.extractTemplateFields(): List<TemplateField>? {
        if (returnCode == "Success") {
            return data?.templates?.firstOrNull()?.templateFields ?: emptyList()
        }
        return null
    }

    /**
     * Runs only after the referrer stage has been handled in fetchData, so both tasks see the
     * final cpdlAppLink.
     */
    private fun collectLinkTaskInstance(scope: CoroutineScope, intent: Intent?) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add {
                    lastReferrer = cpdlAppLink?.let { parseAppLink(it) }
                }
                collector.add {
                    val intentLink = intent?.extras?.getString("com.torlanix.welcomepageactivity.url")
                    // With an active session, the intent link wins only if it carries a non-empty
                    // token. A link without a token, or no session at all, falls back to
                    // cpdlAppLink, which may be null. That null then leaves launchUri null too.
                    installUrl = if (intentLink != null && isSessionActive) {
                        intentLink.getExpressAccessToken()
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { intentLink }
                            ?: cpdlAppLink
                    } else {
                        cpdlAppLink
                    }
                    launchUri = installUrl?.let { Uri.parse(it) }
                }
            }
        }

    /**
     * The steps run in order, so a throw from getAppProfile leaves the stored profile, applied
     * profile and settings untouched.
     */
    @Throws(DisplayCodeException::class)
    private suspend fun updateAppSetting() {
        val appProfile = repository.getAppProfile()
        repository.saveAppProfile(appProfile)
        repository.applyAppProfile(appProfile)
        repository.saveSettings(appProfile.settings)
    }

    /**
     * Login check, register and language are the only tasks using addWithErrorCode, each with its
     * own factory code.
     */
    private fun collectLanguageTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.addWithErrorCode(errorCodeFactory.languageErrorCode()) { repository.updateLanguage() }
            }
        }

    private fun collectNewCouponCenterConfigTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.getNewCouponCenterConfig() }
            }
        }

    private fun collectProductRecommendationConfigTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.getProductRecommendationConfig() }
            }
        }

    private fun collectCustomUiConfigTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { customUiUseCase.getUICustomConfig() }
            }
        }

    private fun collectRegisterTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.addWithErrorCode(errorCodeFactory.registerErrorCode()) { repository.register() }
            }
        }

    /**
     * If the intent supplied a token link, its login result is final: a failed login returns null
     * without trying the deferred referrer. For a deferred url, no token gives a CpdlAppLink as
     * is. With a token, a successful login gives an ExpressLogin, and a failed one gives a
     * CpdlAppLink with the token removed.
     */
    private suspend fun fetchInstallReferrerLink(intent: Intent?): InstallReferrerLink? {
        val linkWithToken = extractReferrerUrl(intent)
        if (linkWithToken != null) {
            return loginExpressWithLink(linkWithToken)
        }
        val deferredUrl = fetchReferrerCpdlUrl() ?: return null
        val token = deferredUrl.getExpressAccessToken()
        if (token.isNullOrEmpty()) return InstallReferrerLink.CpdlAppLink(deferredUrl)
        val expressLink = loginExpressWithLink(deferredUrl)
        if (expressLink != null) return expressLink
        return InstallReferrerLink.CpdlAppLink(deferredUrl.removeExpressAccessToken())
    }

    fun fetchData(appStatusChecker: AppStatusChecker, censorHelper: CensorHelper, intent: Intent?, quasaTraApp: QuasaTraApp?) {
        // A call while the previous job is still active is ignored. Once that job has completed or
        // been cancelled, calling again restarts the whole flow.
        fetchJob?.takeIf { it.isActive }?.let { return }
        fetchJob = viewModelScope.launch {
            // Failing to fetch the app state posts a Break and ends the job before any other task
            // is created.
            val appState = runCatching { repository.fetchAppState() }.getOrElse { errorEvent.postValue(WelcomePageErrorEvent.Break(it)); return@launch }
            // Any status other than "online" shows the offline message and ends the job without
            // posting fetchFinished.
            if (appState.Status != "online") return@launch appStatusChecker.showOfflineMessage(appState.OfflineMessage)
            // Failures of these tasks stop the welcome page flow
            (collectCheckLoginTaskInstance(this) + collectRegisterTaskInstance(this) + collectLanguageTaskInstance(this)).breakWhenFail()
            // The DC pre-init loads from the domain the app settings give, so it follows them.
            collectWelcomePageDataTasksInstance(this).breakWhenFail()
            collectDcPreInitTask(this, quasaTraApp, DCPreInitUseCase()).breakWhenFail()
            // Results are handled in order, and a failed lookup counts as no link because
            // getOrNull gives null. This stage is awaited before the final batch so that the link
            // task reads the settled referrer fields.
            collectInstallReferrerTask(this, intent).awaitAll().forEach { handleReferrerLink(it.getOrNull()) }
            // Failures of these tasks are only reported as hints
            (
                collectLinkTaskInstance(this, intent) +
                    collectRemoteConfigTaskInstance(this) +
                    collectCustomUiConfigTaskInstance(this) +
                    collectCustomFieldTemplateTaskInstance(this) +
                    collectJooiiCmsRecommendationTaskInstance(this) +
                    collectNewCouponCenterConfigTaskInstance(this) +
                    collectProductRecommendationConfigTaskInstance(this) +
                    collectReelsConfigTaskInstance(this) +
                    collectSearchConfigTaskInstance(this) +
                    collectStoreStockTaskInstance(this) +
                    collectSyncMemberDisplaySettingsTaskInstance(this) +
                    collectUpdateCurrencyRateTaskInstance(this) +
                    collectGoogleAdManagerTaskInstance(this) +
                    collectAwsS3Tasks(this) +
                    collectCensorTasks(this, censorHelper)
                ).hintWhenFail()
            // Posted before fetchFinished, so observers get the hint first.
            postHint()
            fetchFinishedEvent.postValue(Unit)
        }
    }

    private fun collectUpdateCurrencyRateTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { currencyRateManager.update() }
            }
        }

    private fun collectSyncMemberDisplaySettingsTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.syncMemberDisplaySettings() }
            }
        }

    private fun collectRemoteConfigTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.saveRemoteConfig(repository.fetchRemoteConfig()) }
            }
        }

    private fun collectCustomFieldTemplateTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add {
                    val fields = repository.getCustomFieldTemplate().extractTemplateFields()
                    if (fields != null) repository.saveTemplateFields(fields)
                }
            }
        }

    private fun collectCheckLoginTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.addWithErrorCode(errorCodeFactory.checkLoginErrorCode()) { repository.checkLoginStatus() }
            }
        }

    private fun collectSearchConfigTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.saveSearchConfig(repository.fetchSearchConfig().data) }
            }
        }

    private fun collectReelsConfigTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.saveReelsConfig(repository.fetchReelsConfig()) }
            }
        }

    private fun collectStoreStockTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.saveStoreStockConfig(repository.fetchStoreStockConfig()) }
            }
        }

    private fun collectWelcomePageDataTasksInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { updateAppSetting() }
            }
        }

    /**
     * The only task here called without Dispatchers.IO. Its results carry an InstallReferrerLink,
     * so fetchData awaits it directly rather than through breakWhenFail.
     */
    fun collectInstallReferrerTask(scope: CoroutineScope, intent: Intent?) =
        with(AsyncCollector) {
            scope.collectedAsync { collector ->
                collector.add { fetchInstallReferrerLink(intent) }
            }
        }

    /**
     * An express link overwrites any earlier one. A CPDL link is kept only if none was set yet, so
     * the first one wins.
     */
    private fun handleReferrerLink(link: InstallReferrerLink?) {
        when (link) {
            is InstallReferrerLink.ExpressLogin -> expressLoginLink = link.url
            is InstallReferrerLink.CpdlAppLink -> cpdlAppLink = cpdlAppLink ?: link.url
            null -> {}
        }
    }

    /**
     * Awaits every task before checking, so a fast failure still waits for slower tasks. Only the
     * first failure in list order is reported.
     */
    private suspend fun Collection<Deferred<Result<Unit>>>.breakWhenFail() {
        val errors = awaitAll().getFailures()
        if (errors.isNotEmpty()) {
            // cancel() only marks the job, so the non-suspending post below still runs. The later
            // stages of fetchData are cancelled at their next suspension point, so fetchFinishedEvent is
            // never posted after a break.
            fetchJob?.cancel()
            errorEvent.postValue(WelcomePageErrorEvent.Break(errors[0]))
        }
    }

    /**
     * Records only the first failure of the batch, so several failing configs produce a single
     * Hint.
     */
    private suspend fun Collection<Deferred<Result<Unit>>>.hintWhenFail() {
        val errors = awaitAll().getFailures()
        if (errors.isNotEmpty()) {
            errors.forEach { it.message }
            hints.add(WelcomePageErrorEvent.Hint(errors[0]))
        }
    }

    private fun <T> Collection<Result<T>>.getFailures(): List<Throwable> =
        filter { it.isFailure }.map { it.exceptionOrNull() ?: Exception("Unknown error") }

    /**
     * Posts just the first stored hint and then clears the list, so a later fetch starts empty.
     */
    private fun postHint() {
        if (hints.isNotEmpty()) {
            errorEvent.postValue(hints[0])
            hints.clear()
        }
    }

    // Decodes an "applink" url and appends its decoded tracking info as query parameters
    private fun parseAppLink(url: String): String? {
        // A path like /applink/<encoded>?n1t=<info> decodes both parts and merges the tracking
        // info into the decoded url. Without n1t only the link is decoded. An empty segment, a
        // failed decode or any exception gives null.
        return try {
            val uri = Uri.parse(url)
            val pathSegments = uri.pathSegments
            if (pathSegments.size >= 2 && pathSegments[0] == "applink") {
                val encodedUrl = pathSegments[1]
                val trackingInfo = uri.getQueryParameter("n1t")
                val decodedUrl: String? = if (encodedUrl.isNotEmpty() && !trackingInfo.isNullOrEmpty()) {
                    val decoder = CpdlDecoder()
                    val decodedLink = decoder.decode(encodedUrl)
                    val decodedTrackingInfo = decoder.decode(trackingInfo)
                    if (!decodedLink.isNullOrEmpty() && !decodedTrackingInfo.isNullOrEmpty()) {
                        appendTrackingInfo(decodedLink, decodedTrackingInfo)
                    } else {
                        null
                    }
                } else if (encodedUrl.isNotEmpty() && trackingInfo.isNullOrEmpty()) {
                    CpdlDecoder().decode(encodedUrl)
                } else {
                    null
                }
                // A decoded url for which isCpdlTrackingMismatch is true is dropped, so
                // lastReferrer becomes null.
                if (decodedUrl != null && decodedUrl.isCpdlTrackingMismatch()) {
                    null
                } else {
                    decodedUrl
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * Each top-level JSON entry becomes one query parameter. A JSON null becomes an empty value,
     * strings are taken without quotes, booleans and numbers use their text form, and nested
     * objects or arrays are added as JSON text. Invalid or non-object JSON returns urlString
     * unchanged.
     */
    private fun appendTrackingInfo(urlString: String, trackingInfoJson: String): String {
        return try {
            val jsonObject: JsonObject = JsonParser.parseString(trackingInfoJson).asJsonObject
            val builder = Uri.parse(urlString).buildUpon()
            for ((key, value) in jsonObject.entrySet()) {
                val paramValue = when {
                    value.isJsonNull -> ""
                    value.isJsonPrimitive -> {
                        val primitive: JsonPrimitive = value.asJsonPrimitive
                        when {
                            primitive.isString -> primitive.asString
                            primitive.isBoolean -> primitive.asBoolean.toString()
                            primitive.isNumber -> primitive.asNumber.toString()
                            else -> primitive.toString()
                        }
                    }
                    else -> value.toString()
                }
                builder.appendQueryParameter(key, paramValue)
            }
            builder.build().toString()
        } catch (e: Exception) {
            e.message
            urlString
        }
    }

    fun resetRepository() {
        repository.reset()
    }

    private fun collectCensorTasks(scope: CoroutineScope, censorHelper: CensorHelper) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add {
                    censorHelper
                        .setCensorWords(repository.getCensorWords()?.keywordDto)
                }
            }
        }

    /**
     * Both AWS calls sit in one collection, so either failing can supply the single hint.
     */
    private fun collectAwsS3Tasks(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.registerAwsSession() }
                collector.add { repository.fetchAwsFileList() }
            }
        }

    private fun collectGoogleAdManagerTaskInstance(scope: CoroutineScope) =
        with(AsyncCollector) {
            scope.collectedAsync(Dispatchers.IO) { collector ->
                collector.add { repository.setupGoogleAdManager() }
            }
        }
}
