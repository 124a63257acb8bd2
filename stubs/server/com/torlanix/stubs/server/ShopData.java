// Stand-in data set and rules of the shop backend (one shop, two members, coupons, points, products, stores), used by ShopServer.
package com.torlanix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The shop's data and what the server does with it. Answer codes (ReturnCode): API0001 success,
 * API0002 refused by a rule (sold out, already taken, not enough points, outside its period),
 * API0003 unknown shop, coupon, member coupon, product or store, API0004 the call needs a logged-in
 * member (the uAuth cookie) and has none. Methods are synchronized: takes and exchanges change state.
 */
public final class ShopData {
    public static final int SHOP_ID = 2;
    static final long DAY = 24L * 60 * 60 * 1000;

    final long now = System.currentTimeMillis();
    final Map<String, Member> membersByToken = new LinkedHashMap<>();
    final Map<Long, Coupon> coupons = new LinkedHashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final List<Store> stores = new ArrayList<>();
    final Map<String, Map<String, Object>> pushProfiles = new LinkedHashMap<>();
    final Map<String, List<Long>> firstDownloadsByGuid = new HashMap<>();
    private long nextSlaveId = 5001;

    static final class Member {
        final String code, name, phone, token, expressAccessToken;
        long points;
        final List<Map<String, Object>> pointHistory = new ArrayList<>();
        final List<Held> coupons = new ArrayList<>();
        /** Coupons the member gave to another member (kept for the coupon history). */
        final List<Held> givenAway = new ArrayList<>();
        /** The member's cards: the shop's Gold card (the default) first. */
        final List<Map<String, Object>> cards = new ArrayList<>();

        Member(String code, String name, String phone, String token, String expressAccessToken, long points) {
            this.code = code;
            this.name = name;
            this.phone = phone;
            this.token = token;
            this.expressAccessToken = expressAccessToken;
            this.points = points;
            cards.add(obj("CardCode", "GOLD", "CardName", "Gold", "CardNumber", code, "ImageUrl", null, "IsDefault", true, "IsEnabled", true));
        }
    }

    /** A coupon a member holds. */
    static final class Held {
        final long slaveId;
        final Coupon coupon;
        final long takenAt;
        String status = "Available";
        String locationCode;
        /** Set when used: the channel (Offline for a store verification) and the app that used it. */
        String usedChannel, usedSource;
        long usedAt;
        /** Set when the coupon changed hands: Transferred (the giver's) or Received (the receiver's). */
        String transferStatus;
        long transferredAt;

        Held(long slaveId, Coupon coupon, long takenAt) {
            this.slaveId = slaveId;
            this.coupon = coupon;
            this.takenAt = takenAt;
        }
    }

    static final class Coupon {
        final long id;
        final String typeDef, discountTypeDef, title;
        final double discountPrice, discountPercent, minPrice;
        final long pointCost;
        final boolean online, offline;
        int remaining;
        final int total;
        long customId, catalogId, exchangeLocationId;
        /** A gift's product: the sale page that the detail's gift features link to. */
        long salePageId;
        String code;
        boolean firstDownload;
        long start, end, usingStart, usingEnd;

        Coupon(long id, String typeDef, String discountTypeDef, String title, double price, double percent, double minPrice,
               long pointCost, boolean online, boolean offline, int total, long now) {
            this.id = id;
            this.typeDef = typeDef;
            this.discountTypeDef = discountTypeDef;
            this.title = title;
            this.discountPrice = price;
            this.discountPercent = percent;
            this.minPrice = minPrice;
            this.pointCost = pointCost;
            this.online = online;
            this.offline = offline;
            this.total = total;
            this.remaining = total;
            this.start = now - 10 * DAY;
            this.end = now + 30 * DAY;
            this.usingStart = now - 10 * DAY;
            this.usingEnd = now + 60 * DAY;
        }
    }

    record Product(long id, String title, double price, double suggestPrice, int stock, Map<String, List<String>> properties) { }

    record Store(long id, String code, String name, String address, String tel, double lat, double lon) { }

    public ShopData() {
        Member mia = new Member("M0001", "Mia Chen", "0912345678", "member-token-1", "express-access-1", 1200);
        mia.pointHistory.add(obj("Date", date(now - 20 * DAY), "Points", 1000, "Description", "Purchase TG1001"));
        mia.pointHistory.add(obj("Date", date(now - 5 * DAY), "Points", 200, "Description", "Birthday bonus"));
        mia.cards.add(obj("CardCode", "STORE", "CardName", "Store card", "CardNumber", "S" + mia.code, "ImageUrl", null, "IsDefault", false, "IsEnabled", true));
        membersByToken.put(mia.token, mia);
        Member leo = new Member("M0002", "Leo Wang", "0987654321", "member-token-2", "express-access-2", 0);
        membersByToken.put(leo.token, leo);

        add(new Coupon(101, "Discount", "ByPrice", "NT$100 off orders over NT$1000", 100, 0, 1000, 0, true, false, 500, now)).code = "WELCOME100";
        add(new Coupon(102, "Shipping", "FreeShipping", "Free shipping", 0, 0, 0, 0, true, true, 1000, now));
        add(new Coupon(201, "Discount", "ByPrice", "NT$50 off", 50, 0, 300, 300, true, false, 100, now));
        Coupon tenPercent = add(new Coupon(202, "Discount", "ByPercent", "10% off", 0, 10, 0, 800, true, true, 5, now));
        tenPercent.end = now + 7 * DAY;
        Coupon gift = add(new Coupon(203, "Gift", "Gift", "Free tote bag at the store", 0, 0, 0, 500, false, true, 20, now));
        gift.exchangeLocationId = 1;
        gift.salePageId = 1001;
        Coupon custom = add(new Coupon(204, "ECouponCustom", "ByPrice", "NT$200 off kitchenware", 200, 0, 1000, 1500, true, false, 10, now));
        custom.customId = 9;
        custom.catalogId = 31;
        add(new Coupon(301, "Gift", "Gift", "First download gift", 0, 0, 0, 0, true, true, 300, now)).firstDownload = true;
        add(new Coupon(401, "Store", "ByPercent", "5% off in our stores", 0, 5, 0, 0, false, true, 200, now));
        mia.coupons.add(new Held(nextSlaveId++, coupons.get(102L), now - 2 * DAY));
        coupons.get(102L).remaining--;

        products.put(1001L, new Product(1001, "Canvas Tote", 590, 690, 40, Map.of("Material", List.of("Cotton canvas"), "Size", List.of("38 x 42 cm"))));
        products.put(1002L, new Product(1002, "Ceramic Mug", 350, 350, 0, Map.of("Capacity", List.of("350 ml"))));
        products.put(1003L, new Product(1003, "Linen Shirt", 1280, 1580, 12, Map.of("Material", List.of("Linen 100%"), "Care", List.of("Hand wash", "Do not tumble dry"))));

        stores.add(new Store(1, "S001", "Taipei Main Store", "No. 1, Zhongxiao W. Rd., Taipei", "02-2311-0001", 25.0478, 121.5170));
        stores.add(new Store(2, "S002", "Xinyi Store", "No. 45, Shifu Rd., Taipei", "02-2720-0002", 25.0330, 121.5654));
        stores.add(new Store(3, "S003", "Taichung Store", "No. 99, Taiwan Blvd., Taichung", "04-2255-0003", 24.1477, 120.6736));
    }

