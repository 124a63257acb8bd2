/*
 * Gson model of store locations: a return code and message with a list of Location entries.
 */
package com.torlanix.data.model.newo2o

import com.google.gson.annotations.SerializedName

/** The shop's store locations, nearest first when a position is given. */
data class LocationListRoot(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: List<Location>?,
) {
    /**
     * Every field is nullable, including id and the coordinates, so a location may lack a
     * position. distance is a Double taken from the server, not computed here from latitude and
     * longitude.
     */
    data class Location(
        @SerializedName("Id")
        val id: Long?,
        @SerializedName("Name")
        val name: String?,
        @SerializedName("Address")
        val address: String?,
        @SerializedName("Tel")
        val tel: String?,
        @SerializedName("Latitude")
        val latitude: Double?,
        @SerializedName("Longitude")
        val longitude: Double?,
        @SerializedName("Distance")
        val distance: Double?,
    )
}
