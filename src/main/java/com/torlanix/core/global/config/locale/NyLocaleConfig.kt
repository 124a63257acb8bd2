package com.torlanix.core.global.config.locale

import android.content.Context

/** The app's locale settings. */
class NyLocaleConfig(@Suppress("UNUSED_PARAMETER") context: Context)
