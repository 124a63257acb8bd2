/*
 * Holds the reels flags. Every field is nullable, so a missing key reads as null.
 */
package com.torlanix.data.model.salepage

data class ReelsConfigResponse(val returnCode: String?, val data: Data?) {
    data class Data(val isListingActive: Boolean?, val autoPlayVideo: Boolean?, val allowVerticalSwipe: Boolean?)
}
