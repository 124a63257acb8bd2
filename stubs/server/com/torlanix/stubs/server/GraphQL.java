// Stand-in for the shop backend's GraphQL endpoint: no GraphQL engine, one method per operation name over ShopData.
package com.torlanix.stubs.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.torlanix.stubs.server.ShopData.SHOP_ID;
import static com.torlanix.stubs.server.ShopData.obj;

/**
 * Answers {"operationName","query","variables"} with {"data":{...}}; the field names are those of
 * the app's query classes. An unknown operation or shop, or a member-only operation without a
 * login, answers {"data":null,"errors":[{"message"}]}.
 */
final class GraphQL {
    private final ShopData data;

    GraphQL(ShopData data) {
        this.data = data;
    }

    /**
     * The query text is never read: each operation's case builds all of its fields, whereas a
     * GraphQL server answers only the fields the query selects.
     */
    Object execute(ShopServer.Req r) {
        String op = ShopData.str(r.body, "operationName");
        JsonObject vars = r.body.has("variables") && r.body.get("variables").isJsonObject() ? r.body.getAsJsonObject("variables") : new JsonObject();
        if (ShopData.num(vars, "shopId") != SHOP_ID) return error("Shop " + ShopData.str(vars, "shopId") + " not found");
        synchronized (data) {
            // A missing operationName becomes "null" and is answered as unknown, whereas a GraphQL
            // server runs a document's only operation without one.
            Object result = switch (String.valueOf(op)) {
                case "AppSettings" -> new WelcomePageData(data).appSettings(r.base);
                case "AppState" -> obj("appState", obj("webAPIStatus", obj("status", data.offlineMessage == null ? "online" : "offline",
                        "offlineMessage", data.offlineMessage)));
                case "LoginState" -> obj("welcomePage", obj("loginMemberStatus", obj("status", data.member(r.token) != null ? "Valid" : "Logout")));
                case "Android_getRemoteConfig_welcomePage" -> obj("remoteConfig", List.of(obj("key", "isPointExchangeEnabled", "value", "true"),
                        obj("key", "homeLayout", "value", "classic")));
                case "Android_welcomePageApi" -> obj("welcomePage", obj("imageUrl", r.base + "static/welcome.png", "displaySeconds", 2));
                case "AppEnableStatus" -> obj("appEnableStatus", obj("isEnable", data.appEnabled));
                case "GetCmsHeader" -> obj("cmsHeader", obj("isEnabled", false, "imageUrl", null, "linkUrl", null));
                case "ECouponList" -> obj("shopECouponList", List.of(obj("eCouponList", data.coupons.values().stream()
                        .filter(c -> c.pointCost == 0 && !c.typeDef.equals("Store")).map(c -> obj("id", c.id, "discountPercent", c.discountPercent,
                                "discountTypeDef", c.discountTypeDef, "typeDef", c.typeDef, "discountPrice", c.discountPrice, "startDateTime", c.start,
                                "endDateTime", c.end, "ticketDisplayText", c.title, "appDrawOutPromptType", c.firstDownload ? "FirstDownload" : "None"))
                        .collect(Collectors.toList()))));
                case "CouponList" -> obj("couponList", obj("feed", data.coupons.values().stream().filter(c -> c.typeDef.equals("Store"))
                        .map(c -> obj("coupon", obj("id", c.id, "useStartDate", c.usingStart, "useEndDate", c.usingEnd, "kind", ShopData.str(vars, "kind"))))
                        .collect(Collectors.toList())));
                case "AppAnnouncement" -> obj("appAnnouncement", data.announcement == null ? List.of() : List.of(data.announcement),
                        "appUpdate", data.appUpdate(ShopData.str(vars, "appVersion")));
                case "Android_salePage_extra" -> {
                    ShopData.Product p = data.products.get(ShopData.num(vars, "salePageId"));
                    yield p == null ? Map.of("unknown", "product " + ShopData.str(vars, "salePageId")) : obj("salePage", obj("notKeyPropertyList",
                            p.properties().entrySet().stream().sorted(Map.Entry.comparingByKey())
                                    .map(e -> obj("title", e.getKey(), "contentList", e.getValue())).collect(Collectors.toList())));
                }
                case "AppForcedLogoutVersionList" -> data.member(r.token) == null ? null : obj("appForcedLogoutVersionList", data.forcedLogoutVersions);
                default -> Map.of("unknown", "operation " + op);
            };
            if (result == null) return error("Please log in first");
            if (result instanceof Map<?, ?> m && m.containsKey("unknown")) return error("Unknown " + m.get("unknown"));
            return obj("data", result);
        }
    }

    /**
     * Here "data" is null on every error, whereas the GraphQL spec leaves it out when a request
     * fails before execution.
     */
    private static Object error(String message) {
        return obj("data", null, "errors", List.of(obj("message", message)));
    }
}
