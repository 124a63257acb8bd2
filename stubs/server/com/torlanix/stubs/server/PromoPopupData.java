// Stand-in for the shop backend's promo popup service (part of ShopServer): the shop's popup campaigns, the members' audiences and favourites.
package com.torlanix.stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

import static com.torlanix.stubs.server.ShopData.obj;
import static com.torlanix.stubs.server.ShopData.ok;

/**
 * The promo popup's data. {@link #campaigns} are the campaigns as the app's PopupConfig JSON reads them (id, name,
 * priority, content: the templates, each with its templateType, displayRules, trigger, audience); the server sends
 * them as they are. None by default: {@link #homeCampaign()} is a ready one for the home. {@code GET /images/promopopup.png}
 * is a picture for the campaigns' images.
 */
public final class PromoPopupData {
    private final ShopData data;
    private byte[] image;

    public final List<Map<String, Object>> campaigns = new ArrayList<>();
    /** How many popups the app may show a day, all campaigns together; null: no cap. */
    public Integer maxDisplaysPerDay = 3;
    /** The audiences (ids) each member belongs to, for the campaigns shown only to an audience. */
    public final Map<String, List<Long>> memberAudiences = Map.of("M0001", List.of(7L));

    PromoPopupData(ShopData data) {
        this.data = data;
    }

    /** A card shown once a day, at once, when the home's page view (page type "home") comes in. */
    public Map<String, Object> homeCampaign() {
        return obj("id", 1, "name", "Welcome back", "priority", 1,
                "content", List.of(obj("templateType", "card", "platform", "app", "position", "center", "overlay", true,
                        "title", "Linen week", "text", "Our linen shirts are 20% off until Sunday.", "buttonText", "Shop linen",
                        "link", "https://127.0.0.1:8765/ecoupon/detail/202")),
                "displayRules", obj("timing", obj("type", "immediate"), "maxDisplaysPerDay", 1, "loginStatus", "all"),
                "trigger", obj("events", List.of(obj("type", "view_page", "pageType", "home"))));
    }

    synchronized Object config(long shopId) {
        if (shopId != ShopData.SHOP_ID) return ShopData.fail("API0003", "Shop " + shopId + " not found");
        return ok(obj("campaigns", campaigns, "globalConfig", obj("maxDisplaysPerDay", maxDisplaysPerDay)));
    }

    /** The products whose title holds [query] (any product for an empty one). */
    synchronized Object products(String query) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        return ok(data.products.values().stream().filter(p -> p.title().toLowerCase(Locale.ROOT).contains(q))
                .map(p -> obj("SalePageId", p.id(), "SalePageCode", "SP" + p.id(), "Title", p.title(), "PicUrl", null,
                        "Price", p.price(), "SuggestPrice", p.suggestPrice(), "IsSoldOut", p.stock() == 0))
                .toList());
    }

    /** The campaigns' picture: a plain 320 x 160 placeholder (one solid colour), as PNG. */
    synchronized byte[] image() {
        if (image == null) {
            BufferedImage picture = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(new Color(0x1E6FD9));
            g.fillRect(0, 0, 320, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            image = out.toByteArray();
        }
        return image;
    }

    Object audiences(String memberCode) {
        return ok(memberAudiences.getOrDefault(memberCode, List.of()));
    }
}
