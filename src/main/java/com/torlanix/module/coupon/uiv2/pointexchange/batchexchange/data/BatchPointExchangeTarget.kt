/*
 * Holds one coupon's batch exchange data as a Parcelable so it can be written to and rebuilt from
 * a Parcel. That data is the id, image, title, per-unit point cost, quantity limits, a total point
 * amount, the channel and an optional type. writeToParcel and the Parcel constructor must agree
 * field by field, and CREATOR hands incoming parcels to that constructor.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data

import android.os.Parcel
import android.os.Parcelable
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import java.math.BigDecimal

data class BatchPointExchangeTarget(
    val couponId: Long,
    val imageUrl: String,
    val title: String,
    val unitPoint: Double,
    val maxQuantity: Int,
    val isRedeemQtyLimited: Boolean,
    val displayRedeemQty: Int,
    val totalPoint: BigDecimal,
    val exchangeChannel: ExchangeChannel,
    val couponType: CouponType?,
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. A changed order misaligns every later
     * field, and an enum name that no longer matches makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        couponId = parcel.readLong(),
        imageUrl = parcel.readString()!!,
        title = parcel.readString()!!,
        unitPoint = parcel.readDouble(),
        maxQuantity = parcel.readInt(),
        isRedeemQtyLimited = parcel.readInt() != 0,
        displayRedeemQty = parcel.readInt(),
        totalPoint = parcel.readSerializable() as BigDecimal,
        exchangeChannel = ExchangeChannel.valueOf(parcel.readString()!!),
        couponType = if (parcel.readInt() == 0) null else CouponType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(couponId)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeDouble(unitPoint)
        parcel.writeInt(maxQuantity)
        // The boolean is stored as 1 or 0, and the constructor reads any nonzero value as true.
        parcel.writeInt(if (isRedeemQtyLimited) 1 else 0)
        parcel.writeInt(displayRedeemQty)
        // BigDecimal goes through Java serialization and is cast back on read.
        parcel.writeSerializable(totalPoint)
        parcel.writeString(exchangeChannel.name)
        // A 0/1 marker tells the reader whether a type name follows. A null type writes only the
        // 0.
        if (couponType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(couponType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BatchPointExchangeTarget> {
            override fun createFromParcel(parcel: Parcel): BatchPointExchangeTarget {
                return BatchPointExchangeTarget(parcel)
            }

            override fun newArray(size: Int): Array<BatchPointExchangeTarget?> {
                return arrayOfNulls(size)
            }
        }
    }
}
