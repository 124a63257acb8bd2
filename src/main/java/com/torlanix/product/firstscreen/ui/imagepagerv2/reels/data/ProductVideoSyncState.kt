/*
 * Snapshot of one video's playback: a position, whether it has ended and whether it is playing. It
 * is parceled as a long followed by two ints.
 */
package com.torlanix.product.firstscreen.ui.imagepagerv2.reels.data

import android.os.Parcel
import android.os.Parcelable

data class ProductVideoSyncState(
    val position: Long,
    val isEnded: Boolean,
    val isPlaying: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(position)
        // Booleans go into the parcel as int 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(if (isEnded) 1 else 0)
        dest.writeInt(if (isPlaying) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductVideoSyncState> {
            override fun createFromParcel(parcel: Parcel): ProductVideoSyncState {
                // Reads happen in write order; swapping the two int reads would put isPlaying into
                // isEnded.
                return ProductVideoSyncState(
                    position = parcel.readLong(),
                    isEnded = parcel.readInt() != 0,
                    isPlaying = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ProductVideoSyncState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
