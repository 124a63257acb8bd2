package com.torlanix.data.model.memberzone.custom

import com.google.gson.annotations.SerializedName

/** The member zone's custom layout. */
data class CustomVipMemberDisplay(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Map<String, Any?>?)
