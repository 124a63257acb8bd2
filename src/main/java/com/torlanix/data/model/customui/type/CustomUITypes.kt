package com.torlanix.data.model.customui.type

enum class CustomUISectionType(val value: String) {
    BottomBarIcon("BottomBarIcon"),
    SideBarIcon("SideBarIcon"),
    ShopLogo("ShopLogo"),
}

/** How a bar icon shows its badge: a number or a dot. */
enum class BadgeMode { Count, Dot }

/** What a bar icon's badge counts. */
enum class BadgeNotifySource { Favorite, ShoppingCart, MemberZone, Coupon, Announce }
