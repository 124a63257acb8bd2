package com.torlanix.data.model.customui.screen.page.section

import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.data.model.customui.type.BadgeMode
import com.torlanix.data.model.customui.type.BadgeNotifySource
import com.torlanix.data.model.customui.type.CustomUISectionType

/** A section of the custom UI (bar icon, shop logo). */
sealed interface CustomUISectionWrapper

data class CustomUISectionBaseInfo(
    val type: CustomUISectionType,
    val key: String,
    val sequence: Int,
    val sectionAttribute: SectionAttribute? = null,
    val action: NavigationAction? = null,
)

data class SectionAttribute(val badgeMode: BadgeMode? = null)

/** An icon's local resources: the idle one and, for bottom bar icons, the active one. */
data class LocalResourceIconInfo(val idle: String, val active: String?)

data class CustomUIBarIconData(
    val info: CustomUISectionBaseInfo,
    val action: NavigationAction,
    val icon: LocalResourceIconInfo,
    val text: String,
    val notifySource: BadgeNotifySource? = null,
) : CustomUISectionWrapper

data class CustomUIShopLogoData(val info: CustomUISectionBaseInfo, val defaultLogo: String) : CustomUISectionWrapper
