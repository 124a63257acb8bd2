package com.torlanix.core.model.memberzone

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import java.math.BigDecimal

/** One lot of valid points and the date it expires. */
data class LoyaltyPointInfo(
    @SerializedName("Point") val point: BigDecimal?,
    @SerializedName("ExpireDate") val expireDate: TorlanixDate?,
)
