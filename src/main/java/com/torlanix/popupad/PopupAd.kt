package com.torlanix.popupad

/** A popup the home shows once in its sequence, with an optional link. */
data class PopupAd(val title: String, val linkUrl: String?)
