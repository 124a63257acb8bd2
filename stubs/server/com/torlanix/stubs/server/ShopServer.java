// Stand-in for the shop backend the app talks to (web API, CDN, GraphQL, login), which cannot be had here: a small JDK HTTP server over ShopData.
package com.torlanix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the app's REST endpoints (paths matched case-insensitively, trailing "/" ignored) and one
 * GraphQL endpoint, POST /graphql, that dispatches on the operation name. Every answer is JSON but
 * the web pages the app opens (ShopData.Page, HTML); a REST failure is HTTP 200 with a ReturnCode
 * other than API0001 (see ShopData), an unknown path is 404.
 * Start: {@code mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.torlanix.stubs.server.ShopServer [-Dexec.args=PORT]}.
 */
public final class ShopServer {
    public static final int DEFAULT_PORT = 8765;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ShopData data = new ShopData();
    private final GraphQL graphQL = new GraphQL(data);
    private final WelcomePageData welcome = new WelcomePageData(data);
    private final PromoPopupData promoPopup = new PromoPopupData(data);
    private final DesignCloudData designCloud = new DesignCloudData(data);

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with a fresh data set on 127.0.0.1:port. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public ShopData data() {
        return data;
    }

    public PromoPopupData promoPopup() {
        return promoPopup;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Shop server stand-in listening on http://127.0.0.1:" + port + "/ (Ctrl-C to stop)");
    }

