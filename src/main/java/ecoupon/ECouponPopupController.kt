package ecoupon

/** The e-coupon popups of the home (no popup is wired to it yet). */
class ECouponPopupController
