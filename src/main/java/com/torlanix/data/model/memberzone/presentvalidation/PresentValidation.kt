package com.torlanix.data.model.memberzone.presentvalidation

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The outcome codes of a present's validation. */
enum class ReturnCode { API0001, API0002, API0003, API0004 }

/** A present the shop gives a member (first download, express login): its code, message and what it holds. */
class MemberPresentValidation(
    @SerializedName("ReturnCode") val returnCode: ReturnCode?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: Data?,
) {
    class Data(
        @SerializedName("DisplayName") val displayName: String?,
        @SerializedName("HasECoupon") val hasECoupon: Boolean?,
        @SerializedName("HasPoint") val hasPoint: Boolean?,
        @SerializedName("HasOuterPresent") val hasOuterPresent: Boolean?,
    )
}

/** The first-download present dispatched to this device. */
class DispatchFirstDownloadPresentResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: Data?,
) {
    class Data(@SerializedName("Present") val present: MemberPresentValidation?)
}

/** Whether the shop has a present of a type for the visitor. */
class MemberPresentGet(
    @SerializedName("ReturnCode") val returnCode: ReturnCode?,
    @SerializedName("Data") val data: JsonElement?,
) {
    enum class ReturnCode { API0001, API0002, API0003, API0004 }
}

enum class MemberPresentGetPresentType { FirstDownload }
