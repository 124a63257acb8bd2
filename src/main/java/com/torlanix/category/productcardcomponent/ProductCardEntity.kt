/*
 * Turns product records from about a dozen sources (category lists, CMS, search, favourites, hot
 * sales, back-in-stock, promotions, add-ons) into one card model that product cards can render the
 * same way. ProductCardEntity holds the display values, and the companion's overloaded `from`
 * factories each map one source type field by field. Missing data is filled with fixed fallbacks:
 * zero prices, empty lists and strings, NyTimestamp(0) or a fresh TorlanixDate for times, and
 * constructor defaults for fields a source lacks. Picture URLs are normalised through
 * StringUtils.normalizeUrl, prefixed with "https:", or used unchanged, depending on the source.
 * The factories share no state; the only mutable field is productCartQtyWrapper.
 */
package com.torlanix.category.productcardcomponent

import com.torlanix.base.config.SoldOutActionType
import com.torlanix.base.utils.StringUtils
import com.torlanix.cms.data.CmsProduct
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.core.model.point.DisplayPointsPayPairs
import com.torlanix.data.bffmodel.cms.data.ProductDataResponse
import com.torlanix.data.bffmodel.favorite.FavoriteData
import com.torlanix.data.bffmodel.hotsale.HotSaleData
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair
import com.torlanix.data.bffmodel.salepage.SalePageHotInfo
import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.date.NyTimestamp
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.CmsSalePage
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.salepage.SalePageShort
import com.torlanix.data.model.salepagegroup.SalePageGroup
import com.torlanix.core.model.salepagev2info.SalePageKindDef
import com.torlanix.data.model.salepagev2info.parseDisplayPointsPayPairs
import com.torlanix.graphql.api.fragment.SalePageFromSearch
import com.torlanix.product.data.AddOnsProduct
import com.torlanix.trace.backinstock.BackInStockInfo
import java.math.BigDecimal

/**
 * Nine parameters have no default and must be given by every factory; the rest fall back to the
 * values shown here. Because this is a data class, equals, hashCode and copy cover every
 * constructor field, including the mutable productCartQtyWrapper. Changing that wrapper on a card
 * already stored as a hash key or set element changes its hash. For skuDisplayText, skuTitle
 * "Color" and skuText "Red" give "Color : Red", while an empty skuTitle gives just "Red".
 */
