/*
 * Maps the server's payment type names to enum constants and back. from matches a name ignoring
 * case and falls back to Unknown, while StorePayType.from returns null for an unmatched or null
 * name.
 */
package com.torlanix.data.enumator

/** A sale page's payment type, by the server's PayProfileTypeDef name. */
enum class PayType {
    CreditCardOnce, CreditCardInstallment, CreditCardOnceStripe, CreditCardOnce_Razer, CreditCardOnce_KPay,
    CreditCardOnce_AsiaPay, CreditCardOnce_Cybersource, CreditCardInstallment_Razer, CathayPay, OnlineBanking_AsiaPay,
    OnlineBank, OnlineBankingBusiness_Razer, EasyWallet, OpenWallet, GooglePay, ICashPay, TwoCTwoP, JKOPay, QFPay, PXPay,
    PayMe, GrabPay, GrabPay_AsiaPay, Boost, Boost_AsiaPay, TNG, TNG_AsiaPay, WeChatPayHK, AliPayHK, BoCPay, UnionPay_EftPay,
    CheckoutDotCom, PayNow_Razer, OPPayLater, PoyaPay, Atome, RazerPay, Aftee, CustomOfflinePayment, PXPayPlus, PlusPay,
    GiftCard, FamilyMartOnlinePay, GlobalPay, StorePay, LinePay, StoreCredit, ATM, CashOnDelivery, HamiPoint, Wallet, Unknown;

    /**
     * The constant's name exactly as written, e.g. CreditCardOnce_Razer, so passing it back to
     * from gives the same constant.
     */
    val value: String get() = name

    companion object {
        @JvmStatic
        fun from(value: String): PayType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}

/** The convenience store chains whose counters take a StorePay payment. */
enum class StorePayType {
    /**
     * Matching is by name ignoring case only, so these must keep the server's spelling.
     */
    SevenEleven, Family, OKmart, HiLife;

    companion object {
        @JvmStatic
        fun from(value: String?): StorePayType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
