/*
 * Part of the stand-in shop server: the calls for the home page.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeCalls {

    /** The shop's mobile site, where banner and advertisement links point. */
    static final String SITE = "https://m.shop.example/";

    private HomeCalls() {
    }

    static void install(ShopServer server) {
        server.register("getIndex", p -> index(server.state()));
    }

    /**
     * The home page (entity HomePageDataList): the banners of the catalogue, the advertisement
     * pager, category and recommendation links of the home seed, the best-selling products in
     * stock, each brand with its best sellers, and the topics still under way.
     */
    private static JSONObject index(JSONObject state) {
        JSONObject home = state.getJSONObject("home");
        JSONObject info = new JSONObject(true);

        JSONArray banners = new JSONArray();
        for (JSONObject b : DetailCalls.list(state.getJSONArray("banners")))
            banners.add(ad(b.getString("pic"), bannerLink(b)));
        info.put("bannerList", banners);

        JSONArray activities = new JSONArray();
        for (JSONObject a : DetailCalls.list(home.getJSONArray("activities"))) {
            JSONObject ad = ad(a.getString("pic"), SITE + "qgDetail.html?proId=" + a.getString("productId"));
            ad.put("pagesitename", a.getString("title"));
            activities.add(ad);
        }
        info.put("activityList", activities);
        info.put("catalogList", links(home.getJSONArray("catalog")));
        info.put("recomList", links(home.getJSONArray("recommend")));

        List<JSONObject> selling = bestSelling(state, null);
        info.put("hotSaleList", products(selling, home.getIntValue("hotSaleCount")));

        JSONArray brands = new JSONArray();
        for (JSONObject brand : DetailCalls.list(state.getJSONArray("brands"))) {
            List<JSONObject> own = bestSelling(state, brand.getString("id"));
            if (own.isEmpty())
                continue;
            JSONObject b = ad(brand.getString("logo"), SITE + "list.html?brandid=" + brand.getString("id"));
            b.put("productList", products(own, home.getIntValue("brandProductCount")));
            brands.add(b);
        }
        info.put("brandList", brands);

        JSONArray topics = new JSONArray();
        for (JSONObject t : DetailCalls.list(state.getJSONArray("topics"))) {
            if (!"underway".equals(t.getString("status")) || topics.size() >= home.getIntValue("topicCount"))
                continue;
            topics.add(TopicCalls.topic(t));
        }
        info.put("topicList", topics);
        return ShopServer.ok(info);
    }

    /** Where a banner of the catalogue leads, by its type: a product, a flash sale, or a web page. */
    private static String bannerLink(JSONObject banner) {
        switch (String.valueOf(banner.getString("type"))) {
            case "product":
                return SITE + "goodDetail.html?id=" + banner.getString("link");
            case "act":
                return SITE + "qgDetail.html?proId=" + banner.getString("link");
            default:
                return banner.getString("link");
        }
    }

    static JSONObject ad(String image, String link) {
        JSONObject o = new JSONObject(true);
        o.put("advimagepath", image);
        o.put("advlinkpath", link);
        return o;
    }

    static JSONArray links(JSONArray entries) {
        JSONArray out = new JSONArray();
        for (JSONObject e : DetailCalls.list(entries)) {
            JSONObject ad = ad(e.getString("pic"), e.getString("link"));
            ad.put("pagesitename", e.getString("title"));
            out.add(ad);
        }
        return out;
    }

    /** The products in stock (of one brand, or all), most sold first. */
    private static List<JSONObject> bestSelling(JSONObject state, String brandId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : DetailCalls.list(state.getJSONArray("products")))
            if (p.getIntValue("stock") > 0 && (brandId == null || brandId.equals(p.getString("brandId"))))
                out.add(p);
        out.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        return out;
    }

    private static JSONArray products(List<JSONObject> products, int limit) {
        JSONArray out = new JSONArray();
        for (JSONObject p : products.subList(0, Math.min(limit, products.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.getString("id"));
            o.put("name", p.getString("name"));
            o.put("picture", p.getString("pic"));
            o.put("price", new BigDecimal(p.getString("price")));
            out.add(o);
        }
        return out;
    }

}
