package com.torlanix.analytics

import com.torlanix.core.analytics.torlanix.track.TorlaNixTrackV2

/** Holds the app tracker that the reels (short video) screens send their events to. */
class ReelsAnalyticsManager private constructor() {
    var tracker: TorlaNixTrackV2? = null
        private set

    fun setTracker(tracker: TorlaNixTrackV2) {
        this.tracker = tracker
    }

    companion object {
        private val instance = ReelsAnalyticsManager()

        @JvmStatic
        fun getInstance(): ReelsAnalyticsManager = instance
    }
}
