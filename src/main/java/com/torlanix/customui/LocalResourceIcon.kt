package com.torlanix.customui

/** The app's own bar icons, by the name of their local resource. */
enum class LocalResourceIcon(val value: String) {
    Home("icon_home"),
    HomeSolid("icon_home_solid"),
    Fav("icon_fav"),
    FavActive("icon_fav_active"),
    Cart("icon_cart"),
    CartSolid("icon_cart_solid"),
    Search("icon_search"),
    SearchSolid("icon_search_solid"),
    Member("icon_member"),
    MemberSolid("icon_member_solid"),
    Coupon("icon_coupon"),
    Discount("icon_discount"),
    Announce("icon_announce"),
    History("icon_history"),
    BoardList("icon_board_list"),
}
