/*
 * Gson model of one product in an info module list: its sale page id, title, pictures, price,
 * suggested price, points prices, tags, promotion prices and metafields. The fields are private
 * and filled by Gson through reflection. The class offers only getters, so other code can read it
 * but not set it.
 */
package com.torlanix.data.model.infomodule;

import com.google.gson.annotations.SerializedName;

import com.torlanix.core.model.point.DisplayPointsPayPairs;
import com.torlanix.data.model.promotionprice.PromotionPrice;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** A product in an info module's list. */
public class InfoModuleCommonDetailDataItemList {
    /**
     * The boxed Long means a missing SalePageId stays null instead of becoming 0.
     */
    @SerializedName("SalePageId")
    private Long salePageId;
    @SerializedName("Title")
    private String title;
    @SerializedName("PicUrl")
    private String picUrl;
    /**
     * BigDecimal keeps the JSON number's exact digits, so 199.90 stays 199.90 with scale 2.
     */
    @SerializedName("Price")
    private BigDecimal price;
    @SerializedName("PicList")
    private List<String> picList;
    @SerializedName("SuggestPrice")
    private BigDecimal suggestPrice;
    @SerializedName("DisplayPointsPayPairsList")
    private List<DisplayPointsPayPairs> displayPointsPayPairsList;
    @SerializedName("DisplayTags")
    private List<String> displayTags;
    @SerializedName("PromotionPriceList")
    private List<PromotionPrice> promotionPriceList;
    /**
     * Metafield values are untyped; under Gson's default object handling, JSON numbers arrive as
     * Double.
     */
    @SerializedName("Metafields")
    private Map<String, Object> metafields;

    public Long getSalePageId() {
        return salePageId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<String> getPicList() {
        return picList;
    }

    public BigDecimal getSuggestPrice() {
        return suggestPrice;
    }

    public List<DisplayPointsPayPairs> getDisplayPointsPayPairsList() {
        return displayPointsPayPairsList;
    }

    public List<String> getDisplayTags() {
        return displayTags;
    }

    public List<PromotionPrice> getPromotionPriceList() {
        return promotionPriceList;
    }

    public Map<String, Object> getMetafields() {
        return metafields;
    }
}
