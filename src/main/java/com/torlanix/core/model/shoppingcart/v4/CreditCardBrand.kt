package com.torlanix.core.model.shoppingcart.v4

import com.torlanix.R

/** A credit card brand a payment type takes, with the icon the product page shows for it. */
enum class CreditCardBrand(private val iconResId: Int?) {
    Visa(R.drawable.ic_visa), MasterCard(R.drawable.ic_master), AmericanExpress(R.drawable.icon_creditcard_brand_amex),
    UnionPay(R.drawable.icon_creditcard_unionpay), Unknown(null);

    fun toIconResId(): Int? = iconResId

    companion object {
        @JvmStatic
        fun from(value: String): CreditCardBrand = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}
