/*
 * Part of the stand-in shop server: the calls the product detail screens make (goods, flash
 * sales and auctions): the product, its picture-and-text page, a flash sale or auction, the
 * addresses asked for ahead of an order, and the cart badge.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DetailCalls {

    /** How many best sellers the ranking on a product page shows. */
    private static final int RANK_COUNT = 6;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DetailCalls() {
    }

    static void install(ShopServer server) {
        server.register("productDetail", p -> productDetail(server.state(), p.get("productId")));
        server.register("productPicTxt", p -> productPicTxt(server.state(), p.get("productId")));
        server.register("actDetail", p -> actDetail(server.state(), p.get("actId")));
        server.register("addressList", p -> ShopServer.ok(addresses(server.state(), p.get("userId"))));
        server.register("cartCount", p -> ShopServer.ok(cartCount(server.state())));
    }

    /** A product (entity ProductDetail: its fields beside result and message). */
    private static JSONObject productDetail(JSONObject state, String productId) {
        JSONObject product = find(state.getJSONArray("products"), productId);
        if (product == null)
            return ShopServer.fail("商品不存在");
        JSONObject o = ShopServer.ok(null);
        o.putAll(productBean(state, product));
        return o;
    }

    /**
     * A product as ProductDetail holds it: prices, stock, pictures, weight, brand, where it ships
     * from and within how many hours, and the shop's best sellers in stock besides it.
     */
    private static JSONObject productBean(JSONObject state, JSONObject product) {
        JSONObject o = new JSONObject(true);
        o.put("id", product.getString("id"));
        o.put("name", product.getString("name"));
        o.put("price", product.getString("price"));
        o.put("marketprice", product.getString("marketPrice"));
        o.put("productnum", String.valueOf(product.getIntValue("stock")));
        o.put("sellcount", String.valueOf(product.getIntValue("sales")));
        o.put("pictures", product.getString("pic"));
        o.put("weight", product.getString("weight"));
        o.put("isGift", "n");
        o.put("isticket", "n");
        JSONObject brand = find(state.getJSONArray("brands"), product.getString("brandId"));
        if (brand != null) {
            o.put("brandid", brand.getString("id"));
            o.put("brandname", brand.getString("name"));
            o.put("brandlogo", brand.getString("logo"));
        }
        JSONObject delivery = find(state.getJSONArray("deliveries"), product.getString("deliveryId"));
        if (delivery != null) {
            o.put("deliveryid", delivery.getString("id"));
            o.put("deliveryname", delivery.getString("name"));
            o.put("deliverydate", delivery.getString("hours"));
        }
        List<JSONObject> selling = new ArrayList<>();
        for (JSONObject p : list(state.getJSONArray("products")))
            if (p.getIntValue("stock") > 0 && !p.getString("id").equals(product.getString("id")))
                selling.add(p);
        selling.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        JSONArray ranks = new JSONArray();
        for (JSONObject p : selling.subList(0, Math.min(RANK_COUNT, selling.size()))) {
            JSONObject r = new JSONObject(true);
            r.put("id", p.getString("id"));
            r.put("name", p.getString("name"));
            r.put("picture", p.getString("pic"));
            r.put("price", p.getString("price"));
            r.put("marketprice", p.getString("marketPrice"));
            ranks.add(r);
        }
        o.put("sellRankList", ranks);
        return o;
    }

    /** The picture-and-text page of a product (ProductPicTxt: the HTML fragment as resultInfo). */
    private static JSONObject productPicTxt(JSONObject state, String productId) {
        JSONObject product = find(state.getJSONArray("products"), productId);
        if (product == null)
            return ShopServer.fail("商品不存在");
        JSONObject brand = find(state.getJSONArray("brands"), product.getString("brandId"));
        StringBuilder html = new StringBuilder();
        html.append("<h3>").append(product.getString("name")).append("</h3>");
        if (brand != null)
            html.append("<p>品牌：").append(brand.getString("name")).append("</p>");
        html.append("<p>重量：").append(product.getString("weight")).append("kg</p>");
        html.append("<p><img src=\"").append(product.getString("pic")).append("\"/></p>");
        return ShopServer.ok(html.toString());
    }

    /**
     * A flash sale or an auction (entity ActDetail): its price, stock left and limit per buyer,
     * its window and the server's time, and its status by that time: "w" before the start, "s"
     * while on, "e" after the end. Each runs today, from its begin time (an auction's: its first
     * price step) to its end time; an auction's price is the step reached, and after the last
     * step it is "b".
     */
    private static JSONObject actDetail(JSONObject state, String actId) {
        JSONObject act = find(state.getJSONArray("acts"), actId);
        JSONObject product = act == null ? null : find(state.getJSONArray("products"), act.getString("productId"));
        if (product == null)
            return ShopServer.fail("活动不存在");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDate today = now.toLocalDate();
        LocalDateTime end = today.atTime(LocalTime.parse(act.getString("endTime")));
        LocalDateTime begin;
        String price = act.getString("price");
        boolean lastStep = false;
        List<String> steps = act.getJSONArray("steps") == null ? null : act.getJSONArray("steps").toJavaList(String.class);
        if (steps != null) {
            begin = today.atTime(LocalTime.parse(steps.get(0).split("\\|")[0]));
            price = steps.get(0).split("\\|")[1];
            for (int i = 0; i < steps.size(); i++) {
                String[] step = steps.get(i).split("\\|");
                if (!now.isBefore(today.atTime(LocalTime.parse(step[0])))) {
                    price = step[1];
                    lastStep = i == steps.size() - 1;
                }
            }
        } else {
            begin = today.atTime(LocalTime.parse(act.getString("beginTime")));
        }
        String status = now.isBefore(begin) ? "w" : !now.isBefore(end) ? "e" : lastStep ? "b" : "s";

        JSONObject o = ShopServer.ok(null);
        o.put("id", act.getString("id"));
        o.put("productid", product.getString("id"));
        o.put("productname", product.getString("name"));
        o.put("producttype", act.getString("type"));
        o.put("price", price);
        o.put("marketprice", product.getString("price"));
        o.put("productnum", String.valueOf(act.getIntValue("stock")));
        o.put("qgNum", String.valueOf(act.getIntValue("limit")));
        o.put("qgStatus", status);
        o.put("begindate", begin.format(DATE_TIME));
        o.put("enddate", end.format(DATE_TIME));
        o.put("serverdate", now.format(DATE_TIME));
        if (steps != null)
            o.put("auctionArray", steps);
        o.put("proBean", productBean(state, product));
        return o;
    }

    /** A user's addresses (AddressInfo entries); none without a user. */
    private static JSONArray addresses(JSONObject state, String userId) {
        JSONArray out = new JSONArray();
        for (JSONObject a : list(state.getJSONArray("addresses"))) {
            if (a.getString("userId").equals(userId)) {
                JSONObject o = (JSONObject) a.clone();
                o.remove("userId");
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The number of lines in the cart. The call names no user, so the stand-in keeps the one
     * phone's cart under "cart" (none until something is added).
     */
    private static int cartCount(JSONObject state) {
        JSONArray cart = state.getJSONArray("cart");
        return cart == null ? 0 : cart.size();
    }

    private static JSONObject find(JSONArray entries, String id) {
        for (JSONObject e : list(entries))
            if (e.getString("id").equals(id))
                return e;
        return null;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null)
            for (int i = 0; i < array.size(); i++)
                out.add(array.getJSONObject(i));
        return out;
    }
}
