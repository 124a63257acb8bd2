package com.torlanix.data.model.ecoupon

/** E-coupons by shop, under the API's names (the draw-out coupons the app has given are kept in this shape). */
class ECouponShopECouponList {
    @JvmField var ShopECouponList: ArrayList<ECouponShopECoupon>? = null
}

class ECouponShopECoupon {
    @JvmField var ECouponList: ArrayList<ECouponDetail>? = null
}
