@file:OptIn(ExperimentalSerializationApi::class)

package com.torlanix.core.model.promopopup

import com.torlanix.category.productcardcomponent.ProductCardEntity
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** The promo popup's configuration as the server sends it: the campaigns and the rules over all of them. */
@Serializable
data class PopupConfig(val campaigns: List<Campaign> = emptyList(), val globalConfig: GlobalConfig = GlobalConfig())

/** [maxDisplaysPerDay]: how many popups (all campaigns together) may show a day; null for no cap. */
@Serializable
data class GlobalConfig(val maxDisplaysPerDay: Int? = null)

@Serializable
data class Campaign(
    val id: Long,
    val name: String = "",
    /** A lower value wins. */
    val priority: Int = 0,
    val content: List<Content> = emptyList(),
    val displayRules: DisplayRules = DisplayRules(),
    val trigger: Trigger = Trigger(),
    val audience: Audience = Audience(),
)

/**
 * [loginStatus]: "all", "member" or "guest"; [maxDisplaysPerDay]: this campaign's daily cap (null: none);
 * [utm]: when set, the campaign shows only to a session opened through a link with these UTM values.
 */
@Serializable
data class DisplayRules(
    val timing: Timing = Timing(),
    val maxDisplaysPerDay: Int? = null,
    val loginStatus: String = "all",
    val utm: UtmParams? = null,
)

/** [type]: "immediate" or "delayed"; a delay is [delayValue] [delayUnit] ("seconds" / "minutes"). */
@Serializable
data class Timing(val type: String = "immediate", val delayValue: Int? = null, val delayUnit: String? = null)

/** The campaign shows on an event that matches [events]; a delayed display is cancelled by an event matching [exclusions]. */
@Serializable
data class Trigger(val events: List<EventDescriptor> = emptyList(), val exclusions: List<TriggerRule>? = null)

@Serializable
data class TriggerRule(val items: List<EventDescriptor> = emptyList())

/** [type]: "all" (everyone) or "individualized" (only the members of one of [audienceIds]). */
@Serializable
data class Audience(val type: String = "all", val audienceIds: List<Long> = emptyList()) {
    val isIndividualized: Boolean get() = type == "individualized"
}

/** The (campaign id, audience id) pairs of the campaigns shown only to their audiences' members. */
fun List<Campaign>.individualizedAudienceEntries(): List<Pair<Long, Long>> =
    filter { it.audience.isIndividualized }.flatMap { c -> c.audience.audienceIds.map { c.id to it } }

@Serializable
@JsonClassDiscriminator("type")
sealed class EventDescriptor {
    @Serializable @SerialName("view_page")
    data class ViewPageEvent(val pageType: String, val itemIds: List<String>? = null) : EventDescriptor()

    @Serializable @SerialName("add_to_cart")
    data class AddToCartEvent(val productScope: String? = null, val productIds: List<String>? = null) : EventDescriptor()

    @Serializable @SerialName("remove_from_cart")
    data class RemoveFromCartEvent(val productScope: String? = null, val productIds: List<String>? = null) : EventDescriptor()

    @Serializable @SerialName("purchase")
    data class PurchaseEvent(val productScope: String? = null, val productIds: List<String>? = null) : EventDescriptor()
}

@Serializable
data class PopupImage(val url: String, val link: String = "")

@Serializable
data class ProductStyle(val showBadge: Boolean = false)

/** One template of a campaign, for one platform; [position] e.g. "center", "top-left", "bottom-center". */
@Serializable
@JsonClassDiscriminator("templateType")
sealed class Content {
    abstract val platform: String
    abstract val position: String
    abstract val overlay: Boolean
    abstract val templateType: String

    @Serializable @SerialName("text")
    data class TextContent(
        override val platform: String = "app",
        override val position: String = "top-center",
        override val overlay: Boolean = false,
        val text: String,
        val link: String = "",
    ) : Content() {
        override val templateType: String get() = "text"
    }

    @Serializable @SerialName("card")
    data class CardContent(
        override val platform: String = "app",
        override val position: String = "center",
        override val overlay: Boolean = true,
        val title: String,
        val text: String = "",
        val image: PopupImage? = null,
        val buttonText: String = "",
        val link: String = "",
    ) : Content() {
        override val templateType: String get() = "card"
    }

    /** [query]: the words the products' titles hold (empty: any product). */
    @Serializable @SerialName("product")
    data class ProductContent(
        override val platform: String = "app",
        override val position: String = "center",
        override val overlay: Boolean = true,
        val title: String = "",
        val query: String = "",
        val style: ProductStyle = ProductStyle(),
    ) : Content() {
        override val templateType: String get() = "product"
    }

    @Serializable @SerialName("image")
    data class ImageContent(
        override val platform: String = "app",
        override val position: String = "center",
        override val overlay: Boolean = true,
        val image: PopupImage,
    ) : Content() {
        override val templateType: String get() = "image"
    }
}

@Serializable
data class UtmParams(
    val source: String = "",
    val medium: String = "",
    val campaign: String = "",
    val content: String = "",
    val term: String? = null,
)

enum class DismissReason { CloseButton, OverlayClick, BackPress }

enum class DisplayTimingType {
    Immediate, Delayed;

    companion object {
        fun from(value: String?): DisplayTimingType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

enum class Platform {
    App, Web;

    companion object {
        fun from(value: String): Platform? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}

enum class ProductScope {
    All, Specific;

    companion object {
        /** No scope means any product. */
        fun from(value: String?): ProductScope = if (value == null || value.equals("all", ignoreCase = true)) All else Specific
    }
}

object MemberCodes {
    /** A visitor who is not logged in has no member code. */
    fun isGuest(code: String): Boolean = code.isBlank()
}

/** What the member did in this session, as the popup engine sees it. */
sealed class SessionEvent {
    data object ConfigUpdated : SessionEvent()
    data class ViewPage(val pageType: String, val itemIds: List<String>) : SessionEvent()
    data class AddToCart(val productId: String) : SessionEvent()
    data class RemoveFromCart(val productId: String) : SessionEvent()
    data class Purchase(val productIds: List<String>) : SessionEvent()
}

data class EvaluationContext(
    val isLoggedIn: Boolean,
    val utmParams: UtmParams?,
    val shownEventLog: List<SessionEvent>,
    val memberCode: String,
)

data class PopupImageSize(val width: Int, val height: Int) {
    val aspectRatio: Float get() = if (height == 0) 1f else width.toFloat() / height
}

data class PopupProduct(val card: ProductCardEntity)

sealed class PromoPopupUiState {
    data object Hidden : PromoPopupUiState()
    data class Show(
        val campaign: Campaign,
        val content: Content,
        val products: List<PopupProduct>,
        val memberCollectionIds: List<String>,
        val imageSize: PopupImageSize?,
    ) : PromoPopupUiState()
}
