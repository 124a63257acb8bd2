// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): initialisation completes at once, no ads are loaded.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: () -> Unit) = listener()
}
