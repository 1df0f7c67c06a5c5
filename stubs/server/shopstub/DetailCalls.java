/*
 * Part of the stand-in shop server: the calls the product detail screens make (goods, flash
 * sales and auctions): the product, its picture-and-text page, a flash sale or auction, and the
 * low-stock (sale start) notices.
 * A product sold by colour, size or style lists its variants ("variants" in catalogue.json: each
 * its own product, "of" its style, with its "color", "size" or "style"); each attribute's value is
 * "name|variant id", and choosing one loads that variant.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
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
        server.register("smsRemind", p -> smsRemind(server.state(), p.get("actId"), p.get("mobile")));
    }

    /** A product (entity ProductDetail: its fields beside result and message). */
    private static JSONObject productDetail(JSONObject state, String productId) {
        JSONObject product = product(state, productId);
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
        String style = product.containsKey("of") ? product.getString("of") : product.getString("id");
        for (String attr : new String[] {"color", "size", "style"}) {
            JSONArray values = new JSONArray();
            int stock = 0;
            for (JSONObject v : list(state.getJSONArray("variants"))) {
                if (v.getString("of").equals(style) && v.containsKey(attr)) {
                    JSONObject value = new JSONObject(true);
                    value.put(attr + "name", v.getString(attr));
                    value.put(attr + "value", v.getString(attr) + "|" + v.getString("id"));
                    values.add(value);
                    stock += v.getIntValue("stock");
                }
            }
            if (!values.isEmpty()) {
                o.put(attr + "List", values);
                if (!product.containsKey("of"))
                    o.put("productnum", String.valueOf(stock));
            }
        }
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
        o.put("activityList", PromotionCalls.productActivities(state, product.getString("id")));
        return o;
    }

    /** The picture-and-text page of a product (ProductPicTxt: the HTML fragment as resultInfo). */
    private static JSONObject productPicTxt(JSONObject state, String productId) {
        JSONObject product = product(state, productId);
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
     * A flash sale or an auction (entity ActDetail): its fields (act, below) and its product.
     */
    static JSONObject actDetail(JSONObject state, String actId) {
        JSONObject act = find(state.getJSONArray("acts"), actId);
        JSONObject product = act == null ? null : find(state.getJSONArray("products"), act.getString("productId"));
        if (product == null)
            return ShopServer.fail("活动不存在");
        JSONObject o = ShopServer.ok(null);
        o.putAll(act(state, act));
        o.put("proBean", productBean(state, product));
        return o;
    }

    /**
     * A flash sale or an auction as ActDetail and ActUntilInfo hold it: its price, stock left and
     * limit per buyer, its window and the server's time, and its status by that time: "w" before
     * the start, "s" while on, "e" after the end. Each runs on the server clock's day, from its
     * begin time (an auction's: its first price step) to its end time; an auction's price is the
     * step reached, and after the last step it is "b".
     */
    static JSONObject act(JSONObject state, JSONObject act) {
        JSONObject product = find(state.getJSONArray("products"), act.getString("productId"));
        LocalDateTime now = PromotionCalls.now(state);
        LocalDateTime end = PromotionCalls.at(now, act.getString("endTime"));
        LocalDateTime begin;
        String price = act.getString("price");
        boolean lastStep = false;
        List<String> steps = act.getJSONArray("steps") == null ? null : act.getJSONArray("steps").toJavaList(String.class);
        if (steps != null) {
            begin = PromotionCalls.at(now, steps.get(0).split("\\|")[0]);
            price = steps.get(0).split("\\|")[1];
            for (int i = 0; i < steps.size(); i++) {
                String[] step = steps.get(i).split("\\|");
                if (!now.isBefore(PromotionCalls.at(now, step[0]))) {
                    price = step[1];
                    lastStep = i == steps.size() - 1;
                }
            }
        } else {
            begin = PromotionCalls.at(now, act.getString("beginTime"));
        }
        String status = now.isBefore(begin) ? "w" : !now.isBefore(end) ? "e" : lastStep ? "b" : "s";

        JSONObject o = new JSONObject(true);
        o.put("id", act.getString("id"));
        o.put("productid", product.getString("id"));
        o.put("productname", product.getString("name"));
        o.put("producttype", act.getString("type"));
        o.put("picture", product.getString("pic"));
        o.put("price", price);
        o.put("marketprice", product.getString("price"));
        o.put("productnum", String.valueOf(act.getIntValue("stock")));
        o.put("sellcount", String.valueOf(act.getIntValue("sold")));
        o.put("qgNum", String.valueOf(act.getIntValue("limit")));
        o.put("qgStatus", status);
        o.put("begindate", begin.format(DATE_TIME));
        o.put("enddate", end.format(DATE_TIME));
        o.put("serverdate", now.format(DATE_TIME));
        if (steps != null)
            o.put("auctionArray", steps);
        return o;
    }

    /**
     * A product by id: one of "products", or a variant, which takes its style's other fields.
     */
    static JSONObject product(JSONObject state, String id) {
        JSONObject product = find(state.getJSONArray("products"), id);
        JSONObject variant = product == null ? find(state.getJSONArray("variants"), id) : null;
        if (variant == null)
            return product;
        JSONObject o = (JSONObject) find(state.getJSONArray("products"), variant.getString("of")).clone();
        o.putAll(variant);
        return o;
    }

    /** "颜色/尺寸" and the like when a product is a style whose variant must be chosen; else null. */
    static String attributesToChoose(JSONObject state, JSONObject product) {
        List<String> names = new ArrayList<>();
        for (String[] attr : new String[][] {{"color", "颜色"}, {"size", "尺寸"}, {"style", "风格"}})
            for (JSONObject v : list(state.getJSONArray("variants")))
                if (v.getString("of").equals(product.getString("id")) && v.containsKey(attr[0]) && !names.contains(attr[1]))
                    names.add(attr[1]);
        return names.isEmpty() ? null : String.join("/", names);
    }

    /**
     * A notice by text message when a flash sale or auction starts (the low-stock notice): one a
     * phone number and sale; answers the notice's id.
     */
    private static JSONObject smsRemind(JSONObject state, String actId, String mobile) {
        if (find(state.getJSONArray("acts"), actId) == null)
            return ShopServer.fail("活动不存在");
        if (mobile == null || !mobile.matches("1\\d{10}"))
            return ShopServer.fail("手机号格式不正确");
        JSONArray reminds = state.getJSONArray("smsReminds");
        if (reminds == null)
            state.put("smsReminds", reminds = new JSONArray());
        for (JSONObject r : list(reminds))
            if (r.getString("actId").equals(actId) && r.getString("mobile").equals(mobile))
                return ShopServer.fail("该手机号已设置提醒");
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(reminds.size() + 1));
        r.put("actId", actId);
        r.put("mobile", mobile);
        reminds.add(r);
        return ShopServer.ok(r.getString("id"));
    }

    static JSONObject find(JSONArray entries, String id) {
        for (JSONObject e : list(entries))
            if (e.getString("id").equals(id))
                return e;
        return null;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null)
            for (int i = 0; i < array.size(); i++)
                out.add(array.getJSONObject(i));
        return out;
    }
}
