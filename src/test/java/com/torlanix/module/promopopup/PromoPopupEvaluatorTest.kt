/*
 * Calls PromoPopupEvaluator.evaluate directly, without an activity. It uses three campaigns that
 * share a home page-view trigger and differ in one display rule or in their audience. Each
 * assertion passes an EvaluationContext and compares the ids of the campaigns that pass. Audience
 * membership comes from an AudienceMembershipCache filled for one member, whose clock always
 * answers 0.
 */
package com.torlanix.module.promopopup

import com.torlanix.core.model.promopopup.Audience
import com.torlanix.core.model.promopopup.Campaign
import com.torlanix.core.model.promopopup.DisplayRules
import com.torlanix.core.model.promopopup.EvaluationContext
import com.torlanix.core.model.promopopup.EventDescriptor
import com.torlanix.core.model.promopopup.GlobalConfig
import com.torlanix.core.model.promopopup.SessionEvent
import com.torlanix.core.model.promopopup.Trigger
import com.torlanix.core.model.promopopup.UtmParams
import com.torlanix.module.promopopup.domain.AudienceMembershipCache
import com.torlanix.module.promopopup.domain.PromoPopupEvaluator
import com.torlanix.module.promopopup.domain.SessionClock
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules a campaign must pass besides its trigger and caps: the login state, the launch link's UTM values and the audience. */
class PromoPopupEvaluatorTest {
    private val cache = AudienceMembershipCache(object : SessionClock {
        override fun nowMillis() = 0L
    })
    /**
     * The page view that matches every campaign's trigger, so only the rules decide.
     */
    private val home = SessionEvent.ViewPage("home", emptyList())

    private fun campaign(id: Long, rules: DisplayRules = DisplayRules(), audience: Audience = Audience()) =
        Campaign(id, displayRules = rules, trigger = Trigger(listOf(EventDescriptor.ViewPageEvent("home"))), audience = audience)

    /**
     * Turns the evaluator's campaigns into their ids, in the order the evaluator returns them.
     */
    private fun shown(context: EvaluationContext, vararg campaigns: Campaign) =
        PromoPopupEvaluator(cache).evaluate(campaigns.toList(), GlobalConfig(), context, home, emptyMap(), 0).map { it.id }

    @Test
    fun loginStatusUtmAndAudienceRulesPickTheCampaigns() {
        val membersOnly = campaign(1, DisplayRules(loginStatus = "member"))
        val fromNewsletter = campaign(2, DisplayRules(utm = UtmParams(source = "newsletter")))
        val audienceSeven = campaign(3, audience = Audience("individualized", listOf(7)))
        val campaigns = arrayOf(membersOnly, fromNewsletter, audienceSeven)
        // Member M0001 belongs to audience 7, the one campaign 3 targets.
        cache.put("M0001", setOf(7))

        // Logged out, with no UTM and an empty member code, no campaign passes.
        assertEquals(emptyList<Long>(), shown(EvaluationContext(false, null, emptyList(), ""), *campaigns))
        // Campaign 2 passes even though medium, campaign and content are also set, because its
        // rule names only the source.
        assertEquals(listOf(2L), shown(EvaluationContext(false, UtmParams("newsletter", "email", "spring", "top"), emptyList(), ""), *campaigns))
        // Logged in as M0001, with audience 7, campaigns 1 and 3 pass. The source "ads" fails
        // campaign 2.
        assertEquals(listOf(1L, 3L), shown(EvaluationContext(true, UtmParams("ads"), emptyList(), "M0001"), *campaigns))
    }
}
