/*
 * Tells which of three ways a product reels screen was reached: by a numeric sale page id, by a
 * string from a URL holding either an id or a code, or by a sale page code. Each subtype writes
 * its one field to a Parcel and rebuilds it through its own CREATOR. The bytes hold no marker of
 * which subtype wrote them, so the matching CREATOR must be picked when reading, as
 * Parcel.writeParcelable does by recording the class name.
 */
package com.torlanix.product.firstscreen.ui.imagepagerv2.reels.data

import android.os.Parcel
import android.os.Parcelable

sealed class ProductReelsFrom : Parcelable {
    data class FromSalePage(val salePageId: Long) : ProductReelsFrom() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a single long, which createFromParcel reads back with readLong in the same
            // position.
            dest.writeLong(salePageId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSalePage> {
                override fun createFromParcel(parcel: Parcel): FromSalePage {
                    return FromSalePage(
                        salePageId = parcel.readLong(),
                    )
                }

                // Gives an empty array of the requested size for Parcelable array support.
                override fun newArray(size: Int): Array<FromSalePage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class FromUrl(val salePageIdOrCode: String) : ProductReelsFrom() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The field is non-null, so the parcel always holds a real string here.
            dest.writeString(salePageIdOrCode)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromUrl> {
                override fun createFromParcel(parcel: Parcel): FromUrl {
                    // The !! throws a NullPointerException if the parcel holds a null string at
                    // this point, instead of building a FromUrl with a null field.
                    return FromUrl(
                        salePageIdOrCode = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<FromUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class FromSalePageCode(val salePageCode: String) : ProductReelsFrom() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(salePageCode)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSalePageCode> {
                override fun createFromParcel(parcel: Parcel): FromSalePageCode {
                    // Same read rule as FromUrl: a null string in the parcel fails here.
                    return FromSalePageCode(
                        salePageCode = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<FromSalePageCode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
