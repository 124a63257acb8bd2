/*
 * Builds a titled list of strings from the GraphQL NotKeyPropertyList result and passes it through
 * Parcels. The parcel methods write and then read the title before the list, so the two must
 * change together.
 */
package com.torlanix.data.bffmodel.salepage

import android.os.Parcel
import android.os.Parcelable
import com.torlanix.graphql.api.Android_salePage_extraQuery

data class NotKeyProperty(
    val title: String,
    val contentList: List<String>,
) : Parcelable {
    /**
     * Null input or null fields become empty values, so both properties are non-null. For example,
     * a contentList of ["A", null, "B"] becomes ["A", "B"], and a null argument gives title "" and
     * an empty list.
     */
    constructor(bffSubInfoNotKeyPropertyList: Android_salePage_extraQuery.NotKeyPropertyList?) : this(
        title = bffSubInfoNotKeyPropertyList?.title.orEmpty(),
        contentList = bffSubInfoNotKeyPropertyList?.contentList?.filterNotNull().orEmpty(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeStringList(contentList)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @SuppressWarnings("unused")
    companion object CREATOR : Parcelable.Creator<NotKeyProperty> {
        override fun createFromParcel(parcel: Parcel): NotKeyProperty {
            return NotKeyProperty(
                title = parcel.readString()!!,
                contentList = parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<NotKeyProperty?> {
            return arrayOfNulls(size)
        }
    }
}
