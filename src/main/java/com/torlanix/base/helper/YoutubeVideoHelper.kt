package com.torlanix.base.helper

/** Reads a YouTube link: whether [url] is one, and the id of its video. */
class YoutubeVideoHelper(private val url: String) {
    private val match = Regex("""^https?://(?:www\.|m\.)?(?:youtube\.com/(?:watch\?(?:.*&)?v=|embed/|shorts/)|youtu\.be/)([\w-]+)""")
        .find(url)

    fun isYoutubeUrl(): Boolean = match != null

    /** The video id, or null when [url] is no YouTube video link. */
    fun getVideoId(): String? = match?.groupValues?.get(1)
}