    private Coupon add(Coupon c) {
        coupons.put(c.id, c);
        return c;
    }

    // ---- answer helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok(data, "");
    }

    /** Success with a message that the app shows. */
    static Map<String, Object> ok(Object data, String message) {
        return obj("ReturnCode", "API0001", "Message", message, "Data", data);
    }

    static Map<String, Object> fail(String code, String message) {
        return obj("ReturnCode", code, "Message", message, "Data", null);
    }

    /** The server's date: .NET text, milliseconds as text, time zone. */
    static Map<String, Object> date(long ms) {
        return obj("DateTime", "/Date(" + ms + ")/", "TimeLong", String.valueOf(ms), "Timezone", "8");
    }

    Member member(String token) {
        return token == null ? null : membersByToken.get(token);
    }

    private static final Map<String, Object> NOT_LOGGED_IN = fail("API0004", "Please log in first");

    private static Map<String, Object> unknownShop(long shopId) {
        return fail("API0003", "Shop " + shopId + " not found");
    }

    // ---- shop ----

    synchronized Object languages() {
        return ok(obj("DefaultLang", "zh-TW", "DefaultCurrency", "TWD", "AvailableLanguages", List.of(
                obj("Lang", "zh-TW", "DisplayName", "繁體中文"), obj("Lang", "en-US", "DisplayName", "English"))));
    }

    synchronized Object shopInfo(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return ok(obj("ShopId", SHOP_ID, "ShopName", "TorlaNix Demo Shop", "Currency", "TWD", "IsOrderReminderEnabled", orderReminderEnabled,
                "IsAdultCensorEnabled", adultCensorEnabled, "IsScreenshotDetectEnabled", screenshotDetectEnabled));
    }

    synchronized Object newCouponZone(long shopId) {
        return shopId == SHOP_ID ? obj("ReturnCode", "API0001", "Data", true) : unknownShop(shopId);
    }

    synchronized Object staticSetting(long shopId, String group, String key) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        Map<String, String> settings = Map.of("AppFirstDownload/IsDisplay", "true", "Coupon/IsPointExchangeEnabled", "true");
        String value = settings.get(group + "/" + key);
        return value == null ? fail("API0003", "No setting " + group + "/" + key) : ok(value);
    }

    synchronized Object storeStockConfig(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return ok(obj("IsEnabled", true, "IsHiddenCity", false, "IsEnabledStoreReservation", true));
    }

    synchronized Object cmsTheme(long shopId, String page) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return obj("ReturnCode", "API0001", "Message", "", "Data", obj("PageName", page, "PrimaryColor", "#1E6FD9"));
    }

    /** A product's sale page: its SKUs with their stock, pictures, tags and status (NoStart before saleStarts, SoldOut with no stock). */
    synchronized Object product(long shopId, long salePageId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        Product p = products.get(salePageId);
        if (p == null) return fail("API0003", "Product " + salePageId + " not found");
        List<Sku> list = skus.getOrDefault(p.id(), List.of());
        String status = saleStarts.getOrDefault(p.id(), 0L) > now ? "NoStart" : p.stock() == 0 ? "SoldOut" : "Normal";
        return ok(obj("SalePageId", p.id(), "Title", p.title(), "Price", p.price(), "SuggestPrice", p.suggestPrice(),
                "SellingQty", p.stock(), "IsSoldOut", p.stock() == 0, "StatusDef", status, "SpecChart", specCharts.get(p.id()),
                "ImageList", List.of("//img.example/" + p.id() + ".jpg", "//img.example/" + p.id() + "-2.jpg"),
                "Tags", p.stock() > 0 && p.suggestPrice() > p.price() ? List.of("On sale") : List.of(),
                "SKUPropertySetList", list.stream().map(k -> obj("SaleProductSKUId", k.id(), "PropertyNameSet", k.name(),
                        "Price", p.price(), "SellingQty", k.stock(), "OuterId", "OUT-" + k.id())).collect(Collectors.toList()),
                "Sections", productSections(p)));
    }

    // ---- product page: SKUs, the regular-order setting, the member's shopping cart ----

    record Sku(long id, String name, int stock) { }

    /** Each product's SKUs; their stock adds up to the product's. */
    final Map<Long, List<Sku>> skus = Map.of(
            1001L, List.of(new Sku(100101, "Natural", 25), new Sku(100102, "Navy", 15)),
            1002L, List.of(new Sku(100201, "White", 0)),
            1003L, List.of(new Sku(100301, "S", 7), new Sku(100302, "M", 5), new Sku(100303, "L", 0)));
    /** The shirt's size chart (its page is the chart's HTML). */
    final Map<Long, Map<String, Object>> specCharts = Map.of(1003L, obj("Title", "Size chart",
            "Url", "<table><tr><th>Size</th><th>Chest (cm)</th></tr><tr><td>S</td><td>96</td></tr><tr><td>M</td><td>102</td></tr><tr><td>L</td><td>108</td></tr></table>"));
    /** When a product goes on sale (none yet: every product is on sale). */
    public final Map<Long, Long> saleStarts = new HashMap<>();
    /** Each member's cart (by member code): SKU id to quantity. */
    final Map<String, Map<Long, Integer>> carts = new HashMap<>();

    /** The tote is sold as a regular order too, in a plan period with a gift (the shirt). */
    synchronized Object regularOrderSetting(long shopId, long salePageId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        if (salePageId != 1001) return ok(obj("IsEnabled", false));
        return ok(obj("IsEnabled", true, "PlanStartDateTime", now - 10 * DAY, "PlanEndDateTime", now + 90 * DAY,
                "PromotionTitle", "Monthly tote: a free shirt", "GiftList", List.of(obj("SalePageId", 1003, "Name", "Linen Shirt", "Qty", 1))));
    }

    /** Adds a SKU of a product to the member's cart, within the SKU's stock; the answer holds the cart's new count. */
    synchronized Object insertCartItem(String token, long salePageId, long skuId, long qty) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Sku sku = skus.getOrDefault(salePageId, List.of()).stream().filter(k -> k.id() == skuId).findFirst().orElse(null);
        if (sku == null || qty <= 0) return fail("API0003", "Product " + salePageId + " has no SKU " + skuId);
        if (saleStarts.getOrDefault(salePageId, 0L) > now) return fail("API0002", "Not yet on sale");
        Map<Long, Integer> cart = carts.computeIfAbsent(m.code, c -> new LinkedHashMap<>());
        if (cart.getOrDefault(skuId, 0) + qty > sku.stock()) return fail("API0002", "Sold out");
        cart.merge(skuId, (int) qty, Integer::sum);
        return ok(obj("ShoppingCartCount", cartCount(m.code)));
    }

    /** A sale page's id, or the id of the product with that code (a hidden product's link uses the code). */
    long salePageIdOf(String idOrCode) {
        Long byCode = salePageCodes.get(idOrCode.toUpperCase(java.util.Locale.ROOT));
        if (byCode != null) return byCode;
        try {
            return Long.parseLong(idOrCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    final Map<String, Long> salePageCodes = Map.of("SP-TOTE", 1001L, "SP-MUG", 1002L, "SP-SHIRT", 1003L);
    /** Each member's favourite products (by member code). */
    final Map<String, List<Long>> favourites = Map.of("M0001", List.of(1003L));

    synchronized Object memberCollection(String token, long shopId) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return ok(favourites.getOrDefault(m.code, List.of()).stream().map(String::valueOf).collect(Collectors.toList()));
    }

    /** Each member's cart (by member code): SKU id to quantity; a member who added nothing has none. */
    public synchronized Map<String, Map<Long, Integer>> carts() {
        Map<String, Map<Long, Integer>> copy = new LinkedHashMap<>();
        carts.forEach((member, cart) -> copy.put(member, new LinkedHashMap<>(cart)));
        return copy;
    }

    private int cartCount(String memberCode) {
        return carts.getOrDefault(memberCode, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    // ---- home: the checks the home runs at start and on every resume ----

    /** The shop's app is on; off answers the app-enable check with disabled. */
    public boolean appEnabled = true;
    /** The shop's home is its design-cloud home (DesignCloudData), with this headline on top. */
    public boolean dcEnabled;
    public String dcHeadline = "Spring picks for you";
    /** The announcement the app shows after its other popups; null: none. */
    public Map<String, Object> announcement = obj("id", 1, "title", "Spring sale",
            "content", "Take 10% off with points until the end of the month.", "linkUrl", null);
    /** The newest app version and whether it is forced; null: the app is up to date. */
    public String latestVersion;
    public boolean updateForced;
    public boolean orderReminderEnabled;
    /** App versions whose members are logged out at start. */
    public List<String> forcedLogoutVersions = List.of("0.9.0");
    /** The shop sells adult goods: visitors confirm their age. */
    public boolean adultCensorEnabled;
    /** The shop watches for screenshots (to offer sharing): the app asks for the permission once. */
    public boolean screenshotDetectEnabled;
    /** Orders waiting for the member's receipt confirmation, by member code. */
    public final Map<String, List<Map<String, Object>>> ordersToConfirm = new HashMap<>();
    /** Referrals recorded: source, code and guid. */
    public final List<Map<String, Object>> referrals = new ArrayList<>();

    public void setAnnouncement(String title, String content) {
        announcement = title == null ? null : obj("id", 2, "title", title, "content", content, "linkUrl", null);
    }

    synchronized Object appUpdate(String appVersion) {
        if (latestVersion == null || latestVersion.equals(appVersion)) return null;
        return obj("isForced", updateForced, "latestVersion", latestVersion, "updateUrl", "https://play.google.com/store/apps/details?id=com.torlanix");
    }

    synchronized Object orderReminder(String token) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        return ok(ordersToConfirm.getOrDefault(m.code, List.of()));
    }

    synchronized Object confirmOrders(String token, JsonObject body) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        List<Map<String, Object>> left = new ArrayList<>(ordersToConfirm.getOrDefault(m.code, List.of()));
        JsonArray ids = body.has("tradesOrderIds") ? body.getAsJsonArray("tradesOrderIds") : new JsonArray();
        for (JsonElement id : ids) left.removeIf(o -> ((Number) o.get("TradesOrderId")).longValue() == id.getAsLong());
        ordersToConfirm.put(m.code, left);
        return ok(left);
    }

    synchronized Object insertReferee(String guid, long shopId, String code, String source) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        if (code == null || code.isEmpty()) return fail("API0002", "No referral code");
        referrals.add(obj("Source", source, "Code", code, "Guid", guid));
        return ok(null);
    }

    // ---- push ----

    synchronized Object registerPush(JsonObject body) {
        String guid = str(body, "guid");
        if (guid == null || guid.isEmpty()) return fail("API0002", "guid is required");
        if (num(body, "shopId") != SHOP_ID) return unknownShop(num(body, "shopId"));
        Map<String, Object> profile = obj("Guid", guid, "Token", str(body, "token"), "AppVer", str(body, "appVer"),
                "IsPushEnabled", body.has("isPushEnabled") && body.get("isPushEnabled").getAsBoolean());
        pushProfiles.put(guid, profile);
        return ok(List.of(profile));
    }

    synchronized Object pushProfiles(String guid) {
        Map<String, Object> profile = pushProfiles.get(guid);
        return ok(profile == null ? List.of() : List.of(profile));
    }

    // ---- login and points ----

    synchronized Object loginExpress(JsonObject body) {
        String accessToken = str(body, "accessToken");
        for (Member m : membersByToken.values()) {
            if (m.expressAccessToken.equals(accessToken)) return ok(obj("uAuthExpress", m.token));
        }
        return fail("API0002", "The access token is not valid");
    }

    synchronized Object memberPoint(String token) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        return ok(obj("MemberCode", m.code, "TotalPoint", m.points, "History", m.pointHistory));
    }

    // ---- loyalty-point page: summary, transactions, point transfer ----

    static final int TRANSACTION_PAGE = 10;

    /** The member's history as transactions, newest first; an entry naming an order carries its id. */
    private List<Map<String, Object>> transactions(Member m, int start) {
        List<Map<String, Object>> all = new ArrayList<>(m.pointHistory);
        Collections.reverse(all);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = start; i < Math.min(all.size(), start + TRANSACTION_PAGE); i++) {
            Map<String, Object> h = all.get(i);
            String text = (String) h.get("Description");
            long pts = ((Number) h.get("Points")).longValue();
            String order = text.startsWith("Purchase ") ? text.substring(9) : "";
            page.add(obj("Id", "T" + (all.size() - i), "OccurDate", h.get("Date"), "Point", pts,
                    "OccurType", pts < 0 ? "Deduct" : order.isEmpty() ? "OthersTransaction" : "Order", "Title", text,
                    "TradesOrderId", order));
        }
        return page;
    }

    /** Point lots: each gain expires a year after it; deductions use up the oldest lots first. */
    private List<Map<String, Object>> pointLots(Member m) {
        long spent = 0;
        for (Map<String, Object> h : m.pointHistory) spent -= Math.min(0, ((Number) h.get("Points")).longValue());
        List<Map<String, Object>> lots = new ArrayList<>();
        for (Map<String, Object> h : m.pointHistory) {
            long gain = ((Number) h.get("Points")).longValue();
            if (gain <= 0) continue;
            long left = gain - Math.min(gain, spent);
            spent -= gain - left;
            if (left == 0) continue;
            long at = Long.parseLong((String) ((Map<?, ?>) h.get("Date")).get("TimeLong"));
            lots.add(obj("Point", left, "ExpireDate", date(at + 365 * DAY)));
        }
        return lots;
    }

    synchronized Object loyaltyPointSummary(String token, long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        List<Map<String, Object>> lots = pointLots(m);
        Map<String, Object> earliest = lots.isEmpty() ? null : obj("ExpireDate", lots.get(0).get("ExpireDate"), "BalancePoint", lots.get(0).get("Point"));
        return ok(obj("TotalBalancePointData", obj("TotalBalancePoint", m.points, "EarliestExpirationPoint", earliest, "PointList", lots,
                        "IsEnableTransfer", true, "IsHiddenLastestPoint", false, "IsPointHistoryTabBarEnabled", true),
                "TransactionList", transactions(m, 0), "TotalCount", m.pointHistory.size(),
                "MemberCardList", m.cards));
    }

    synchronized Object loyaltyPointTransactions(String token, long shopId, int startNum) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        return shopId == SHOP_ID ? ok(transactions(m, startNum)) : unknownShop(shopId);
    }

    synchronized Object transferCountries(long shopId) {
        return shopId == SHOP_ID ? ok(List.of(obj("CountryCode", "TW", "CountryName", "Taiwan", "CountryPhoneCode", "886"),
                obj("CountryCode", "HK", "CountryName", "Hong Kong", "CountryPhoneCode", "852"))) : unknownShop(shopId);
    }

    private Member memberByPhone(String phone) {
        for (Member m : membersByToken.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    /** API3701: the phone belongs to another member; API3702: it does not, with the reason. */
    synchronized Object checkTransferPhone(String token, String countryCode, String phone) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Member to = "TW".equals(countryCode) ? memberByPhone(phone) : null;
        if (to == null) return fail("API3702", "No member has this phone number");
        return to == m ? fail("API3702", "You cannot transfer points to yourself") : obj("ReturnCode", "API3701", "Message", "", "Data", null);
    }

    /** Moves the points to the member with that phone; both histories record it. */
    synchronized Object transferPoints(String token, String phone, double points) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Member to = memberByPhone(phone);
        long p = (long) points;
        if (to == null || to == m) return fail("API0003", "No member to transfer to");
        if (p <= 0 || p > m.points) return fail("API0002", "Not enough points: " + m.points + " of " + p);
        m.points -= p;
        to.points += p;
        m.pointHistory.add(obj("Date", date(System.currentTimeMillis()), "Points", -p, "Description", "Transfer to " + to.name));
        to.pointHistory.add(obj("Date", date(System.currentTimeMillis()), "Points", p, "Description", "Transfer from " + m.name));
        return ok(obj("TransferPoint", p, "BalancePoint", m.points, "ReceiverName", to.name));
    }

    // ---- info modules ----

    /** The shop's one info module (id 1): an article whose product basket is the shop's products in stock. */
    synchronized Object infoModuleDetail(long shopId, long infoId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        if (infoId != 1) return fail("API0003", "Info module " + infoId + " not found");
        List<Map<String, Object>> items = products.values().stream().filter(p -> p.stock() > 0)
                .map(p -> obj("SalePageId", p.id(), "Title", p.title(), "PicUrl", "//img.example/" + p.id() + ".jpg", "Price", p.price()))
                .collect(Collectors.toList());
        return ok(obj("Title", "Autumn picks", "Introduction", "Our favourites for the cooler days.", "ItemList", items));
    }

    synchronized Object deferrer(String market) {
        return obj("data", null);
    }

    // ---- CDN config files and the diagnostic log ----

    final List<Map<String, Object>> logs = new ArrayList<>();

    /** The maintenance message while the shop's web API is offline; null while it is online. */
    public volatile String offlineMessage;

    synchronized Object nonGooglePlay(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return obj("IsNonGooglePlay", false, "AppVersion", "1.0.0", "UpdateTime", "2026-01-01T00:00:00", "DownloadUrl", "");
    }

    /** The censor-word file of the shop: words that are masked in user content. */
    synchronized Object censorFile(long shopId, String fileName) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return obj("FileName", fileName, "Words", List.of("badword", "spamlink"));
    }

    synchronized Object downloadBlockList() {
        return obj("urls", List.of("https://download.example.invalid/"));
    }

    synchronized Object externalBrowserList() {
        return obj("urls", List.of("https://pay.example.invalid/"));
    }

    synchronized Object log(JsonObject body) {
        logs.add(obj("level", str(body, "level"), "message", str(body, "message")));
        return obj("ReturnCode", "API0001", "Message", "");
    }

    // ---- coupons ----

    private Map<String, Object> pointItem(Coupon c) {
        Map<String, Object> m = obj("Id", c.id, "TypeDef", c.typeDef, "DiscountTypeDef", c.discountTypeDef,
                "DiscountPrice", c.discountPrice, "DiscountPercent", c.discountPercent,
                "StartDateTime", date(c.start), "EndDateTime", date(c.end), "UsingStartDateTime", date(c.usingStart),
                "UsingEndDateTime", date(c.usingEnd), "IsOnline", c.online, "IsOffline", c.offline, "isAppOnlyRedeem", false,
                "IsExchangeLocation", c.exchangeLocationId > 0, "ExchangeLocationId", c.exchangeLocationId > 0 ? c.exchangeLocationId : null,
                "ExchangePointCost", c.pointCost, "CouponTotalCount", c.remaining, "ECouponUsingMinPrice", c.minPrice,
                "HasECouponUsingMinPrice", c.minPrice > 0, "ECouponCountWarningText", c.remaining <= 5 ? "Only " + c.remaining + " left" : null,
                "TicketDisplayText", c.title, "SalePageId", c.salePageId, "IsApplicableForSomeProducts", c.customId > 0, "IsProductRequired", false,
                "PieceThreshold", 0, "ImgUrl", "", "CrmShopMemberCardName", null,
                "CatalogList", c.catalogId > 0 ? List.of(obj("CatalogId", c.catalogId, "CatalogName", "Kitchenware")) : List.of(),
                "DisplayStyle", c.remaining <= 5 ? obj("labelText", "HOT", "textColor", "#FFFFFF", "backgroundColor", "#E53935") : null,
                "AvailableQty", c.remaining, "IsRedeemQtyLimited", false, "DisplayRedeemQty", null);
        return m;
    }

    private static boolean channelMatches(Coupon c, String channel) {
        if (channel == null || channel.isEmpty() || channel.equalsIgnoreCase("All")) return true;
        return channel.equalsIgnoreCase("Online") ? c.online : channel.equalsIgnoreCase("Offline") && c.offline;
    }

    private static boolean typeMatches(Coupon c, String type) {
        return type == null || type.isEmpty() || type.equalsIgnoreCase("All") || type.equalsIgnoreCase(c.typeDef);
    }

    /** Point-exchange coupons, filtered by type, channel, custom type, catalog and "redeemable" (the member has the points), then sorted. */
    synchronized Object pointExchangeList(ShopServer.Req r) {
        long shopId = r.num("shopId", 0);
        if (shopId != SHOP_ID) return unknownShop(shopId);
        Member m = member(r.token);
        long points = m == null ? 0 : m.points;
        long customId = r.num("ecouponCustomId", 0);
        long catalogId = r.num("catalogId", 0);
        boolean redeemableOnly = "Redeemable".equalsIgnoreCase(r.q("redeemableKey"));
        Comparator<Coupon> order = switch (String.valueOf(r.q("sort"))) {
            case "PointDesc" -> Comparator.comparingLong((Coupon c) -> c.pointCost).reversed();
            case "RedeemCloseToFar" -> Comparator.comparingLong(c -> c.end);
            case "RedeemFarToClose" -> Comparator.comparingLong((Coupon c) -> c.end).reversed();
            default -> Comparator.comparingLong(c -> c.pointCost);
        };
        List<Map<String, Object>> list = coupons.values().stream()
                .filter(c -> c.pointCost > 0 && c.end > now)
                .filter(c -> typeMatches(c, r.q("typeDef")) && channelMatches(c, r.q("channel")))
                .filter(c -> customId == 0 || c.customId == customId)
                .filter(c -> catalogId == 0 || c.catalogId == catalogId)
                .filter(c -> !redeemableOnly || c.pointCost <= points)
                .sorted(order.thenComparingLong(c -> c.id))
                .map(this::pointItem).collect(Collectors.toList());
        return obj("ReturnCode", "API0001", "Message", "", "ShopECouponList", list);
    }

    /** The coupon centre's list: coupons taken for free (not for points) in their take period, filtered, sorted and paged; Status says whether the member holds one. */
    synchronized Object couponList(String token, ShopServer.Req r) {
        if (r.num("shopId", 0) != SHOP_ID) return unknownShop(r.num("shopId", 0));
        Member m = member(token);
        long customId = r.num("ecouponCustomId", 0);
        long catalogId = r.num("catalogId", 0);
        Comparator<Coupon> order = "TakingFarToClose".equals(r.q("sort"))
                ? Comparator.comparingLong((Coupon c) -> c.end).reversed() : Comparator.comparingLong(c -> c.end);
        List<Coupon> matching = coupons.values().stream()
                .filter(c -> c.pointCost == 0 && now >= c.start && now <= c.end)
                .filter(c -> typeMatches(c, r.q("typeDef")) && channelMatches(c, r.q("channel")))
                .filter(c -> customId == 0 || c.customId == customId)
                .filter(c -> catalogId == 0 || c.catalogId == catalogId)
                .sorted(order.thenComparingLong(c -> c.id)).collect(Collectors.toList());
        List<Map<String, Object>> page = matching.stream().skip(Math.max(0, r.num("offset", 0))).limit(Math.max(0, r.num("limit", 20))).map(c -> {
            boolean held = m != null && m.coupons.stream().anyMatch(h -> h.coupon == c);
            return obj("Ticket", obj("CouponId", c.id, "CouponType", c.typeDef, "DiscountType", c.discountTypeDef,
                            "DiscountPrice", c.discountPrice, "DiscountPercent", c.discountPercent, "Title", c.title,
                            "PriceThreshold", c.minPrice, "IsOnline", c.online, "IsOffline", c.offline,
                            "IsAssignLocationDispatched", false, "TakeEndDateTime", date(c.end), "ImageUrl", ""),
                    "Status", held ? "Collected" : c.remaining <= 0 ? "SoldOut" : "Available",
                    "TicketSetting", obj("DisplayStyle", c.remaining <= 5 ? obj("LabelText", "HOT", "TextColor", "#FFFFFF", "BackgroundColor", "#E53935") : null),
                    "TicketExtra", obj("CountWarningText", c.remaining <= 5 ? "Only " + c.remaining + " left" : null),
                    "ActType", c.firstDownload ? "FirstDownload" : "General");
        }).collect(Collectors.toList());
        return ok(obj("TotalCount", matching.size(), "List", page));
    }

    /** The detail names a coupon exchanged for points by the type PointExchange (the lists' filters keep its kind). */
    synchronized Object couponDetail(long id) {
        Coupon c = coupons.get(id);
        if (c == null) return fail("API0003", "Coupon " + id + " not found");
        Map<String, Object> item = pointItem(c);
        if (c.pointCost > 0) item.put("TypeDef", "PointExchange");
        return ok(item);
    }

    private Map<String, Object> setupItem(Held h) {
        return obj("ECouponType", h.coupon.typeDef, "ECouponId", h.coupon.id, "ECouponSlaveId", h.slaveId,
                "UsingStartDateTime", date(h.coupon.usingStart));
    }

    /** A take's answer: the member's new coupon and a message that the app shows. */
    private Map<String, Object> taken(Held h) {
        return ok(setupItem(h), "\"" + h.coupon.title + "\" is now in your coupons");
    }

    /** Takes a free coupon for the member: it must exist, be in its take period, have some left and not be held already. */
    synchronized Object takeCoupon(String token, long couponId, String locationCode) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Coupon c = coupons.get(couponId);
        if (c == null) return fail("API0003", "Coupon " + couponId + " not found");
        if (c.pointCost > 0) return fail("API0002", "This coupon is exchanged for points");
        if (now < c.start || now > c.end) return fail("API0002", "This coupon cannot be taken now");
        if (c.remaining <= 0) return fail("API0002", "This coupon is all taken");
        if (m.coupons.stream().anyMatch(h -> h.coupon == c)) return fail("API0002", "You already have this coupon");
        Held h = new Held(nextSlaveId++, c, now);
        h.locationCode = locationCode;
        c.remaining--;
        m.coupons.add(h);
        return taken(h);
    }

    synchronized Object takeCouponByCode(String token, long shopId, String code) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        for (Coupon c : coupons.values()) {
            if (c.code != null && c.code.equalsIgnoreCase(code)) return takeCoupon(token, c.id, null);
        }
        return fail("API0003", "No coupon has the code " + code);
    }

    /** A first-download coupon goes once to each device (GUID), and to the member when one is logged in. */
    synchronized Object takeFirstDownloadCoupon(String token, long couponId, String guid) {
        Coupon c = coupons.get(couponId);
        if (c == null || !c.firstDownload) return fail("API0003", "First-download coupon " + couponId + " not found");
        List<Long> taken = firstDownloadsByGuid.computeIfAbsent(String.valueOf(guid), g -> new ArrayList<>());
        if (taken.contains(couponId)) return fail("API0002", "This device already took the coupon");
        Member m = member(token);
        Held h = new Held(nextSlaveId++, c, now);
        if (m != null) m.coupons.add(h);
        taken.add(couponId);
        c.remaining--;
        return taken(h);
    }

    synchronized Object takeCouponAtLocation(String token, JsonObject body) {
        long couponId = num(body, "eCouponId");
        Coupon c = coupons.get(couponId);
        if (c == null) return fail("API0003", "Coupon " + couponId + " not found");
        String code = str(body, "locationCode");
        if (stores.stream().noneMatch(s -> s.code().equalsIgnoreCase(code))) return fail("API0003", "Store " + code + " not found");
        return takeCoupon(token, couponId, code);
    }

    /** Exchanges points for a coupon, quantity times: deducts the points and adds the coupons. */
    synchronized Object redeemBatch(String token, JsonObject body) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        if (num(body, "shopId") != SHOP_ID) return unknownShop(num(body, "shopId"));
        long couponId = num(body, "eCouponId");
        long quantity = num(body, "quantity");
        Coupon c = coupons.get(couponId);
        if (c == null || c.pointCost <= 0) return redeemFail("API0003", "Point-exchange coupon " + couponId + " not found");
        if (quantity < 1) return redeemFail("API0002", "Quantity must be at least 1");
        if (now > c.end) return redeemFail("API0002", "The exchange has ended");
        if (c.remaining < quantity) return redeemFail("API0002", "Only " + c.remaining + " left");
        long cost = c.pointCost * quantity;
        if (m.points < cost) return redeemFail("API0002", "Not enough points: " + m.points + " of " + cost);
        m.points -= cost;
        c.remaining -= (int) quantity;
        m.pointHistory.add(obj("Date", date(now), "Points", -cost, "Description", "Exchange coupon " + c.id + " x" + quantity));
        List<Map<String, Object>> redeemed = new ArrayList<>();
        for (int i = 0; i < quantity; i++) {
            Held h = new Held(nextSlaveId++, c, now);
            m.coupons.add(h);
            redeemed.add(obj("ECouponId", c.id, "ECouponSlaveId", h.slaveId, "ExchangePointCost", c.pointCost, "IsStartUsing", c.usingStart <= now));
        }
        return obj("ReturnCode", "API0001", "RedeemedCount", quantity, "TotalPointCost", cost, "RedeemedECouponList", redeemed, "Message", "");
    }

    private static Map<String, Object> redeemFail(String code, String message) {
        return obj("ReturnCode", code, "RedeemedCount", 0, "TotalPointCost", 0, "RedeemedECouponList", List.of(), "Message", message);
    }

    private Held held(Member m, long couponId, long slaveId) {
        return m.coupons.stream().filter(h -> h.slaveId == slaveId && (couponId == 0 || h.coupon.id == couponId)).findFirst().orElse(null);
    }

    synchronized Object verify(String token, long couponId, long slaveId, String source) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Held h = held(m, couponId, slaveId);
        if (h == null) return fail("API0003", "You have no coupon " + couponId + "/" + slaveId);
        if (!h.status.equals("Available")) return fail("API0002", "This coupon is " + h.status.toLowerCase());
        if (now < h.coupon.usingStart || now > h.coupon.usingEnd) return fail("API0002", "This coupon cannot be used now");
        h.status = "Used";
        h.usedChannel = "Offline";
        h.usedSource = source;
        h.usedAt = System.currentTimeMillis();
        return ok(obj("ECouponId", h.coupon.id, "ECouponSlaveId", h.slaveId, "Status", h.status));
    }

    synchronized Object barcode(String token, long couponId, long slaveId) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Held h = held(m, couponId, slaveId);
        if (h == null) return fail("API0003", "You have no coupon " + couponId + "/" + slaveId);
        return ok(obj("Barcode", "TNX" + m.code + h.slaveId, "BarcodeType", "Code128"));
    }

    synchronized Object memberCouponStatus(String token, JsonObject body) {
        Member m = member(token);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : longs(body, "eCouponIdList")) {
            Coupon c = coupons.get(id);
            if (c == null) continue;
            long held = m == null ? 0 : m.coupons.stream().filter(h -> h.coupon == c).count();
            boolean redeemable = m != null && c.pointCost > 0
                    && m.coupons.stream().anyMatch(h -> h.coupon == c && h.status.equals("Available") && h.transferStatus == null);
            list.add(obj("ECouponId", id, "IsTaken", held > 0, "TakenCount", held, "RemainingCount", c.remaining,
                    "ExchangeLocationId", c.exchangeLocationId > 0 ? c.exchangeLocationId : null, "HasNormalCoupon", held > 0,
                    "IsRedeemable", redeemable));
        }
        return ok(list);
    }

    synchronized Object availableCouponCount(JsonObject body) {
        if (num(body, "shopId") != SHOP_ID) return unknownShop(num(body, "shopId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : longs(body, "couponIdList")) {
            Coupon c = coupons.get(id);
            if (c != null) list.add(obj("CouponId", id, "AvailableCount", c.remaining));
        }
        return ok(list);
    }

    /** The member's coupons, filtered by type, channel, custom type, catalog and ids, sorted, one page. */
    synchronized Object memberCouponList(String token, JsonObject body) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        if (num(body, "shopId") != SHOP_ID) return unknownShop(num(body, "shopId"));
        List<Long> ids = longs(body, "couponIds");
        long customId = num(body, "customCouponTypeId");
        long catalogId = num(body, "catalogId");
        Comparator<Held> order = switch (String.valueOf(str(body, "sort"))) {
            case "TakingFarToClose" -> Comparator.comparingLong((Held h) -> h.takenAt).reversed();
            case "UsingCloseToFar" -> Comparator.comparingLong(h -> h.coupon.usingEnd);
            case "UsingFarToClose" -> Comparator.comparingLong((Held h) -> h.coupon.usingEnd).reversed();
            default -> Comparator.comparingLong(h -> h.takenAt);
        };
        List<Held> matching = m.coupons.stream()
                .filter(h -> h.status.equals("Available"))
                .filter(h -> typeMatches(h.coupon, str(body, "typeDef")) && channelMatches(h.coupon, str(body, "channel")))
                .filter(h -> customId == 0 || h.coupon.customId == customId)
                .filter(h -> catalogId == 0 || h.coupon.catalogId == catalogId)
                .filter(h -> ids.isEmpty() || ids.contains(h.coupon.id))
                .sorted(order.thenComparingLong(h -> h.slaveId)).collect(Collectors.toList());
        long offset = Math.max(0, num(body, "offset"));
        long limit = body.has("limit") ? num(body, "limit") : 20;
        List<Map<String, Object>> page = matching.stream().skip(offset).limit(Math.max(0, limit)).map(h -> {
            Map<String, Object> item = pointItem(h.coupon);
            item.put("CouponId", h.coupon.id);
            item.put("CouponSlaveId", h.slaveId);
            item.put("Status", h.status);
            item.put("LocationCode", h.locationCode);
            item.put("ActType", h.coupon.firstDownload ? "FirstDownload" : h.coupon.pointCost > 0 ? "PointExchange" : "General");
            item.put("VerificationType", h.coupon.offline ? "POSScan" : null);
            item.put("IsEnableQuickRedeem", false);
            item.put("ShowRedeemButton", h.coupon.offline);
            item.put("ECouponCustomId", h.coupon.customId > 0 ? h.coupon.customId : null);
            item.put("Sort", (int) h.coupon.id);
            return item;
        }).collect(Collectors.toList());
        return ok(obj("TotalCount", matching.size(), "List", page));
    }

    /** Gives an unused coupon to the member with the given phone number. */
    synchronized Object transfer(String token, JsonObject body) {
        Member from = member(token);
        if (from == null) return NOT_LOGGED_IN;
        Held h = held(from, num(body, "eCouponId"), num(body, "eCouponSlaveId"));
        if (h == null) return fail("API0003", "You have no such coupon");
        if (!h.status.equals("Available")) return fail("API0002", "This coupon is " + h.status.toLowerCase());
        Member to = membersByToken.values().stream().filter(x -> x.phone.equals(str(body, "cellPhone"))).findFirst().orElse(null);
        if (to == null) return fail("API0003", "No member has the phone number " + str(body, "cellPhone"));
        if (to == from) return fail("API0002", "You cannot give a coupon to yourself");
        from.coupons.remove(h);
        from.givenAway.add(h);
        h.transferStatus = "Transferred";
        h.transferredAt = now;
        Held given = new Held(h.slaveId, h.coupon, now);
        given.transferStatus = "Received";
        given.transferredAt = now;
        to.coupons.add(given);
        return ok(obj("ECouponId", h.coupon.id, "ECouponSlaveId", h.slaveId, "ReceiverName", to.name));
    }

    /**
     * The member's coupon history, newest first: coupons used, given away or received, and held
     * coupons whose use period has ended unused (expired).
     */
    synchronized Object couponHistory(String token, long shopId) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        if (shopId != SHOP_ID) return unknownShop(shopId);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Held> all = new ArrayList<>(m.coupons);
        all.addAll(m.givenAway);
        for (Held h : all) {
            boolean used = h.status.equals("Used");
            boolean transferred = !used && h.transferStatus != null;
            boolean expired = !used && !transferred && h.coupon.usingEnd < now;
            if (!used && !transferred && !expired) continue;
            long at = used ? h.usedAt : transferred ? h.transferredAt : h.coupon.usingEnd;
            list.add(obj("CouponId", h.coupon.id, "CouponSlaveId", h.slaveId, "CouponName", h.coupon.title,
                    "CouponKind", h.coupon.typeDef, "TypeDef", h.coupon.typeDef, "VerificationType", h.coupon.offline ? "POSScan" : null,
                    "UseChannelType", h.usedChannel, "UseSource", h.usedSource, "LocationName", null,
                    "UsedDateTime", used ? date(at) : null, "IsExpired", expired, "ExpiredDateTime", expired ? date(at) : null,
                    "IsTransferred", transferred, "TransferredDateTime", transferred ? date(at) : null,
                    "TransferredStatus", transferred ? h.transferStatus : null, "HasBarcode", h.coupon.offline, "At", at));
        }
        list.sort(Comparator.comparingLong((Map<String, Object> e) -> (Long) e.get("At")).reversed());
        list.forEach(e -> e.remove("At"));
        return ok(list);
    }

    // ---- coupon product page: the products a coupon applies to ----

    /** The catalog (category) of the products that are in one, and the catalogs' names. */
    final Map<Long, Long> productCatalogs = Map.of(1002L, 31L);
    final Map<Long, String> catalogNames = Map.of(31L, "Kitchenware");

    /** A coupon with a catalog applies to that catalog's products, any other coupon to every product. */
    private List<Product> couponProducts(Coupon c) {
        return products.values().stream().filter(p -> c.catalogId == 0 || c.catalogId == productCatalogs.getOrDefault(p.id(), 0L))
                .collect(Collectors.toList());
    }

    /** "All" (id 0), then the catalog of each of the coupon's products that has one. */
    synchronized Object couponCategories(long shopId, long couponId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        Coupon c = coupons.get(couponId);
        if (c == null) return fail("API0003", "Coupon " + couponId + " not found");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(obj("CategoryId", 0, "CategoryName", "All"));
        couponProducts(c).stream().map(p -> productCatalogs.get(p.id())).filter(java.util.Objects::nonNull).distinct()
                .forEach(id -> list.add(obj("CategoryId", id, "CategoryName", catalogNames.get(id))));
        return ok(list);
    }

    /** One page (from startIndex, at most maxCount) of the coupon's products in a category (0: all). */
    synchronized Object couponSalePages(long shopId, long couponId, long categoryId, long startIndex, long maxCount) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        Coupon c = coupons.get(couponId);
        if (c == null) return fail("API0003", "Coupon " + couponId + " not found");
        List<Product> all = couponProducts(c).stream().filter(p -> categoryId == 0 || productCatalogs.getOrDefault(p.id(), 0L) == categoryId)
                .collect(Collectors.toList());
        List<Map<String, Object>> page = all.stream().skip(Math.max(0, startIndex)).limit(Math.max(0, maxCount))
                .map(p -> obj("SalePageId", p.id(), "Title", p.title(), "Price", p.price(), "SuggestPrice", p.suggestPrice(),
                        "IsSoldOut", p.stock() <= 0, "PicUrl", "//img.example/" + p.id() + ".jpg", "SalesChannel", List.of("Online")))
                .collect(Collectors.toList());
        return ok(obj("TotalCount", all.size(), "ProductList", page));
    }

    // ---- web pages the app opens ----

    /** A plain HTML page. */
    record Page(String html) {
        static Page of(String title, List<String> lines) {
            return new Page("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><ul>"
                    + lines.stream().map(l -> "<li>" + l + "</li>").collect(Collectors.joining()) + "</ul></body></html>");
        }
    }

    /** The shop's member levels: the name and the points from which a member has it. */
    static final List<Map.Entry<String, Long>> MEMBER_LEVELS = List.of(Map.entry("Regular", 0L), Map.entry("Gold", 1000L));

    synchronized Object memberLevelPage(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return Page.of("Member levels", MEMBER_LEVELS.stream().map(e -> e.getKey() + ": from " + e.getValue() + " points").toList());
    }

    /** Where a point coupon is exchanged: its exchange store, or every store for an in-store coupon without one. */
    synchronized Object exchangeLocationPage(long couponId) {
        Coupon c = coupons.get(couponId);
        if (c == null || c.pointCost <= 0) return fail("API0003", "Point-exchange coupon " + couponId + " not found");
        return Page.of("Where to exchange " + c.title, stores.stream().filter(s -> c.exchangeLocationId > 0 ? s.id() == c.exchangeLocationId : c.offline)
                .map(s -> s.name() + ", " + s.address()).toList());
    }

    // ---- product page sections: delivery & payment, applicable activities, reviews, custom fields ----

    /** The shop's tags beside its payment types (by PayTypeDef) and shop shipping types (by id); an ended one is not shown. */
    public final List<Map<String, Object>> payTypeTags = new ArrayList<>(List.of(
            obj("PayTypeDef", "LinePay", "DisplayEndDateTime", date(now + 30 * DAY), "DisplayText", List.of("Cashback", "5% back with LINE Pay"),
                    "ColorCode", "#06C755", "LinkUrl", "https://shop.example/V2/Promotion/LinePay"),
            obj("PayTypeDef", "ATM", "DisplayEndDateTime", date(now - DAY), "DisplayText", List.of("Ended", "ATM bonus"), "ColorCode", "#999999", "LinkUrl", null)));
    public final List<Map<String, Object>> shippingTypeTags = new ArrayList<>(List.of(
            obj("ShopShippingTypeId", 1, "DisplayEndDateTime", date(now + 30 * DAY), "DisplayText", List.of("Fast", "Delivered in 24 hours"), "ColorCode", "#1E6FD9")));

    synchronized Object payShippingDisplaySettings(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return ok(obj("ShopPayTypeDisplaySettingDetailList", payTypeTags, "ShopShippingTypeDisplaySettingDetailList", shippingTypeTags));
    }

    /** A product's sections on its sale page: payment and shipping types, activities and review summary. */
    synchronized Map<String, Object> productSections(Product p) {
        List<Map<String, Object>> activities = new ArrayList<>();
        activities.add(obj("ActivityType", "Promotion", "Id", 7, "IsPromotionEngine", true, "PriceWording", "Buy 2, get $100 off"));
        coupons.values().stream().filter(c -> c.online && !c.firstDownload && couponProducts(c).contains(p)).forEach(c -> activities.add(obj(
                "ActivityType", "ECoupon", "Id", c.id, "PriceWording", c.title,
                "ECouponTakeType", c.code != null ? "Code" : c.pointCost > 0 ? "PointExchange" : "DrawOut")));
        boolean shippingCoupon = coupons.values().stream().anyMatch(c -> c.online && c.typeDef.equals("Shipping") && c.remaining > 0);
        return obj("PayProfileTypeList", List.of(
                        obj("PayProfileTypeDef", "CreditCardOnce", "DisplayString", "Credit card", "SupportedCardBrandList", List.of("Visa", "MasterCard")),
                        obj("PayProfileTypeDef", "CreditCardInstallment", "DisplayString", "Credit card installments", "SupportedCardBrandList", List.of("Visa")),
                        obj("PayProfileTypeDef", "LinePay", "DisplayString", "LINE Pay"),
                        obj("PayProfileTypeDef", "StorePay", "DisplayString", "Pay at the store counter"),
                        obj("PayProfileTypeDef", "ATM", "DisplayString", "ATM transfer")),
                "ShopInstallmentList", List.of(obj("InstallmentDef", 3, "InstallmentRate", 0, "BankList", List.of("Bank A", "Bank B"),
                        "EachInstallmentPrice", Math.ceil(p.price() / 3), "EachInstallmentPriceDecimal", p.price() / 3)),
                "StorePayList", List.of("SevenEleven", "Family"),
                "ShippingTypeList", List.of(
                        obj("ShippingProfileTypeDef", "Home", "Id", 1, "ShippingFeeTypeDisplayString", "Shipping $80, free over $1000", "TypeName", "Home delivery",
                                "FeeTypeDef", "Fixed", "FeeRule", obj("Rules", List.of())),
                        obj("ShippingProfileTypeDef", "SevenEleven", "Id", 2, "ShippingFeeTypeDisplayString", "From $39", "TypeName", "7-Eleven pickup",
                                "FeeTypeDef", "PriceRule", "FeeRule", obj("Rules", List.of(obj("Threshold", 0, "Fee", 60), obj("Threshold", 499, "Fee", 39))))),
                "HasShippingCoupon", shippingCoupon,
                "ApplicableActivityList", activities,
                "ReviewPreview", obj("HasReview", true, "CommentCount", (int) (p.id() % 100), "StarRatio", 4.5));
    }

    // ---- stores ----

    private static Map<String, Object> store(Store s, Double distance) {
        return obj("Id", s.id(), "Code", s.code(), "Name", s.name(), "Address", s.address(), "Tel", s.tel(),
                "Latitude", s.lat(), "Longitude", s.lon(), "Distance", distance);
    }

    /** Stores, nearest first when lat and lon are given (distance in km). */
    synchronized Object locations(long shopId, String lat, String lon) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        if (lat == null || lon == null) return ok(stores.stream().map(s -> store(s, null)).collect(Collectors.toList()));
        double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
        return ok(stores.stream().map(s -> store(s, km(la, lo, s.lat(), s.lon())))
                .sorted(Comparator.comparingDouble(m -> (Double) m.get("Distance"))).collect(Collectors.toList()));
    }

    synchronized Object locationDetails(JsonObject body) {
        List<Long> ids = longs(body, "locationIdList");
        return ok(stores.stream().filter(s -> ids.contains(s.id())).map(s -> store(s, null)).collect(Collectors.toList()));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    // ---- filter settings ----

    synchronized Object pointExchangeFilterSettings(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return ok(obj("ShopId", SHOP_ID, "IsECouponFilterEnabled", true, "ECouponFilterType", "Coupon", "IsCustomFilterEnabled", true,
                "DisplayStyle", "List", "Filter", obj(
                        "Coupon", obj("Name", "Type", "CouponOptions", List.of(obj("Name", "All", "Key", "All", "ECouponCustomId", null),
                                obj("Name", "Discount", "Key", "Discount", "ECouponCustomId", null), obj("Name", "Gift", "Key", "Gift", "ECouponCustomId", null),
                                obj("Name", "Kitchenware", "Key", "ECouponCustom", "ECouponCustomId", 9))),
                        "Channel", obj("Name", "Channel", "ChannelOptions", List.of(obj("Name", "All", "Key", "All"),
                                obj("Name", "Online", "Key", "Online"), obj("Name", "In store", "Key", "Offline"))),
                        "Custom", obj("Name", "Catalog", "CatalogId", 31, "Options", List.of(obj("Name", "Kitchenware", "CatalogId", 31))),
                        "Redeemable", obj("Name", "Points", "RedeemableOptions", List.of(obj("Name", "All", "Key", "All"),
                                obj("Name", "Enough points", "Key", "Redeemable"))),
                        "Sort", obj("Name", "Sort", "SortOptions", List.of(obj("Name", "Points: low to high", "Key", "PointAsc"),
                                obj("Name", "Points: high to low", "Key", "PointDesc"), obj("Name", "Ends soonest", "Key", "RedeemCloseToFar"),
                                obj("Name", "Ends latest", "Key", "RedeemFarToClose"))))));
    }

    synchronized Object couponFilterSettings(long shopId) {
        if (shopId != SHOP_ID) return unknownShop(shopId);
        return ok(obj("ShopId", SHOP_ID, "IsECouponFilterEnabled", true, "ECouponFilterType", "Coupon", "IsCustomFilterEnabled", false,
                "Filter", obj("Coupon", obj("Name", "Type", "CouponOptions", List.of(obj("Name", "All", "Key", "All"),
                                obj("Name", "Discount", "Key", "Discount"), obj("Name", "Shipping", "Key", "Shipping"), obj("Name", "Gift", "Key", "Gift"))),
                        "Channel", obj("Name", "Channel", "ChannelOptions", List.of(obj("Name", "All", "Key", "All"),
                                obj("Name", "Online", "Key", "Online"), obj("Name", "In store", "Key", "Offline"))),
                        "Sort", obj("Name", "Sort", "SortOptions", List.of(obj("Name", "Taken: newest last", "Key", "TakingCloseToFar"),
                                obj("Name", "Expires soonest", "Key", "UsingCloseToFar"))))));
    }

    // ---- classic coupon detail ----

    /** Whether members may cancel a point exchange and get the points back. */
    public boolean refundExchangeEnabled = true;

    synchronized Object refundExchangeEnabled(long shopId) {
        return shopId == SHOP_ID ? ok(obj("Enable", refundExchangeEnabled)) : unknownShop(shopId);
    }

    /** Cancels the exchange of an unused point-exchange coupon the member holds: the coupon goes back, the points return. */
    synchronized Object refundExchange(String token, long slaveId) {
        Member m = member(token);
        if (m == null) return NOT_LOGGED_IN;
        Held h = held(m, 0, slaveId);
        if (h == null || h.coupon.pointCost <= 0) return fail("API0003", "You have no exchanged coupon " + slaveId);
        if (!refundExchangeEnabled || !h.status.equals("Available")) return fail("API0002", "This exchange cannot be cancelled");
        m.coupons.remove(h);
        h.coupon.remaining++;
        m.points += h.coupon.pointCost;
        m.pointHistory.add(obj("Date", date(now), "Points", h.coupon.pointCost, "Description", "Cancel exchange of coupon " + h.coupon.id));
        return ok(null);
    }

    /** The stock of each asked SKU (a product's id is its one SKU). */
    synchronized Object sellingQty(JsonObject body) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : longs(body, "skuIdList")) {
            Product p = products.get(id);
            if (p != null) list.add(obj("SaleProductSKUId", id, "StockQty", p.stock()));
        }
        return ok(list);
    }

    // ---- JSON body helpers ----

    static String str(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return null;
    }

    static long num(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s == null ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Long> longs(JsonObject o, String name) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonArray()) {
                JsonArray a = e.getValue().getAsJsonArray();
                a.forEach(x -> out.add(x.getAsLong()));
            }
        }
        return out;
    }
}
