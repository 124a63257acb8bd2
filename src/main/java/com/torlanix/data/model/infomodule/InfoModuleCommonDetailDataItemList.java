package com.torlanix.data.model.infomodule;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/** A product in an info module's list. */
public class InfoModuleCommonDetailDataItemList {
    @SerializedName("SalePageId")
    private Long salePageId;
    @SerializedName("Title")
    private String title;
    @SerializedName("PicUrl")
    private String picUrl;
    @SerializedName("Price")
    private BigDecimal price;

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
}
