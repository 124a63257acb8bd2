package com.torlanix.web

import com.torlanix.ContentFragmentHolderActivity

/** The web route's page: hosts the (web) fragment of WebActivityArgs.key, which writes the same key and bundle. */
class WebViewContentActivity : ContentFragmentHolderActivity()
