// Stand-in for the shop backend's design-cloud (DC) service: the init info and the pages of the shop's DC home, over ShopData.
package com.torlanix.stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.torlanix.stubs.server.ShopData.SHOP_ID;
import static com.torlanix.stubs.server.ShopData.fail;
import static com.torlanix.stubs.server.ShopData.obj;
import static com.torlanix.stubs.server.ShopData.ok;

/**
 * With the shop's DC home on (ShopData.dcEnabled) the init info names the home page "/" and that page is
 * served: a headline (ShopData.dcHeadline), a coupon-centre button (a NAVIGATE action), the new arrivals
 * (the product-list service plugin loads the shop's products, product-card widgets show them), a drawer
 * item and a checkout button (the CHECKOUT_TO_MAIN_APP platform event); its drawer shows the page "/menu".
 * Off, the info is unavailable and no page is served (404).
 */
final class DesignCloudData {
    private static final String PRODUCT_LIST = "@91app-design-cloud/product-list-service";
    private static final String PRODUCT_CARD = "@91app-design-cloud/dc-product-card";
    private final ShopData data;

    DesignCloudData(ShopData data) {
        this.data = data;
    }

    Object initInfo() {
        return obj("isAvailable", data.dcEnabled, "homePageMeta", data.dcEnabled ? obj("homePagePath", "/") : null);
    }

    Object page(String path, String base) {
        if (data.dcEnabled && "/menu".equals(path)) return menu(base);
        if (!data.dcEnabled || !"/".equals(path)) return null;
        return obj("path", "/", "title", "Home", "drawer", "/menu",
                "actionProcessors", obj("NAVIGATE", "torlanix.navigation", "CHECKOUT_TO_MAIN_APP", "shoppingCartHandler"),
                "properties", obj("primaryButton", obj("type", "button", "color", "#D84315")),
                "components", List.of(
                        obj("type", "text", "name", "headline", "elements", obj("headline", obj("type", "text", "text", data.dcHeadline, "fontSize", 22))),
                        obj("type", "button", "name", "coupons", "elements", obj("coupons", obj("type", "button", "text", "Coupon centre", "properties", "primaryButton")),
                                "events", List.of("openCoupons"),
                                "actions", obj("openCoupons", obj("type", "NAVIGATE", "payload", obj("url", base + "ecoupon/detail/101"))),
                                "border", obj("color", obj("value", "#D84315", "opacity", 1.0), "horizontal", 1.0, "vertical", 1.0),
                                "radius", obj("topLeft", 8.0, "topRight", 8.0, "bottomLeft", 8.0, "bottomRight", 8.0),
                                "shadow", obj("color", "#33000000", "blur", 4.0, "x", 0.0, "y", 2.0)),
                        obj("type", "text", "name", "newArrivalsTitle", "elements", obj("newArrivalsTitle", obj("type", "text", "text", "New arrivals"))),
                        obj("type", "service", "name", "newArrivals", "plugin", PRODUCT_LIST, "props",
                                obj("isActive", true, "type", "SalePage", "dataKey", "newArrivals", "salePageIds", List.of(1003, 1001))),
                        obj("type", "area", "name", "newArrivalsGrid", "columns", 2, "height", 220, "children", List.of(card(0), card(1))),
                        obj("type", "drawer", "name", "Menu"),
                        obj("type", "button", "name", "checkout", "elements", obj("checkout", obj("type", "button", "text", "Checkout")),
                                "events", List.of("checkout"),
                                "actions", obj("checkout", obj("type", "CHECKOUT_TO_MAIN_APP", "payload", obj("$dp", obj("url", base + "v2/shoppingcart")))))));
    }

    /** The drawer's page: a heading and a link to the welcome coupon (a NAVIGATE action). */
    private static Object menu(String base) {
        return obj("path", "/menu", "title", "Menu", "actionProcessors", obj("NAVIGATE", "torlanix.navigation"),
                "components", List.of(
                        obj("type", "text", "name", "menuTitle", "elements", obj("menuTitle", obj("type", "text", "text", "Shop menu", "fontSize", 18))),
                        obj("type", "link", "name", "welcomeCoupon", "elements", obj("welcomeCoupon", obj("type", "link", "text", "Welcome coupon", "url", base + "ecoupon/detail/101")),
                                "events", List.of("openCoupon"),
                                "actions", obj("openCoupon", obj("type", "NAVIGATE", "payload", obj("url", base + "ecoupon/detail/101"))))));
    }

    private static Map<String, Object> card(int index) {
        return obj("type", "widget", "name", "newArrivalsCard" + index, "plugin", PRODUCT_CARD,
                "props", obj("index", index, "dataSource", obj("key", "newArrivals")));
    }

    /**
     * The shop's products as sale pages: those of the ids ("1003,1001", in that order) or of a category
     * (0: all; newest first, or by price), at most top.
     */
    Object salePages(long shopId, String ids, long categoryId, String orderBy, long top) {
        if (shopId != SHOP_ID) return fail("API0003", "Shop " + shopId + " not found");
        List<ShopData.Product> list = new ArrayList<>();
        if (ids != null && !ids.isBlank()) {
            Arrays.stream(ids.split(",")).map(String::trim).map(Long::parseLong).map(data.products::get).filter(java.util.Objects::nonNull).forEach(list::add);
        } else {
            data.products.values().stream().filter(p -> categoryId == 0 || data.productCatalogs.getOrDefault(p.id(), 0L) == categoryId).forEach(list::add);
            if ("PriceLowToHigh".equals(orderBy)) list.sort(Comparator.comparingDouble(ShopData.Product::price));
            else if ("PriceHighToLow".equals(orderBy)) list.sort(Comparator.comparingDouble(ShopData.Product::price).reversed());
            else list.sort(Comparator.comparingLong(ShopData.Product::id).reversed());
        }
        return ok(list.stream().limit(top > 0 ? top : list.size()).map(p -> obj("SalePageId", p.id(), "SalePageCode", String.valueOf(p.id()),
                "Title", p.title(), "PicUrl", "//127.0.0.1/static/product/" + p.id() + ".png", "Price", p.price(), "SuggestPrice", p.suggestPrice(),
                "SellingQty", p.stock(), "IsSoldOut", p.stock() == 0, "StatusDef", "Normal")).toList());
    }
}
