package com.torlanix.cms.dcplugin.utils

// The analytics names of a design-cloud page, from its navigation id ("/" is the home page).

private fun isHome(navId: String?) = navId == "/"

fun getTrackingCode(navId: String?): String = if (isHome(navId)) "HomePage" else "CustomPage"

fun getTrackingViewTypeName(navId: String?): String = if (isHome(navId)) "home" else "custom"

fun getTrackingCategoryId(navId: String?): String? = navId?.takeUnless { isHome(it) }

fun getTrackingCategoryName(navId: String?): String = getTrackingViewTypeName(navId)
