/*
 * Part of the stand-in shop server: the calls for browsing: categories, hot words, product lists, filters, brands.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BrowseCalls {

    private BrowseCalls() {
    }

    static void install(ShopServer server) {
        server.register("filterProductList", p -> filterProductList(server.state(), p));
        server.register("hotWords", p -> ShopServer.ok(String.join("，",
                server.state().getJSONArray("hotWords").toJavaList(String.class))));
        server.register("filterCategoryList", p -> ShopServer.ok(categories(server.state())));
        server.register("filterBrandList", p -> ShopServer.ok(brands(server.state())));
        server.register("brandShowData", p -> brandShowData(server.state()));
    }

    /** Categories as FilterCategoryList holds them: id, name, childlist. */
    static JSONArray categories(JSONObject state) {
        JSONArray out = new JSONArray();
        for (JSONObject c : state.getJSONArray("categories").toJavaList(JSONObject.class)) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("name", c.getString("name"));
            JSONArray children = new JSONArray();
            for (JSONObject child : c.getJSONArray("children").toJavaList(JSONObject.class)) {
                JSONObject ch = new JSONObject(true);
                ch.put("id", child.getString("id"));
                ch.put("name", child.getString("name"));
                children.add(ch);
            }
            o.put("childlist", children);
            out.add(o);
        }
        return out;
    }

    private static JSONArray brands(JSONObject state) {
        JSONArray out = new JSONArray();
        for (JSONObject b : state.getJSONArray("brands").toJavaList(JSONObject.class)) {
            JSONObject o = new JSONObject(true);
            o.put("id", b.getString("id"));
            o.put("name", b.getString("name"));
            out.add(o);
        }
        return out;
    }

    /** The brand wall (all brands) and the chosen ones (those marked "chosen"), as BrandWall entries. */
    private static JSONObject brandShowData(JSONObject state) {
        JSONArray wall = new JSONArray();
        JSONArray chosen = new JSONArray();
        List<JSONObject> all = state.getJSONArray("brands").toJavaList(JSONObject.class);
        for (int i = 0; i < all.size(); i++) {
            JSONObject b = all.get(i);
            JSONObject o = new JSONObject(true);
            o.put("id", b.getString("id"));
            o.put("brandname", b.getString("name"));
            o.put("brandLogo", b.getString("logo"));
            o.put("smallpicture", b.getString("logo"));
            o.put("largePicture", b.getString("logo"));
            o.put("slogan", b.getString("slogan"));
            o.put("disPlayOrder", String.valueOf(i + 1));
            wall.add(o);
            if (b.getBooleanValue("chosen"))
                chosen.add(o);
        }
        JSONObject o = ShopServer.ok(null);
        o.put("brandWall", wall);
        o.put("selected", chosen);
        return o;
    }

    /** The category ids a catalogId stands for: itself, and its children when it is a top category. */
    private static List<String> categoryIds(JSONObject state, String catalogId) {
        List<String> ids = new ArrayList<>();
        ids.add(catalogId);
        for (JSONObject c : state.getJSONArray("categories").toJavaList(JSONObject.class))
            if (catalogId.equals(c.getString("id")))
                for (JSONObject child : c.getJSONArray("children").toJavaList(JSONObject.class))
                    ids.add(child.getString("id"));
        return ids;
    }

    private static String brandName(JSONObject state, String brandId) {
        for (JSONObject b : state.getJSONArray("brands").toJavaList(JSONObject.class))
            if (b.getString("id").equals(brandId))
                return b.getString("name");
        return "";
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Price in cents, as the filter's price range sends it. */
    private static long cents(String price) {
        return new BigDecimal(price).movePointRight(2).longValue();
    }

    /**
     * The products matching keyword (in the name or brand name), category, brand (one id or a
     * comma list), price range ("low~high" in cents, either side may be empty) and a product's
     * deliveryId, sorted by displayOrder (hsales/lsales, hprice/lprice, zuixin newest first; the
     * sales top by sales, the week's new ones newest first; else catalogue order), one
     * page of pageSize from pageNo (1-based), with the whole count in resultObject.total.
     */
    private static JSONObject filterProductList(JSONObject state, Map<String, String> p) {
        String keyword = p.get("keyword");
        String catalogId = empty(p.get("catalogId")) ? p.get("catId") : p.get("catalogId");
        String brandId = p.get("brandId");
        String range = p.get("priceRange");
        List<String> catIds = empty(catalogId) ? null : categoryIds(state, catalogId.trim());
        List<String> brandIds = empty(brandId) ? null : List.of(brandId.trim().split("\\s*,\\s*"));
        Long low = null, high = null;
        if (!empty(range)) {
            String[] lh = range.split("~", -1);
            if (!empty(lh[0]))
                low = Long.parseLong(lh[0].trim());
            if (lh.length > 1 && !empty(lh[1]))
                high = Long.parseLong(lh[1].trim());
        }

        List<JSONObject> found = new ArrayList<>();
        for (JSONObject prod : state.getJSONArray("products").toJavaList(JSONObject.class)) {
            if (!empty(keyword) && !prod.getString("name").contains(keyword.trim())
                    && !brandName(state, prod.getString("brandId")).contains(keyword.trim()))
                continue;
            if (catIds != null && !catIds.contains(prod.getString("categoryId")))
                continue;
            if (brandIds != null && !brandIds.contains(prod.getString("brandId")))
                continue;
            long price = cents(prod.getString("price"));
            if ((low != null && price < low) || (high != null && price > high))
                continue;
            if (!empty(p.get("deliveryId")) && !p.get("deliveryId").trim().equals(prod.getString("deliveryId")))
                continue;
            found.add(prod);
        }

        String order = p.get("displayOrder");
        if (empty(order) && "y".equals(p.get("salesTop")))
            order = "hsales";       // 销量榜
        if (empty(order) && "y".equals(p.get("weekProducts")))
            order = "zuixin";       // 一周上新
        Comparator<JSONObject> byPrice = Comparator.comparing(o -> new BigDecimal(o.getString("price")));
        Comparator<JSONObject> bySales = Comparator.comparingInt(o -> o.getIntValue("sales"));
        if ("lprice".equals(order))
            found.sort(byPrice);
        else if ("hprice".equals(order))
            found.sort(byPrice.reversed());
        else if ("lsales".equals(order))
            found.sort(bySales);
        else if ("hsales".equals(order))
            found.sort(bySales.reversed());
        else if ("zuixin".equals(order))
            found.sort(Comparator.comparingLong((JSONObject o) -> Long.parseLong(o.getString("id"))).reversed());

        int pageNo = empty(p.get("pageNo")) ? 1 : Integer.parseInt(p.get("pageNo").trim());
        int pageSize = empty(p.get("pageSize")) ? 20 : Integer.parseInt(p.get("pageSize").trim());
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JSONObject prod = found.get(i);
            JSONObject o = new JSONObject(true);
            o.put("id", prod.getString("id"));
            o.put("name", prod.getString("name"));
            o.put("picture", prod.getString("pic"));
            o.put("price", prod.getString("price"));
            o.put("marketprice", prod.getString("marketPrice"));
            o.put("isticket", "n");
            page.add(o);
        }
        JSONObject o = ShopServer.ok(page);
        JSONObject resultObject = new JSONObject(true);
        resultObject.put("total", found.size());
        o.put("resultObject", resultObject);
        return o;
    }
}
