package com.torlanix.utils

/** What the home-screen widget asked for when it launched the app. */
enum class WidgetAction { MemberBarcode }
