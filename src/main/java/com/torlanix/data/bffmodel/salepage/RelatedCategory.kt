/*
 * Parcels a related category together with an optional hierarchy of CategoryLevel entries. The
 * hierarchy is written as a presence flag, then a count, then each level through
 * CategoryLevel.writeToParcel. createFromParcel reads back that exact sequence.
 */
package com.torlanix.data.bffmodel.salepage

import android.os.Parcel
import android.os.Parcelable

data class RelatedCategory(
    val categoryId: Int,
    val categoryName: String,
    val categoryHierarchy: List< CategoryLevel>?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(categoryId)
            writeString(categoryName)

            // A flag of 0 marks a null list, while 1 followed by size 0 marks an empty one, so
            // null and empty stay distinct after a round trip.
            if (categoryHierarchy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(categoryHierarchy.size)
                for (item in categoryHierarchy) {
                    item.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @SuppressWarnings("unused")
    companion object CREATOR : Parcelable.Creator<RelatedCategory> {
        override fun createFromParcel(parcel: Parcel): RelatedCategory {
            return RelatedCategory(
                categoryId = parcel.readInt(),
                categoryName = parcel.readString()!!,
                categoryHierarchy = when (parcel.readInt()) {
                    0 -> null
                    else -> (0 until parcel.readInt()).map {  CategoryLevel.createFromParcel(parcel) }.toList()
                },
            )
        }

        override fun newArray(size: Int): Array<RelatedCategory?> {
            return arrayOfNulls(size)
        }
    }
}
