package com.torlanix.thirdpartyrecommend

/** A product recommendation provider; an unknown name is none. */
enum class ThirdPartyRecommendType {
    Internal;

    companion object {
        fun from(provider: String?): ThirdPartyRecommendType? = entries.firstOrNull { it.name.equals(provider, ignoreCase = true) }
    }
}