data class ProductCardEntity(
    val salePageId: Int,
    val title: String,
    val multiplePicUrls: List<String>,
    val singlePicUrl: String,
    val price: BigDecimal,
    val suggestPrice: BigDecimal,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pairsPrice: BigDecimal = BigDecimal.ZERO,
    val pairsPoint: Int = 0,
    val displayPointsPayPairsList: List<DisplayPointsPayPairs>,
    val displayTags: List<DisplayTagGroup> = emptyList(),
    val isSoldOut: Boolean,
    val isComingSoon: Boolean, // 即將上架
    val sellingStartDateTime: NyTimestamp = NyTimestamp(0),
    val isSoldCountVisible: Boolean = false,
    val soldCount: Int = 0,
    val skuId: Int? = null,
    val skuTitle: String = "",
    val skuText: String = "", // 商品規格
    val brandName: String = "",
    val salePageCode: String = "",
    val statusDef: SalePageKindDef = SalePageKindDef.Normal,
    val soldOutActionType: SoldOutActionType = SoldOutActionType.OUT_OF_STOCK,
    val sellingQty: Int = 0,
    var productCartQtyWrapper: ProductCartQtyWrapper = ProductCartQtyWrapper(),
    val salePageGroup: SalePageGroup? = null,
    val pricePromotion: List<PricePromotion> = emptyList(),
    val isRestricted: Boolean = false,
    val listingStartDateTime: NyTimestamp = NyTimestamp(0),
    val isShowSellingStartDateTime: Boolean = false,
    val enableIsComingSoon: Boolean = false,
    val metaFields: MetaFieldModel? = MetaFieldModel(),
) {
    // SKU text alone when there is no SKU title, otherwise "title : text"
    val skuDisplayText: String
        get() = if (skuTitle.isEmpty()) skuText else "$skuTitle : $skuText"

    /**
     * Overloads of `from` are chosen at compile time by the argument's declared type, so a caller
     * gets the mapping for its source simply by passing that object. Each overload sets only the
     * fields its source supplies, and constructor defaults cover the rest. Several overloads fix
     * isComingSoon to true or false instead of reading it from the source.
     */
    companion object {

        /**
         * The classic lists' product (SalePage): its main picture, original and current price,
         * special price and points, tags as text and the redemption flag as the restriction. A
         * null URL gives "" rather than calling normalizeUrl.
         */
        fun from(data: SalePage) = ProductCardEntity(
            salePageId = data.pageId,
            title = data.title,
            singlePicUrl = data.mainPicUrl?.let { StringUtils.normalizeUrl(it) } ?: "",
            multiplePicUrls = data.picList?.map { StringUtils.normalizeUrl(it) } ?: listOf(),
            isSoldOut = data.isSoldOut,
            sellingStartDateTime = data.sellingStartDateTime,
            isComingSoon = true,
            suggestPrice = data.originalPrice ?: BigDecimal.ZERO,
            price = data.currentPrice,
            priceDisplayType = data.priceDisplayType,
            pairsPrice = data.salepageSpecialPrice,
            pairsPoint = data.salepageSpecialPoints,
            displayPointsPayPairsList = data.displayPointsPayPairsList.parseDisplayPointsPayPairs(),
            displayTags = DisplayTagGroup.fromBff(data.displayTags),
            soldOutActionType = SoldOutActionType.from(data.soldOutActionType),
            skuId = data.skuId?.toInt(),
            pricePromotion = data.pricePromotions,
            isRestricted = data.isNeedRedemption,
            listingStartDateTime = data.listingStartDateTime,
            isShowSellingStartDateTime = data.isShowSellingStartDateTime,
            enableIsComingSoon = data.cartButtonIsComingSoon,
            metaFields = data.metaFieldModel,
        )

        /**
         * Maps a CMS product. isSoldOut is true only when getSellingQty() equals 0, and any other
         * value counts as in stock. The sellingQty field itself is not passed and keeps its
         * default of 0. Points-pay pairs are always empty for this source, and the sold count is
         * fixed at 0 and hidden.
         */
        fun from(data: CmsProduct): ProductCardEntity {
            // When getSalePageCode() is null, the code falls back to the id as text, so id 123
            // gives salePageCode "123". getImgUrl() and getPicList() are used without URL
            // normalisation.
            return ProductCardEntity(
                salePageId = data.getSalePageId().toInt(),
                title = data.getTitle().orEmpty(),
                singlePicUrl = data.getImgUrl(),
                multiplePicUrls = data.getPicList().orEmpty(),
                isSoldOut = data.getSellingQty() == 0,
                sellingStartDateTime = NyTimestamp(data.getSellingStartDateTime().toLong()),
                price = data.getPrice() ?: BigDecimal.ZERO,
                suggestPrice = data.getSuggestPrice() ?: BigDecimal.ZERO,
                priceDisplayType = data.getPriceDisplayType() ?: PriceDisplayType.Price,
                pairsPrice = data.getPairsPrice() ?: BigDecimal.ZERO,
                pairsPoint = data.getPairsPoints()?.toInt() ?: 0,
                displayPointsPayPairsList = emptyList(),
                salePageCode = data.getSalePageCode() ?: data.getSalePageId().toString(),
                statusDef = SalePageKindDef.from(data.getStatusDef()),
                soldOutActionType = SoldOutActionType.from(data.getSoldOutActionType()),
                soldCount = 0,
                isComingSoon = true,
                displayTags = data.getDisplayTags() ?: listOf(),
                pricePromotion = data.getPricePromotions() ?: listOf(),
                isSoldCountVisible = false,
                isRestricted = data.isRestricted() ?: false,
                metaFields = data.getMetafields() ?: MetaFieldModel(),
            )
        }

        /**
         * Maps a BFF product response. Every nullable field has a fallback: a null id becomes 0,
         * null prices become zero, and null times become NyTimestamp(0L). isSoldOut is true only
         * when sellingQty is exactly 0, so a null quantity counts as in stock. Raw promotions are
         * converted one by one through PricePromotion.from, and the metafields map is wrapped in a
         * new MetaFieldModel, or an empty one when absent.
         */
        fun from(data: ProductDataResponse) = ProductCardEntity(
            salePageId = data.salePageId?.toInt() ?: 0,
            title = data.title.orEmpty(),
            singlePicUrl = if (data.isDynamicPic == true) {
                // The comparison `== true` treats a null isDynamicPic the same as false. Only an
                // explicit true selects the dynamic picture, and a null dynamic URL then becomes
                // "".
                data.dynamicPicUrl.orEmpty()
            } else {
                // The static picture is used as delivered, without normalizeUrl, and a null value
                // becomes "".
                data.picUrl.orEmpty()
            },
            multiplePicUrls = data.picList.orEmpty(),
            isSoldOut = data.sellingQty == 0,
            sellingStartDateTime = NyTimestamp(data.sellingStartDateTime ?: 0L),
            price = data.price ?: BigDecimal.ZERO,
            suggestPrice = data.suggestPrice ?: BigDecimal.ZERO,
            priceDisplayType = data.priceDisplayType ?: PriceDisplayType.Price,
            pairsPrice = data.pairsPrice ?: BigDecimal.ZERO,
            pairsPoint = data.pairsPoints?.toInt() ?: 0,
            displayPointsPayPairsList = data.displayPointsPayPairsList ?: emptyList(),
            soldOutActionType = SoldOutActionType.from(data.soldOutActionType),
            isComingSoon = true,
            displayTags = data.displayTags ?: emptyList(),
            pricePromotion = data.pricePromotions?.map { PricePromotion.from(it) } ?: emptyList(),
            isSoldCountVisible = false,
            soldCount = 0,
            statusDef = SalePageKindDef.from(data.statusDef),
            skuId = null,
            salePageCode = data.salePageCode ?: data.salePageId.toString(),
            isRestricted = data.isRestricted ?: false,
            listingStartDateTime = NyTimestamp(data.listingStartDateTime ?: 0L),
            isShowSellingStartDateTime = data.isShowSellingStartDateTime ?: false,
            enableIsComingSoon = data.enableIsComingSoon ?: false,
            metaFields = MetaFieldModel(data.metafields ?: emptyMap()),
        )

        /**
         * Maps CMS sale-page data. Unlike most overloads, a missing sold-out flag defaults to
         * true, so a card without stock information is shown as sold out. isComingSoon is read
         * from the source, defaulting to false. This source also carries sellingQty and the
         * sale-page group, which goes through SalePageGroup.fromMWeb. Null selling and listing
         * times become NyTimestamp of a newly built TorlanixDate instead of NyTimestamp(0).
         */
        fun from(data: CmsSalePage.Data) = ProductCardEntity(
            salePageId = data.getSalePageId(),
            salePageCode = data.getSalePageCode() ?: data.getSalePageId().toString(),
            title = data.getTitle().orEmpty(),
            singlePicUrl = if (data.isDynamicPic() == true) {
                // Same dynamic-picture choice as the BFF response, but here the chosen URL is also
                // normalised. normalizeUrl runs only on a non-null value, and null gives "".
                data.getDynamicPicUrl()?.let { StringUtils.normalizeUrl(it) } ?: ""
            } else {
                // The static-picture branch follows the same rule: the URL is normalised when
                // present, and null gives "".
                data.getPicUrl()?.let { StringUtils.normalizeUrl(it) } ?: ""
            },
            multiplePicUrls = data.getPicList()?.map { StringUtils.normalizeUrl(it) } ?: listOf(),
            isSoldOut = data.isSoldOut() ?: true,
            sellingStartDateTime = NyTimestamp(data.getSellingStartDateTime() ?: TorlanixDate()),
            isComingSoon = data.isComingSoon() ?: false,
            suggestPrice = data.getSuggestPrice() ?: BigDecimal.ZERO,
            price = data.getPrice() ?: BigDecimal.ZERO,
            priceDisplayType = data.getPriceDisplayType() ?: PriceDisplayType.Price,
            pairsPrice = data.getPairsPrice() ?: BigDecimal.ZERO,
            pairsPoint = data.getPairsPoints()?.toInt() ?: 0,
            displayPointsPayPairsList = data.getDisplayPointsPayPairsList() ?: emptyList(),
            sellingQty = data.getSellingQty()?.toInt() ?: 0,
            statusDef = SalePageKindDef.from(data.getStatusDef()),
            soldOutActionType = SoldOutActionType.from(data.getSoldOutActionType()),
            displayTags = data.getDisplayTags() ?: emptyList(),
            pricePromotion = data.getPromotionPriceList()?.map { PricePromotion.from(it) }.orEmpty(),
            isRestricted = data.isRestricted() ?: false,
            salePageGroup = SalePageGroup.fromMWeb(data.getSalePageGroup()),
            listingStartDateTime = NyTimestamp(data.getListingStartDateTime() ?: TorlanixDate()),
            isShowSellingStartDateTime = data.isShowSellingStartDateTime() ?: false,
            enableIsComingSoon = data.getEnableIsComingSoon() ?: false,
            metaFields = MetaFieldModel(data.getMetafields() ?: emptyMap()),
        )

        /**
         * Maps hot-sale info. Values are copied without null fallbacks, and the picture URL is
         * always passed to normalizeUrl. The card is fixed as not sold out, with no extra pictures
         * and no SKU. Its sold-out action is forced to NO_RESTOCK, and metaFields keeps the
         * constructor's empty default.
         */
        fun from(data: SalePageHotInfo): ProductCardEntity {
            // Both selling and listing times are NyTimestamp(0), and the raw points-pay pairs are
            // converted with parseDisplayPointsPayPairs.
            return ProductCardEntity(
                salePageId = data.salePageId,
                title = data.title,
                singlePicUrl = StringUtils.normalizeUrl(data.picUrl),
                multiplePicUrls = listOf(),
                isSoldOut = false,
                sellingStartDateTime = NyTimestamp(0),
                isComingSoon = true,
                suggestPrice = data.suggestPrice,
                price = data.price,
                priceDisplayType = data.priceDisplayType,
                pairsPrice = data.pairsPrice,
                pairsPoint = data.pairsPoints,
                displayPointsPayPairsList = data.displayPointsPayPairs.parseDisplayPointsPayPairs(),
                isSoldCountVisible = false,
                soldCount = 0,
                displayTags = data.displayTags,
                pricePromotion = data.pricePromotions,
                soldOutActionType = SoldOutActionType.NO_RESTOCK,
                skuId = null,
                isRestricted = false,
                listingStartDateTime = NyTimestamp(0),
                enableIsComingSoon = false,
            )
        }

        fun from(data: SalePageFromSearch): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.getSalePageId()?.toInt() ?: 0,
                title = data.getTitle() ?: "",
                singlePicUrl = "https:" + data.getPicUrl(),
                multiplePicUrls = data.getPicList()?.map { pic ->
                    "https:$pic"
                } ?: listOf(),
                isSoldOut = data.isSoldOut() ?: false,
                sellingStartDateTime = data.getSellingStartDateTime() ?: NyTimestamp(0),
                isComingSoon = true,
                suggestPrice = data.getSuggestPrice()?.let { BigDecimal(it.toDouble().toString()) } ?: BigDecimal.ZERO,
                price = data.getPrice()?.let { BigDecimal(it.toDouble().toString()) } ?: BigDecimal.ZERO,
                priceDisplayType = PriceDisplayType.from(data.getPriceDisplayType()),
                pairsPrice = data.getPairsPrice()?.let { BigDecimal(it.toDouble().toString()) } ?: BigDecimal.ZERO,
                pairsPoint = data.getPairsPoints()?.toInt() ?: 0,
                displayPointsPayPairsList = data.getDisplayPointsPayPairsList()?.mapNotNull {
                    // mapNotNull drops null entries before wrapping each remaining fragment in
                    // DisplayPointsPayPair. The wrapped list is then parsed like the other
                    // sources' raw pairs.
                    it?.let { DisplayPointsPayPair(it) }
                }.parseDisplayPointsPayPairs(),
                soldOutActionType = SoldOutActionType.from(data.getSoldOutActionType()),
                displayTags = DisplayTagGroup.fromBff(data.getDisplayTags()?.mapNotNull { it?.displayTag }),
                salePageGroup = SalePageGroup.fromBff(data.getSalePageGroup()),
                pricePromotion = data.getPromotionPrices()?.map {
                    // Null entries are not dropped here. Each element's promotionPrice, which may
                    // be null, goes to PricePromotion.from, so the result has one entry per source
                    // element.
                    PricePromotion.from(it?.promotionPrice)
                } ?: listOf(),
                isRestricted = data.isRestricted() ?: false,
                listingStartDateTime = data.getListingStartDateTime() ?: NyTimestamp(0),
                isShowSellingStartDateTime = data.isShowSellingStartDateTime() ?: false,
                enableIsComingSoon = data.getEnableIsComingSoon() ?: false,
                metaFields = data.getMetafields() ?: MetaFieldModel(),
            )
        }

        /**
         * Maps the short sale-page model, whose fields use capitalised names. PicUrl and each
         * PicList entry are always normalised. isSoldOut, isRestricted, the points and the
         * coming-soon switch are copied without fallbacks. Null selling and listing times become
         * NyTimestamp of a new TorlanixDate.
         */
        fun from(data: SalePageShort): ProductCardEntity {
            // Promotion prices are converted element by element with PricePromotion.from. A null
            // list yields an empty list through orEmpty.
            return ProductCardEntity(
                salePageId = data.SalePageId,
                title = data.Title.orEmpty(),
                singlePicUrl = StringUtils.normalizeUrl(data.PicUrl),
                multiplePicUrls = data.PicList?.map { url -> StringUtils.normalizeUrl(url) } ?: listOf(),
                isSoldOut = data.IsSoldOut,
                sellingStartDateTime = NyTimestamp(data.SellingStartDateTime ?: TorlanixDate()),
                isComingSoon = true,
                suggestPrice = data.SuggestPrice ?: BigDecimal.ZERO,
                price = data.Price ?: BigDecimal.ZERO,
                priceDisplayType = data.priceDisplayType ?: PriceDisplayType.Price,
                pairsPrice = data.pairsPrice ?: BigDecimal.ZERO,
                pairsPoint = data.pairsPoints,
                displayPointsPayPairsList = data.displayPointsPayPairsList ?: listOf(),
                soldOutActionType = SoldOutActionType.from(data.SoldOutActionType),
                displayTags = data.displayTags ?: listOf(),
                pricePromotion = data.promotionPriceList?.map { PricePromotion.from(it!!) }.orEmpty(),
                isRestricted = data.isRestricted,
                isShowSellingStartDateTime = data.isShowSellingStartDateTime,
                listingStartDateTime = NyTimestamp(data.listingStartDateTime ?: TorlanixDate()),
                enableIsComingSoon = data.enableIsComingSoon,
                metaFields = MetaFieldModel(data.metafields ?: emptyMap()),
            )
        }

        /**
         * Maps a favourite item. The card is always not sold out and not coming soon. statusDef
         * and soldOutActionType are set to Normal and OUT_OF_STOCK, the same values as the
         * constructor defaults. The selling and listing times and the metafields are taken from
         * the source unchanged. isRestricted is not read, so it stays false.
         */
        fun from(data: FavoriteData): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.salePageId?.toInt() ?: 0,
                title = data.title ?: "",
                singlePicUrl = data.picUrl?.let { StringUtils.normalizeUrl(it) } ?: "",
                multiplePicUrls = listOf(),
                isSoldOut = false,
                sellingStartDateTime = data.sellingStartDateTime,
                suggestPrice = data.suggestPrice ?: BigDecimal.ZERO,
                price = data.price ?: BigDecimal.ZERO,
                priceDisplayType = data.priceDisplayType,
                pairsPrice = data.pairsPrice ?: BigDecimal.ZERO,
                pairsPoint = data.pairsPoints?.toInt() ?: 0,
                displayPointsPayPairsList = data.displayPointsPayPairs.parseDisplayPointsPayPairs(),
                displayTags = data.displayTags ?: emptyList(),
                pricePromotion = data.pricePromotions ?: emptyList(),
                isShowSellingStartDateTime = data.isShowSellingStartDateTime,
                listingStartDateTime = data.listingStartDateTime,
                enableIsComingSoon = data.enableIsComingSoon,
                metaFields = data.metafields,

                isComingSoon = false,
                statusDef = SalePageKindDef.Normal,
                soldOutActionType = SoldOutActionType.OUT_OF_STOCK,
            )
        }

        /**
         * Maps a hot-sale record. It is fixed as not sold out and not coming soon, and selling and
         * listing times stay at the NyTimestamp(0) defaults. Unlike the other hot-sale source, it
         * reads isRestricted and metafields from the record, and its sold-out action keeps the
         * OUT_OF_STOCK default.
         */
        fun from(data: HotSaleData): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.salePageId?.toInt() ?: 0,
                title = data.title ?: "",
                singlePicUrl = data.picUrl?.let { StringUtils.normalizeUrl(it) } ?: "",
                multiplePicUrls = listOf(),
                isSoldOut = false,
                isComingSoon = false,
                suggestPrice = data.suggestPrice ?: BigDecimal.ZERO,
                price = data.price ?: BigDecimal.ZERO,
                priceDisplayType = data.priceDisplayType,
                pairsPrice = data.pairsPrice ?: BigDecimal.ZERO,
                pairsPoint = data.pairsPoints?.toInt() ?: 0,
                displayPointsPayPairsList = data.displayPointsPayPairs.parseDisplayPointsPayPairs(),
                displayTags = data.displayTags ?: emptyList(),
                pricePromotion = data.pricePromotions,
                isRestricted = data.isRestricted,
                metaFields = data.metafields,

                skuId = null,
                isSoldCountVisible = false,
                soldCount = 0,
                isShowSellingStartDateTime = false,
                enableIsComingSoon = false,
            )
        }

        /**
         * Maps an info-module item. Pictures get the same "https:" prefix as search results. The
         * special price and points are zeroed and the price type fixed to Price, whatever the
         * source holds. Each display tag is converted on its own through DisplayTagGroup.from, not
         * as a list through fromBff.
         */
        fun from(data: InfoModuleCommonDetailDataItemList): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.getSalePageId()?.toInt() ?: 0,
                title = data.getTitle().orEmpty(),
                singlePicUrl = "https:" + data.getPicUrl(),
                multiplePicUrls = data.getPicList()?.map { "https:$it" } ?: listOf(),
                isSoldOut = false,
                sellingStartDateTime = NyTimestamp(0),
                isComingSoon = false,
                suggestPrice = data.getSuggestPrice() ?: BigDecimal.ZERO,
                price = data.getPrice() ?: BigDecimal.ZERO,
                pairsPrice = BigDecimal.ZERO,
                pairsPoint = 0,
                displayPointsPayPairsList = data.getDisplayPointsPayPairsList() ?: listOf(),
                displayTags = data.getDisplayTags()?.map { displayTag ->
                    DisplayTagGroup.from(displayTag)
                }.orEmpty(),
                pricePromotion = data.getPromotionPriceList()?.map { PricePromotion.from(it) }.orEmpty(),
                metaFields = MetaFieldModel(data.getMetafields() ?: emptyMap()),
                priceDisplayType = PriceDisplayType.Price,
            )
        }

        /**
         * Maps a back-in-stock entry. It is the only overload that sets BACK_IN_STOCK_ALERT and
         * one of two that carry a SKU id. Sold-out state comes from the source, and a null
         * suggested price becomes zero. Stock quantity, group, restriction and coming-soon flags
         * are all fixed to empty or false values.
         */
        fun from(data: BackInStockInfo): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.salePageId,
                skuId = data.skuId,
                title = data.title,
                singlePicUrl = StringUtils.normalizeUrl(data.picUrl),
                multiplePicUrls = listOf(),
                isSoldOut = data.isSoldOut,
                soldOutActionType = SoldOutActionType.BACK_IN_STOCK_ALERT,
                suggestPrice = data.suggestPrice ?: BigDecimal.ZERO,
                price = data.price,
                priceDisplayType = data.priceDisplayType,
                pairsPrice = data.pairsPrice,
                pairsPoint = data.pairsPoints,
                displayPointsPayPairsList = data.displayPointsPayPairs.parseDisplayPointsPayPairs(),
                displayTags = data.displayTags,
                pricePromotion = data.pricePromotions,
                metaFields = data.metafields,

                isComingSoon = false,
                isSoldCountVisible = false,
                soldCount = 0,
                sellingQty = 0,
                salePageGroup = null,
                isRestricted = false,
                isShowSellingStartDateTime = false,
                enableIsComingSoon = false,
            )
        }

        /**
         * The promotion model shares the simple name SalePage with the imported category-list
         * class, so it is named in full. Price, suggested price, title, picture and the flags are
         * copied without fallbacks. The card is always not sold out, and promotions and the
         * sold-out action keep their defaults.
         */
        fun from(data: com.torlanix.data.model.promotion.v3.SalePage): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.getSalePageId().toInt(),
                title = data.getTitle(),
                singlePicUrl = data.getSalePageImageUrl(),
                multiplePicUrls = listOf(),
                sellingStartDateTime = NyTimestamp(data.getSellingStartDateTime()),
                isComingSoon = data.getIsComingSoon(),
                suggestPrice = data.getSuggestPrice(),
                price = data.getPrice(),
                priceDisplayType = data.getPriceDisplayType() ?: PriceDisplayType.Price,
                pairsPrice = data.getPairsPrice() ?: BigDecimal.ZERO,
                pairsPoint = data.getPairsPoints()?.toInt() ?: 0,
                displayPointsPayPairsList = data.getDisplayPointsPayPairsList().orEmpty(),
                displayTags = data.getDisplayTags().orEmpty(),
                isRestricted = data.getIsRestricted(),
                listingStartDateTime = NyTimestamp(data.getListingStartDateTime()),
                isShowSellingStartDateTime = data.isShowSellingStartDateTime(),
                enableIsComingSoon = data.getEnableIsComingSoon(),
                metaFields = MetaFieldModel(data.getMetafields() ?: emptyMap()),

                isSoldOut = false,
                isSoldCountVisible = false,
                soldCount = 0,
            )
        }

        /**
         * Maps an add-on product. The picture URL and sold-out action are used as given.
         * suggestPrice is zero unless hasSuggestPrice is true, so the flag, not the stored value,
         * decides whether an original price shows. Points, pairs, tags, promotions and metafields
         * are all empty, and the price type is fixed to Price.
         */
        fun from(data: AddOnsProduct): ProductCardEntity {
            return ProductCardEntity(
                salePageId = data.salePageId,
                title = data.title,
                singlePicUrl = data.picUrl,
                multiplePicUrls = listOf(),
                isSoldOut = data.isSoldOut,
                soldOutActionType = data.soldOutActionType,
                price = data.price,
                suggestPrice = if (data.hasSuggestPrice) data.suggestPrice else BigDecimal(0.0),
                pairsPrice = BigDecimal.ZERO,
                pairsPoint = 0,
                displayPointsPayPairsList = listOf(),

                isComingSoon = false,
                isSoldCountVisible = false,
                soldCount = 0,
                sellingQty = 0,
                salePageGroup = null,
                isRestricted = false,
                isShowSellingStartDateTime = false,
                enableIsComingSoon = false,

                priceDisplayType = PriceDisplayType.Price,
                displayTags = listOf(),
                pricePromotion = listOf(),
                metaFields = MetaFieldModel(),
            )
        }
    }
}
