/*
 * Narrows a campaign list to the campaigns allowed to show for one session event. evaluate first
 * applies the global daily cap, then checks each campaign's trigger, its own cap, its login rule,
 * its UTM rule and, for an individualized audience, membership. The membership check only reads
 * AudienceMembershipCache, which AudienceMembershipResolver fills, so a member without a fresh
 * entry fails that check. EventDescriptor.matches and inScope decide whether a trigger names the
 * event.
 */
package com.torlanix.module.promopopup.domain

import com.torlanix.core.model.promopopup.Campaign
import com.torlanix.core.model.promopopup.EvaluationContext
import com.torlanix.core.model.promopopup.EventDescriptor
import com.torlanix.core.model.promopopup.GlobalConfig
import com.torlanix.core.model.promopopup.MemberCodes
import com.torlanix.core.model.promopopup.ProductScope
import com.torlanix.core.model.promopopup.SessionEvent
import com.torlanix.core.model.promopopup.UtmParams

/** Picks the campaigns that may show for an event: trigger, daily caps, login state, UTM and audience. */
class PromoPopupEvaluator(private val audienceMembershipCache: AudienceMembershipCache) {

    fun evaluate(
        campaigns: List<Campaign>,
        globalConfig: GlobalConfig,
        context: EvaluationContext,
        triggeringEvent: SessionEvent,
        campaignDisplayCounts: Map<Long, Int>,
        dailyDisplayCount: Int,
    ): List<Campaign> {
        val dailyCap = globalConfig.maxDisplaysPerDay
        // A null cap means no global limit. With a cap of 3 and 3 displays today, every campaign
        // is dropped.
        if (dailyCap != null && dailyDisplayCount >= dailyCap) return emptyList()
        return campaigns.filter { campaign ->
            val rules = campaign.displayRules
            // The checks short-circuit in order, so the audience lookup runs only for campaigns
            // that passed every earlier check. A campaign with no count yet counts as 0, so a
            // limit of 2 allows counts 0 and 1. Any loginStatus other than "member" or "guest"
            // places no restriction.
            campaign.trigger.events.any { it.matches(triggeringEvent) } &&
                (rules.maxDisplaysPerDay == null || (campaignDisplayCounts[campaign.id] ?: 0) < rules.maxDisplaysPerDay) &&
                when (rules.loginStatus) {
                    "member" -> context.isLoggedIn
                    "guest" -> !context.isLoggedIn
                    else -> true
                } &&
                (rules.utm == null || rules.utm.matches(context)) &&
                (!campaign.audience.isIndividualized || isAudienceMember(campaign, context.memberCode))
        }
    }

    private fun UtmParams.matches(context: EvaluationContext): Boolean {
        // A UTM rule never matches a context without UTM parameters, even when every field of the
        // rule is blank.
        val utm = context.utmParams ?: return false
        // A blank field of the rule takes any value.
        return listOf(source to utm.source, medium to utm.medium, campaign to utm.campaign, content to utm.content)
            .all { (wanted, actual) -> wanted.isBlank() || wanted == actual }
    }

    private fun isAudienceMember(campaign: Campaign, memberCode: String): Boolean {
        // Guests never match. A member whose cache entry is missing or expired also fails, so the
        // campaign is skipped rather than waiting for a lookup.
        if (MemberCodes.isGuest(memberCode)) return false
        val ids = audienceMembershipCache.audienceIds(memberCode) ?: return false
        return campaign.audience.audienceIds.any { it in ids }
    }
}

/** Whether [event] is the event this descriptor names. */
fun EventDescriptor.matches(event: SessionEvent): Boolean = when (this) {
    is EventDescriptor.ViewPageEvent ->
        event is SessionEvent.ViewPage && event.pageType == pageType && (itemIds.isNullOrEmpty() || event.itemIds.any { it in itemIds })
    is EventDescriptor.AddToCartEvent -> event is SessionEvent.AddToCart && inScope(productScope, productIds, listOf(event.productId))
    is EventDescriptor.RemoveFromCartEvent -> event is SessionEvent.RemoveFromCart && inScope(productScope, productIds, listOf(event.productId))
    is EventDescriptor.PurchaseEvent -> event is SessionEvent.Purchase && inScope(productScope, productIds, event.productIds)
}

/**
 * An all-products scope matches any event. Otherwise at least one listed id must appear in the
 * event, so a null or empty list matches nothing. For example, ids [a, b] match a purchase of [b,
 * c].
 */
private fun inScope(scope: String?, productIds: List<String>?, eventIds: List<String>): Boolean =
    ProductScope.from(scope) == ProductScope.All || productIds.orEmpty().any { it in eventIds }