    /** One request as the routes read it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final String token;
        final String base;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
            path = p.startsWith("/") ? p.substring(1) : p;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq <= 0) continue;
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = text.isBlank() ? null : JsonParser.parseString(text);
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            token = cookie(ex.getRequestHeaders().getFirst("Cookie"), "uAuth");
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        }

        private static String cookie(String header, String name) {
            if (header == null) return null;
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return null;
        }

        /** A query parameter (name case-insensitive), else the body's field of that name. */
        String q(String name) {
            String v = query.get(name.toLowerCase(Locale.ROOT));
            if (v != null) return v;
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
            }
            return null;
        }

        long num(String name, long fallback) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? fallback : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            Req req = new Req(ex);
            answer = req.path.equals("graphql") && req.method.equals("POST") ? graphQL.execute(req) : route(req);
            if (answer == null) {
                status = 404;
                answer = ShopData.fail("API0003", "Unknown endpoint " + req.method + " /" + req.path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = ShopData.fail("API0002", String.valueOf(e));
        }
        boolean page = answer instanceof ShopData.Page;
        byte[] bytes = answer instanceof byte[] png ? png : (page ? ((ShopData.Page) answer).html() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : (page ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(Req r) {
        String[] seg = r.path.split("/");
        switch (r.method + " " + r.path) {
            case "GET webapi/shop/getshopavaillanguages": return data.languages();
            case "POST webapi/apppushprofile/register":
            case "POST webapi/apppushprofile/update": return data.registerPush(r.body);
            case "GET webapi/apppushprofile/getallapppushprofiledatafromreplica": return data.pushProfiles(r.q("guid"));
            case "GET webapi/shopstaticsetting/getisenablenewcouponzone": return data.newCouponZone(r.num("shopId", 0));
            case "GET webapi/shopstaticsetting/getshopstaticsettingbygroupnamekey":
                return data.staticSetting(r.num("shopId", 0), r.q("groupName"), r.q("key"));
            case "GET webapi/gateway/stock/isabletogetstockinstores": return data.storeStockConfig(r.num("shopId", 0));
            case "GET webapi/ecouponloyaltypoint/getpointexchangefiltersettings": return data.pointExchangeFilterSettings(r.num("shopId", 0));
            case "GET webapi/couponv2/getfiltersettings": return data.couponFilterSettings(r.num("shopId", 0));
            case "GET webapi/couponv2/getcouponlist": return data.couponList(r.token, r);
            case "GET webapi/ecoupon/getecoupondetail": return data.couponDetail(r.num("id", 0));
            case "GET webapi/ecoupon/getecouponcategorylist": return data.couponCategories(r.num("shopId", 0), r.num("eCouponId", 0));
            case "GET webapi/ecoupon/getecouponsalepagelist":
                return data.couponSalePages(r.num("shopId", 0), r.num("eCouponId", 0), r.num("categoryId", 0), r.num("startIndex", 0), r.num("maxCount", 100));
            case "POST webapi/ecoupon/setmemberecouponbyecouponid":
                return data.takeCoupon(r.token, r.num("ECouponId", 0), null);
            case "POST webapi/ecoupon/setmemberecouponbycode": return data.takeCouponByCode(r.token, r.num("ShopId", 0), r.q("Code"));
            case "POST webapi/ecoupon/setmemberfirstdownloadecouponbyecouponid":
                return data.takeFirstDownloadCoupon(r.token, r.num("eCouponId", 0), r.q("GUID"));
            case "POST webapi/ecoupon/verify": return data.verify(r.token, r.num("ECouponId", 0), r.num("eCouponSlaveId", 0), r.q("source"));
            case "POST webapi/ecoupon/getmemberecouponstatuslist": return data.memberCouponStatus(r.token, r.body);
            case "POST webapi/ecoupon/getcampaignmemberbarcode":
                return data.barcode(r.token, r.num("campaignId", 0), r.num("campaignSlaveId", 0));
            case "POST webapi/ecoupon/getpointexchangeecouponlist": return data.pointExchangeList(r);
            case "POST webapi/ecouponloyaltypoint/redeempointexchangeecouponbatch": return data.redeemBatch(r.token, r.body);
            case "POST webapi/couponv2/getmembercouponlist": return data.memberCouponList(r.token, r.body);
            case "POST webapi/couponv2/getavailablecouponcount": return data.availableCouponCount(r.body);
            case "POST webapi/couponv2/transferecoupon": return data.transfer(r.token, r.body);
            case "GET webapi/couponv2/getcouponhistorylist": return data.couponHistory(r.token, r.num("shopId", 0));
            case "GET webapi/ecouponloyaltypoint/getrefundecouponexchangepointenabled": return data.refundExchangeEnabled(r.num("shopId", 0));
            case "POST webapi/ecouponloyaltypoint/refundecouponexchangepoint": return data.refundExchange(r.token, r.num("eCouponSlaveId", 0));
            case "POST webapi/salepage/getsellingqty": return data.sellingQty(r.body);
            case "POST webapi/couponv2/distributeecouponwithlocation": return data.takeCouponAtLocation(r.token, r.body);
            case "POST webapi/locationv2/getlocationdetaillist": return data.locationDetails(r.body);
            case "GET webapi/locationv2/getlocationlist": return data.locations(r.num("shopId", 0), r.q("lat"), r.q("lon"));
            case "POST webapi/login/loginexpresswithaccesstoken": return data.loginExpress(r.body);
            case "GET webapi/loyaltypoint/getmemberpoint": return data.memberPoint(r.token);
            case "GET webapi/loyaltypoint/getmemberloyaltypoint": return data.loyaltyPointSummary(r.token, r.num("shopId", 0));
            case "GET webapi/loyaltypoint/gettransactionlist":
                return data.loyaltyPointTransactions(r.token, r.num("shopId", 0), (int) r.num("startNum", 0));
            case "GET webapi/loyaltypoint/gettransfercountrylist": return data.transferCountries(r.num("shopId", 0));
            case "POST webapi/loyaltypoint/checktransferphone": return data.checkTransferPhone(r.token, r.q("CountryCode"), r.q("CellPhone"));
            case "POST webapi/loyaltypoint/transferpoint": return data.transferPoints(r.token, r.q("CellPhone"), r.num("Point", 0));
            case "GET v2/vipmember/memberleveldescription": return data.memberLevelPage(r.num("shopId", 0));
            case "GET webapi/infomodule/getinfomoduledetail": return data.infoModuleDetail(r.num("shopId", 0), r.num("infoId", 0));
            case "GET api/v1/deferrer-log": return data.deferrer(r.q("market"));
            case "GET configfile/download-blocklist/download-blocklist.json": return data.downloadBlockList();
            case "GET configfile/redirect-whitelist/external-browser.json": return data.externalBrowserList();
            case "POST agatha/v1/logs": return data.log(r.body);
            case "GET webapi/tradesorder/getorderreminder": return data.orderReminder(r.token);
            case "POST webapi/tradesorder/confirmorderreminder": return data.confirmOrders(r.token, r.body);
            case "POST webapi/appreferee/insertappreferee":
                return data.insertReferee(r.q("guid"), r.num("shopId", 0), r.q("referralCode"), r.q("source"));
            case "POST webapi/appreferee/sendlinefr": return data.insertReferee(null, r.num("shopId", 0), r.q("frCode"), r.q("source"));
            case "GET webapi/vipmember/getvipmemberdata": return welcome.vipMemberData(r.token, r.num("shopId", 0));
            case "GET webapi/vipmember/getvipmemberitem": return welcome.vipMemberItem(r.token, r.num("memberCardId", 0));
            case "GET webapi/currency/getexchangerate": return welcome.exchangeRate(r.num("shopId", 0), r.q("baseCurrency"));
            case "GET webapi/appcustomui/getconfig": return welcome.customUi(r.num("shopId", 0));
            case "GET webapi/awss3/getuploadsession": return welcome.awsUploadSession(r.num("shopId", 0), r.base);
            case "GET webapi/awss3/getfilelist": return welcome.awsFileList(r.num("shopId", 0), r.base);
            case "GET webapi/regularorder/getregularsalepagesetting": return data.regularOrderSetting(r.num("shopId", 0), r.num("salePageId", 0));
            case "POST webapi/shoppingcart/insertitem":
                return data.insertCartItem(r.token, r.num("SalePageId", 0), r.num("SaleProductSKUId", 0), r.num("Qty", 0));
            case "GET webapi/promopopup/getconfig": return promoPopup.config(r.num("shopId", 0));
            case "GET webapi/promopopup/getproductlist": return promoPopup.products(r.q("query"));
            case "GET webapi/promopopup/getmemberaudiencelist": return promoPopup.audiences(r.q("memberCode"));
            case "GET images/promopopup.png": return promoPopup.image();
            case "GET dc/v1/init-info": return designCloud.initInfo();
            case "GET dc/v1/page": return designCloud.page(r.q("path"), r.base);
            case "GET webapi/salepage/getsalepagelist":
                return designCloud.salePages(r.num("shopId", 0), r.q("ids"), r.num("categoryId", 0), r.q("orderBy"), r.num("top", 0));
            default: break;
        }
        if (r.method.equals("GET") && seg.length == 3 && seg[0].equals("fts") && seg[1].equals("v1")) return welcome.fts(seg[2], r.num("shopId", 0), r.q("type"));
        if (r.method.equals("GET") && seg.length == 4 && r.path.startsWith("webapi/shop/getshopinfo/")) return data.shopInfo(parse(seg[3]));
        if (r.method.equals("GET") && seg.length == 4 && r.path.startsWith("webapi/shop/getshoppayshippingtypedisplaysettinglist/")) {
            return data.payShippingDisplaySettings(parse(seg[3]));
        }
        if (r.method.equals("GET") && seg.length == 6 && r.path.startsWith("webapi/sku/getskupopupinfo/")) return data.product(parse(seg[3]), data.salePageIdOf(seg[4]));
        if (r.method.equals("GET") && seg.length == 5 && r.path.startsWith("webapi/memberservice/getmembercollection/")) return data.memberCollection(r.token, parse(seg[3]));
        if (r.method.equals("GET") && seg.length == 6 && r.path.startsWith("cms/v1/theme/")) return data.cmsTheme(parse(seg[3]), seg[4]);
        if (r.method.equals("GET") && seg.length == 5 && r.path.startsWith("appgen/") && seg[3].equals("non_google_play")) {
            return data.nonGooglePlay(parse(seg[4].replace(".json", "")));
        }
        if (r.method.equals("GET") && seg.length == 4 && seg[0].equals("configfile")) return data.censorFile(parse(seg[2]), seg[3]);
        if (r.method.equals("GET") && seg.length == 4 && r.path.startsWith("v2/ecoupon/exchangelocation/")) return data.exchangeLocationPage(parse(seg[3]));
        return null;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
