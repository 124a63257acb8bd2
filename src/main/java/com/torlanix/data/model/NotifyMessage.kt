package com.torlanix.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A push message as it reaches the app: its text, campaign data (Cbd) and target (type and id or URL in CustomField1). */
@Parcelize
data class NotifyMessage(
    var Title: String? = null,
    var Content: String? = null,
    var TargetTypeCode: String? = null,
    var TargetType: String? = null,
    var CustomField1: String = "",
    var Cbd: HashMap<String, String>? = null,
) : Parcelable
