/*
 * Wraps a pager state for parceling and adds no bytes of its own. Writing and reading both hand
 * the same parcel to ProductViewerPagerState, so the layout is exactly that class's layout.
 */
package com.torlanix.product.firstscreen.ui.imagepagerv2.reels.data

import android.os.Parcel
import android.os.Parcelable

data class ProductReelsSyncState(
    val pagerState: ProductViewerPagerState
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagerState.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductReelsSyncState> {
            override fun createFromParcel(parcel: Parcel): ProductReelsSyncState {
                // Reads through the pager state's CREATOR so its field order stays in step with
                // the delegated write.
                return ProductReelsSyncState(
                    pagerState = ProductViewerPagerState.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<ProductReelsSyncState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
