/*
 * Records the pager's current page index and, when there is one, the playback snapshot of that
 * page's video. The parcel layout is the page int, then a presence flag int, then the video
 * state's fields only when the flag is 1.
 */
package com.torlanix.product.firstscreen.ui.imagepagerv2.reels.data

import android.os.Parcel
import android.os.Parcelable

data class ProductViewerPagerState(
    val currentPage: Int,
    val currentPageVideoState: ProductVideoSyncState?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentPage)
        // The flag tells the reader whether video bytes follow; without it a null state could not
        // be told apart from whatever comes next in the parcel.
        if (currentPageVideoState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentPageVideoState.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductViewerPagerState> {
            override fun createFromParcel(parcel: Parcel): ProductViewerPagerState {
                val currentPage = parcel.readInt()
                // Any flag other than 0 means a state follows. For example, page 3 with no video
                // writes 3 then 0 and reads back as (3, null).
                val currentPageVideoState = if (parcel.readInt() == 0) {
                    null
                } else {
                    ProductVideoSyncState.CREATOR.createFromParcel(parcel)
                }
                return ProductViewerPagerState(
                    currentPage = currentPage,
                    currentPageVideoState = currentPageVideoState,
                )
            }

            override fun newArray(size: Int): Array<ProductViewerPagerState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
