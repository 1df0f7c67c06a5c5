/*
 * Part of the stand-in shop server: the promotion calls. The flash-sale rounds (the same-price
 * area asks for the same content from its lowest price), a flash sale or auction confirmed for
 * an order (price, stock, limit per user), the auctions now, next and past, the bank activities
 * and the live shows. Rounds and status go by the server's clock: the time now, or the state's
 * "clock" ("yyyy-MM-dd HH:mm:ss") where one is set.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PromotionCalls {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PromotionCalls() {
    }

    static void install(ShopServer server) {
        server.register("berserkContent", p -> berserkContent(server.state(), p.get("price")));
        server.register("confirmQgOrder", p -> confirmQgOrder(server.state(), p));
        server.register("auctionList", p -> auctionList(server.state()));
        server.register("bankActivity", p -> ShopServer.ok(HomeCalls.links(server.state().getJSONArray("bankActivities"))));
        server.register("homeDataList", p -> lives(server.state()));
    }

    /** The server's clock. */
    static LocalDateTime now(JSONObject state) {
        String clock = state.getString("clock");
        return clock == null ? LocalDateTime.now().withNano(0) : LocalDateTime.parse(clock, DATE_TIME);
    }

    /** A time of day of an act, on the given day. */
    static LocalDateTime at(LocalDateTime day, String time) {
        return day.toLocalDate().atTime(LocalTime.parse(time));
    }

    /**
     * The flash sale (BerserkContent): the acts priced from the given price up that are on now,
     * those of the next round (the earliest start to come), and the banners under the list.
     */
    private static JSONObject berserkContent(JSONObject state, String price) {
        BigDecimal from = new BigDecimal(price == null || price.isEmpty() ? "0" : price);
        LocalDateTime now = now(state);
        JSONArray running = new JSONArray();
        List<JSONObject> coming = new ArrayList<>();
        for (JSONObject a : DetailCalls.list(state.getJSONArray("acts"))) {
            if (!"qg".equals(a.getString("type")) || new BigDecimal(a.getString("price")).compareTo(from) < 0)
                continue;
            JSONObject act = DetailCalls.act(state, a);
            LocalDateTime begin = LocalDateTime.parse(act.getString("begindate"), DATE_TIME);
            if ("s".equals(act.getString("qgStatus")))
                running.add(act);
            else if (begin.isAfter(now))
                coming.add(act);
        }
        JSONArray next = new JSONArray();
        String nextBegin = coming.stream().map(a -> a.getString("begindate")).min(String::compareTo).orElse(null);
        for (JSONObject act : coming)
            if (act.getString("begindate").equals(nextBegin))
                next.add(act);
        JSONObject banners = new JSONObject(true);
        JSONObject flashSale = state.getJSONObject("flashSale");
        for (String key : new String[] {"bestsales", "uniformprice"}) {
            JSONObject banner = flashSale.getJSONObject(key);
            if (banner != null)
                banners.put(key, HomeCalls.ad(banner.getString("pic"), banner.getString("link")));
        }
        JSONObject o = ShopServer.ok(banners);
        o.put("actNowList", running);
        o.put("actNextList", next);
        return o;
    }

    /**
     * A flash sale or auction confirmed for the user's order (ConfQgOrder: the product, its price
     * now, the quantity and what it comes to): only while it is on, with stock left, and within
     * what the user may still buy of it ("qgBought": the quantities each user has bought).
     */
    private static JSONObject confirmQgOrder(JSONObject state, Map<String, String> p) {
        String user = p.get("userId");
        if (user == null || user.isEmpty())
            return ShopServer.fail("请先登录");
        JSONObject a = DetailCalls.find(state.getJSONArray("acts"), p.get("actId"));
        if (a == null)
            return ShopServer.fail("活动不存在");
        JSONObject act = DetailCalls.act(state, a);
        String status = act.getString("qgStatus");
        if ("w".equals(status))
            return ShopServer.fail("活动还未开始");
        if ("e".equals(status))
            return ShopServer.fail("活动已结束");
        int quantity = p.get("qgNum") == null || p.get("qgNum").isEmpty() ? 1 : Integer.parseInt(p.get("qgNum"));
        if (quantity > a.getIntValue("stock"))
            return ShopServer.fail(a.getIntValue("stock") == 0 ? "已抢光" : "库存不足");
        JSONObject bought = state.getJSONObject("qgBought").getJSONObject(a.getString("id"));
        int had = bought == null ? 0 : bought.getIntValue(user);
        if (had + quantity > a.getIntValue("limit"))
            return ShopServer.fail("每人限购" + a.getIntValue("limit") + "件");
        JSONObject product = DetailCalls.product(state, a.getString("productId"));
        BigDecimal amount = new BigDecimal(act.getString("price")).multiply(BigDecimal.valueOf(quantity)).setScale(2);
        JSONObject info = new JSONObject(true);
        info.put("name", product.getString("name"));
        info.put("price", act.getString("price"));
        info.put("quantity", String.valueOf(quantity));
        info.put("weight", product.getString("weight"));
        info.put("deliveryname", DetailCalls.find(state.getJSONArray("deliveries"), product.getString("deliveryId")).getString("name"));
        info.put("p_amount", amount.toPlainString());
        info.put("shiprice", "0.00");
        info.put("s_amount", amount.toPlainString());
        info.put("s_quantity", String.valueOf(quantity));
        return ShopServer.ok(info);
    }

    /**
     * The auctions (AuctionList) under way, to come and past, by the server's clock; daySum: how
     * many it sells in all.
     */
    private static JSONObject auctionList(JSONObject state) {
        JSONArray now = new JSONArray(), next = new JSONArray(), past = new JSONArray();
        for (JSONObject a : DetailCalls.list(state.getJSONArray("acts"))) {
            if (!"auction".equals(a.getString("type")))
                continue;
            JSONObject act = DetailCalls.act(state, a);
            act.put("daySum", String.valueOf(a.getIntValue("stock") + a.getIntValue("sold")));
            String status = act.getString("qgStatus");
            ("w".equals(status) ? next : "e".equals(status) ? past : now).add(act);
        }
        JSONObject o = ShopServer.ok(null);
        o.put("actNowList", now);
        o.put("actNextList", next);
        o.put("actPastList", past);
        return o;
    }

    /** The live shows (HomeDataList's directbroadcastList); the service is out where none is kept. */
    private static JSONObject lives(JSONObject state) {
        JSONArray lives = state.getJSONArray("lives");
        if (lives == null)
            return ShopServer.fail("直播服务暂不可用");
        JSONObject o = ShopServer.ok(null);
        o.put("directbroadcastList", lives);
        return o;
    }

    /** The promotions a product takes part in (ProductDetail's activityList). */
    static JSONArray productActivities(JSONObject state, String productId) {
        JSONArray out = new JSONArray();
        for (JSONObject a : DetailCalls.list(state.getJSONArray("productActivities"))) {
            if (!a.getString("productId").equals(productId))
                continue;
            JSONObject o = new JSONObject(true);
            o.put("title", a.getString("title"));
            o.put("description", a.getString("description"));
            o.put("activityurl", a.containsKey("link") ? a.getString("link") : "");
            o.put("actdeliveryid", a.containsKey("deliveryId") ? a.getString("deliveryId") : "");
            out.add(o);
        }
        return out;
    }
}
