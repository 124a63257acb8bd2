package com.torlanix.base.router.args

/** Where the referee binding was opened from (the referee list's com.torlanix.referee.source.type). */
enum class IsFrom(val sourceType: String) {
    CUSTOM_VIP("CustomVip"),
}
