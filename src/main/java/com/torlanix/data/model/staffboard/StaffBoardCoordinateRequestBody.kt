package com.torlanix.data.model.staffboard

import com.google.gson.annotations.SerializedName

/** Asks the staff board's coordinates for a page. */
data class StaffBoardCoordinateRequestBody(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("path")
    val path: String,
)
