/*
 * Holds one basket line for reading only: the sale page and SKU ids, the SKU's outer id and
 * property text, the title, the image, the price and the quantity. There are no setters or
 * constructor arguments, so the values can only arrive by reflective filling, such as a JSON
 * parser.
 */
package com.torlanix.data.model.promotion.basket.item;

import java.math.BigDecimal;

/** A product the member put in a promotion's basket: its sale page, chosen SKU and quantity. */
public class BasicBasketSalePageList {
    private long SalePageId;
    private long SaleProductSKUId;
    private String SkuOuterId;
    private String Title;
    private String SkuProperty;
    private String SalePageImageUrl;
    /**
     * Starts at zero, so a line whose data leaves out the price reads as zero rather than null.
     */
    private BigDecimal Price = BigDecimal.ZERO;
    private int Qty;

    public long getSalePageId() {
        return SalePageId;
    }

    public long getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public String getSkuOuterId() {
        return SkuOuterId;
    }

    public String getTitle() {
        return Title;
    }

    public String getSkuProperty() {
        return SkuProperty;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public int getQty() {
        return Qty;
    }
}
