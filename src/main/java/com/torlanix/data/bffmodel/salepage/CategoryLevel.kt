/*
 * Carries one category entry (id, name, level) between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the three fields in the same order: id,
 * then name, then level.
 */
package com.torlanix.data.bffmodel.salepage

import android.os.Parcel
import android.os.Parcelable

data class CategoryLevel(
    val id: Int,
    val name: String,
    val level: Int,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(name)
            writeInt(this@CategoryLevel.level)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @SuppressWarnings("unused")
    companion object CREATOR : Parcelable.Creator<CategoryLevel> {
        override fun createFromParcel(parcel: Parcel): CategoryLevel {
            return CategoryLevel(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                level = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CategoryLevel?> {
            return arrayOfNulls(size)
        }
    }
}
