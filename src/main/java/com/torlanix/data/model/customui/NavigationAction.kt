package com.torlanix.data.model.customui

/** Where a custom-UI section (bar icon) takes the user. */
enum class NavigationAction {
    NavToHome,
    NavToFavorite,
    NavToShoppingCart,
    NavToSearchPage,
    NavToMember,
    NavToCoupon,
    NavToDiscount,
    NavToAnnounce,
    NavToHistory,
    NavToBoardList,
}
