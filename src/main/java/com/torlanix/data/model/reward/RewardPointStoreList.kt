package com.torlanix.data.model.reward

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A store where a reward is exchanged. */
@Parcelize
data class RewardPointStoreList(@SerializedName("LocationName") val locationName: String?) : Parcelable
