// Stand-in for the shop backend: what the welcome page's start (fetchData) asks for, over ShopData's shop and members.
package com.torlanix.stubs.server;

import java.util.List;
import java.util.Map;

import static com.torlanix.stubs.server.ShopData.SHOP_ID;
import static com.torlanix.stubs.server.ShopData.fail;
import static com.torlanix.stubs.server.ShopData.obj;
import static com.torlanix.stubs.server.ShopData.ok;

/**
 * The shop's app settings, its feature-toggle settings (FTS), the member's VIP data, exchange rates, the
 * custom UI and the S3 session. A wrong shop answers API0003 (or 404 for FTS); member data needs a login.
 */
final class WelcomePageData {
    private final ShopData data;
    /** Shop currency to rates of the other currencies the shop shows. */
    private final Map<String, Map<String, Double>> rates = Map.of("TWD", Map.of("USD", 0.031, "JPY", 4.6));

    WelcomePageData(ShopData data) {
        this.data = data;
    }

    /** GraphQL AppSettings: the shop's mobile app settings; the domain is the server itself. */
    Object appSettings(String base) {
        return obj("appState", obj("mobileAppSettings", obj(
                "domain", base,
                "paymentSetting", obj("stripeConfiguration", null),
                "shopSetting", obj("shopName", "TorlaNix Demo Shop", "currencySetting",
                        "[{\"currencyCode\":\"TWD\",\"symbol\":\"NT$\",\"decimalPlaces\":0},{\"currencyCode\":\"USD\",\"symbol\":\"US$\",\"decimalPlaces\":2}]"),
                "memberSetting", obj("isPhoneNumberBindingEnabled", false, "isMultiMemberCardEnabled", true),
                "loginSetting", obj("isExpressLoginEnabled", true, "isLoginRequired", false),
                "featureSetting", obj("enabledModules", List.of("LocationMember")),
                "productCardSetting", obj("isEnableSalePageGroup", true, "iconStyle", "Round", "showType", "Grid"),
                "cartSetting", obj("isEnableWebCart", true),
                "couponSetting", obj("isEnableCouponCenter", true),
                "pointSetting", obj("pointName", "Points"),
                "shoppingCartSetting", obj("webViewUrl", base + "v2/shoppingcart"),
                "cmsState", obj("mainState", "home", "subState", "classic", "extraState", null),
                "displayStoreListSetting", obj("displayStoreList", true),
                "promoteCodeSetting", obj("promoteCode", "TNX2026"),
                "referrerInfo", obj("referrer", null),
                "shopContract", obj("shopContract", "Terms of the TorlaNix Demo Shop", "shopContractDetail", base + "v2/contract"),
                "shopContractSetting", obj("contractSetting", "Member"),
                "shopStaticSetting", obj("thirdPartyLoginSetting", "None", "isThirdPartyBasedAuthEnabled", false),
                "isQuasaTraEnabled", data.dcEnabled)));
    }

    /** FTS settings by name; null (404) for another shop or an unknown setting. */
    Object fts(String name, long shopId, String type) {
        if (shopId != SHOP_ID) return null;
        return switch (name) {
            case "search-config" -> obj("returnCode", "Success", "data", obj(
                    "skuOuterIdSearch", obj("isEnabled", true, "fieldDefinition", "OuterId"),
                    "searchRecommendation", obj("isEnabled", true, "fieldDefinitionList", List.of("Title", "Tag"))));
            case "product-recommendation-config" -> obj("returnCode", "Success", "data",
                    obj("isEnabled", true, "provider", "Internal", "positions", List.of("ProductPage", "ShoppingCart")));
            case "google-ad-manager-setting" -> obj("returnCode", "Success", "data", obj(
                    "banner", obj("slotList", List.of(obj("unitId", "/2/home_banner", "width", 320, "height", 50))),
                    "homeSalePageInfo", obj("slotList", List.of(obj("unitId", "/2/home_list", "width", 300, "height", 250)), "indexAt", 4)));
            case "template" -> obj("returnCode", "Success", "data", obj("templates", "ProductCard".equals(type)
                    ? List.of(obj("templateFields", List.of(obj("key", "Brand", "displayType", "Text", "textSize", "12",
                            "textWeight", "Bold", "textColor", "#333333", "title", "Brand"))))
                    : List.of()));
            case "reels-config" -> obj("returnCode", "Success", "data", obj("isListingActive", true, "autoPlayVideo", false, "allowVerticalSwipe", true));
            case "cms-recommendation-setting" -> obj("returnCode", "Success", "data", obj("isActive", true));
            default -> null;
        };
    }

    Object vipMemberData(String token, long shopId) {
        if (shopId != SHOP_ID) return fail("API0003", "Unknown shop " + shopId);
        ShopData.Member m = data.member(token);
        if (m == null) return fail("API0004", "Please log in first");
        long cardId = cardId(m);
        return ok(obj("VipMember", obj("MemberId", String.valueOf(cardId), "OuterId", "OUT-" + m.code), "MemberCode", m.code,
                "VipShopMemberCard", obj("Id", cardId), "VipMemberCode", "VIP-" + m.code,
                "VipMemberInfo", obj("FullName", m.name, "Gender", 2)));
    }

    Object vipMemberItem(String token, long memberCardId) {
        ShopData.Member m = data.member(token);
        if (m == null) return fail("API0004", "Please log in first");
        if (memberCardId != cardId(m)) return fail("API0003", "Unknown member card " + memberCardId);
        return ok(obj("Email", m.code.toLowerCase() + "@example.invalid", "DisplayName", m.name, "CellPhone", m.phone,
                "MemberTierName", m.points >= 1000 ? "Gold" : "Regular", "Birthday", "1990-05-01", "RegisterDate", "2024-01-15", "CountryCode", "TW"));
    }

    private static long cardId(ShopData.Member m) {
        return 5000 + Long.parseLong(m.code.substring(1));
    }

    Object exchangeRate(long shopId, String base) {
        if (shopId != SHOP_ID) return fail("API0003", "Unknown shop " + shopId);
        Map<String, Double> r = rates.get(base);
        return r == null ? fail("API0002", "No rates for " + base) : ok(obj("BaseCurrency", base, "Rates", r));
    }

    Object customUi(long shopId) {
        if (shopId != SHOP_ID) return fail("API0003", "Unknown shop " + shopId);
        return ok(obj("bottomBar", List.of("Home", "Category", "Coupon", "Member"), "shopLogo", "TorlaNix"));
    }

    Object awsUploadSession(long shopId, String base) {
        if (shopId != SHOP_ID) return fail("API0003", "Unknown shop " + shopId);
        return ok(obj("UploadUrl", base + "s3/upload/" + SHOP_ID, "Fields", obj("key", "shop/" + SHOP_ID + "/upload/${filename}", "acl", "private")));
    }

    Object awsFileList(long shopId, String base) {
        if (shopId != SHOP_ID) return fail("API0003", "Unknown shop " + shopId);
        return ok(obj("store-introduction.html", base + "s3/shop/" + SHOP_ID + "/store-introduction.html"));
    }
}
