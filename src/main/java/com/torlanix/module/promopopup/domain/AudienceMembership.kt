package com.torlanix.module.promopopup.domain

import com.torlanix.core.model.promopopup.Campaign
import com.torlanix.core.model.promopopup.individualizedAudienceEntries
import com.torlanix.module.promopopup.PromoPopupRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** The audiences each member belongs to, as the server last said, kept for [TTL_MS]. */
class AudienceMembershipCache @Inject constructor(private val clock: SessionClock) {
    private class Entry(val audienceIds: Set<Long>, val at: Long)

    private val entries = mutableMapOf<String, Entry>()

    /** Null when unknown or older than [TTL_MS]. */
    @Synchronized
    fun audienceIds(memberCode: String): Set<Long>? =
        entries[memberCode]?.takeIf { clock.nowMillis() - it.at <= TTL_MS }?.audienceIds

    @Synchronized
    fun put(memberCode: String, audienceIds: Set<Long>) {
        entries[memberCode] = Entry(audienceIds, clock.nowMillis())
    }

    @Synchronized
    fun clear() = entries.clear()

    companion object {
        const val TTL_MS: Long = 30L * 60L * 1000L
    }
}

/** Asks the server which audiences a member belongs to, once per member while the cache holds the answer. */
class AudienceMembershipResolver(
    private val cache: AudienceMembershipCache,
    private val repository: PromoPopupRepository,
    private val scope: CoroutineScope,
) {
    private val inFlight = mutableMapOf<String, Deferred<Set<Long>>>()

    /**
     * True only when this call newly learnt that [memberCode] belongs to an audience of [campaigns]
     * (so the engine replays its event once); false on a cache hit, a lookup already running, or no membership.
     */
    suspend fun resolveMembership(memberCode: String, campaigns: List<Campaign>): Boolean {
        if (cache.audienceIds(memberCode) != null) return false
        val lookup = synchronized(inFlight) {
            if (inFlight.containsKey(memberCode) || cache.audienceIds(memberCode) != null) return false
            scope.async { repository.fetchAudienceIds(memberCode) }.also { inFlight[memberCode] = it }
        }
        val ids = try {
            lookup.await().also { cache.put(memberCode, it) }
        } finally {
            synchronized(inFlight) { inFlight.remove(memberCode) }
        }
        val wanted = campaigns.individualizedAudienceEntries().map { it.second }.toSet()
        return ids.any { it in wanted }
    }
}
