/*
 * Top-level helpers, exposed to Java as MemberLevelDescriptionFragmentKt, open a description page
 * for a member card setting. They use its custom URL when that is enabled, and otherwise open the
 * default screen with type MemberLevelDesc and an empty last argument.
 */
@file:JvmName("MemberLevelDescriptionFragmentKt")

package com.torlanix.memberzone.v2.level

import android.content.Context
import com.torlanix.base.modulecontract.navigateWithClassifier
import com.torlanix.core.model.memberzone.MemberCardSetting
import com.torlanix.utils.ActivityNavUtils

/**
 * Open [url] with webview
 */
fun openUrl(url: String, context: Context) {
    ActivityNavUtils.openWebView(context, url)
}

/**
 * Open member card/level description
 *
 * @param setting The member card setting
 */
fun openMemberLevelDescription(context: Context, setting: MemberCardSetting?) {
    // A null setting, or a flag that is false or null, takes the default branch.
    if (setting?.isUsingCustomDescriptionPageUrl == true) {
        setting.customDescriptionPageUrl?.let {
            // An enabled flag with a null or empty URL opens nothing and does not fall back to the
            // default screen.
            if (it.isNotEmpty()) {
                navigateWithClassifier(context, it) { ctx ->
                    openUrl(it, ctx)
                }
            }
        }
    } else {
        // Default member level description
        ActivityNavUtils.navigateToMemberLevelDescription(
            context,
            MemberLevelDescriptionFragment.LevelDescriptionType.MemberLevelDesc.toString(),
            ""
        )
    }
}
