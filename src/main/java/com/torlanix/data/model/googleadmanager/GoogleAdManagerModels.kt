/*
 * Gson models of the ad slot settings. For each place in the app there is a list of slots, each an
 * ad unit id with a width and height.
 */
package com.torlanix.data.model.googleadmanager

data class GoogleAdManagerAdSettingResponse(val returnCode: String?, val data: GoogleAdManagerAdSetting?)

/** The ad slots of each place in the app. */
data class GoogleAdManagerAdSetting(
    val banner: SlotSetting?,
    val floatingWidget: SlotSetting?,
    val popUp: SlotSetting?,
    val searchBanner: SlotSetting?,
    val homeSalePageInfo: HomeSalePageInfo?,
) {
    data class SlotSetting(val slotList: List<Slot>?)
    /**
     * Only the home sale page setting carries indexAt alongside its slots.
     */
    data class HomeSalePageInfo(val slotList: List<Slot>?, val indexAt: Int?)
    data class Slot(val unitId: String?, val width: Int?, val height: Int?)
}
