/*
 * Part of the stand-in shop server: the cart. Adding (and buying at once), the cart list with its
 * checked lines, counts, deleting, the badge count, the add-money exchanges of each shipping
 * warehouse, and the calls the cart makes before the order confirm screen.
 *
 * State (the server's, under these keys):
 *   "carts":  {"<userId>": [line, ...]}; a line: {"id", "productId", "quantity" (int),
 *             "checked" ("y"/""), "exchange" (true for an add-money exchange; its price is the
 *             exchange's, it is never checked and always ordered with its warehouse)}.
 *             The key "" holds the cart of a phone whose user is not logged in.
 *   "buyNow": {"<userId>": line}: the product a user buys at once, outside the cart.
 *   "cartSeq": the last line id handed out.
 *   "exchanges" (seed cart.json): per warehouse ("deliveryId"): "title", "description",
 *             "fullamount" (the checked goods of that warehouse it needs), "price" (paid for the
 *             exchanged product) and "products" (ids).
 * Calls that name a user ("userId") act on that user's cart; the others on the cart of the user
 * the phone last named (ShopServer keeps it as "phoneUser"), as the shop's session did.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartCalls {

    private CartCalls() {
    }

    static void install(ShopServer server) {
        server.register("submitNumberedRecord", p -> add(server.state(), p));
        server.register("cartList", p -> list(server.state(), owner(server.state(), p)));
        server.register("updateCartQuantity", p -> check(server.state(), p));
        server.register("cartCount", p -> ShopServer.ok(count(server.state())));
        server.register("submitUserCount", p -> changeQuantity(server.state(), p));
        server.register("updateBarcodeQuantity", p -> delete(server.state(), p));
        server.register("submitIdCard", p -> ShopServer.ok(null));
        server.register("confirmOrder", p -> confirm(server.state(), p));
        server.register("activityBatchnoInfo", p -> exchangeList(server.state(), p));
        server.register("exchangeItem", p -> exchange(server.state(), p));
    }

    /** The user a call acts for: the one it names, else the one the phone last named ("" if none). */
    static String owner(JSONObject state, Map<String, String> p) {
        String user = p.containsKey("userId") ? p.get("userId") : state.getString("phoneUser");
        return user == null ? "" : user;
    }

    /** The lines of a user's cart, made on first use. */
    static JSONArray cart(JSONObject state, String user) {
        JSONObject carts = state.getJSONObject("carts");
        if (carts == null)
            state.put("carts", carts = new JSONObject(true));
        JSONArray lines = carts.getJSONArray(user);
        if (lines == null)
            carts.put(user, lines = new JSONArray());
        return lines;
    }

    /**
     * Adds a product to the phone user's cart (cartFlag "y"), or sets it as what the user buys at
     * once ("n"). A product sold by its colours, sizes or styles is refused until one is chosen;
     * the quantity in the cart may not pass the stock.
     */
    private static JSONObject add(JSONObject state, Map<String, String> p) {
        JSONObject product = DetailCalls.product(state, p.get("productId"));
        if (product == null)
            return ShopServer.fail("商品不存在");
        String choose = DetailCalls.attributesToChoose(state, product);
        if (choose != null)
            return ShopServer.fail("请选择" + choose);
        int count = parseInt(p.get("count"));
        if (count < 1)
            return ShopServer.fail("购买数量有误");
        String user = owner(state, p);
        int stock = product.getIntValue("stock");
        if (!"y".equals(p.get("cartFlag"))) {
            if (count > stock)
                return ShopServer.fail(stock == 0 ? "商品已售罄" : "库存不足，最多可购买" + stock + "件");
            JSONObject buy = line(state, product.getString("id"), count);
            JSONObject buyNow = state.getJSONObject("buyNow");
            if (buyNow == null)
                state.put("buyNow", buyNow = new JSONObject(true));
            buyNow.put(user, buy);
            return ShopServer.ok(null);
        }
        JSONArray lines = cart(state, user);
        JSONObject existing = null;
        for (JSONObject l : list(lines))
            if (!l.getBooleanValue("exchange") && l.getString("productId").equals(product.getString("id")))
                existing = l;
        int inCart = existing == null ? 0 : existing.getIntValue("quantity");
        if (inCart + count > stock)
            return ShopServer.fail(stock == 0 ? "商品已售罄" : "库存不足，购物车中已有" + inCart + "件，库存" + stock + "件");
        if (existing != null)
            existing.put("quantity", inCart + count);
        else
            lines.add(line(state, product.getString("id"), count));
        return ShopServer.ok(null);
    }

    private static JSONObject line(JSONObject state, String productId, int quantity) {
        int id = state.getIntValue("cartSeq") + 1;
        state.put("cartSeq", id);
        JSONObject l = new JSONObject(true);
        l.put("id", String.valueOf(id));
        l.put("productId", productId);
        l.put("quantity", quantity);
        l.put("checked", "y");
        return l;
    }

    /**
     * The cart list for the phone's user. With "cartId" (ids, comma-separated) the lines named are
     * checked and the others not; without it the checks stay.
     */
    private static JSONObject check(JSONObject state, Map<String, String> p) {
        String user = owner(state, p);
        if (p.containsKey("cartId")) {
            List<String> ids = Arrays.asList(p.get("cartId").split(","));
            for (JSONObject l : list(cart(state, user)))
                if (!l.getBooleanValue("exchange"))
                    l.put("checked", ids.contains(l.getString("id")) ? "y" : "");
        }
        return list(state, user);
    }

    /**
     * The cart as CartListResult holds it: one group a warehouse (its add-money exchange:
     * "y" qualified, "n" not yet, "b" taken), the lines in ocList, an exchange taken marked
     * isactivity "y".
     */
    static JSONObject list(JSONObject state, String user) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject l : list(cart(state, user))) {
            JSONObject product = DetailCalls.product(state, l.getString("productId"));
            String deliveryId = product.getString("deliveryId");
            JSONObject group = groups.get(deliveryId);
            if (group == null) {
                group = new JSONObject(true);
                JSONObject delivery = DetailCalls.find(state.getJSONArray("deliveries"), deliveryId);
                group.put("deliveryid", deliveryId);
                group.put("deliveryname", delivery == null ? "" : delivery.getString("name"));
                group.put("ocList", new JSONArray());
                groups.put(deliveryId, group);
            }
            JSONObject item = new JSONObject(true);
            item.put("id", l.getString("id"));
            item.put("productid", product.getString("id"));
            item.put("name", product.getString("name"));
            item.put("picture", product.getString("pic"));
            item.put("price", price(state, l));
            item.put("marketprice", product.getString("marketPrice"));
            item.put("quantity", l.getIntValue("quantity"));
            item.put("isgift", "n");
            item.put("ispitchon", l.getString("checked"));
            item.put("isactivity", l.getBooleanValue("exchange") ? "y" : "n");
            group.getJSONArray("ocList").add(item);
        }
        JSONArray out = new JSONArray();
        for (JSONObject group : groups.values()) {
            JSONObject ex = exchangeOf(state, group.getString("deliveryid"));
            if (ex != null) {
                boolean taken = false;
                for (JSONObject item : list(group.getJSONArray("ocList")))
                    taken |= "y".equals(item.getString("isactivity"));
                BigDecimal amount = checkedAmount(state, user, group.getString("deliveryid"));
                group.put("actname", ex.getString("title"));
                group.put("description", ex.getString("description"));
                group.put("fullamount", ex.getString("fullamount"));
                group.put("isprice", ex.getString("price"));
                group.put("isqualification", taken ? "b" : amount.compareTo(new BigDecimal(ex.getString("fullamount"))) >= 0 ? "y" : "n");
            }
            out.add(group);
        }
        JSONObject o = ShopServer.ok(out);
        o.put("resultObject", out.isEmpty() ? "购物车还是空的" : "");
        return o;
    }

    /** How many pieces the phone user's cart holds (add-money exchanges aside). */
    private static int count(JSONObject state) {
        int n = 0;
        for (JSONObject l : list(cart(state, owner(state, new LinkedHashMap<>()))))
            if (!l.getBooleanValue("exchange"))
                n += l.getIntValue("quantity");
        return n;
    }

    /** A line's new quantity: at least 1, at most the stock. */
    private static JSONObject changeQuantity(JSONObject state, Map<String, String> p) {
        JSONObject l = findLine(cart(state, owner(state, p)), p.get("cartId"));
        if (l == null || l.getBooleanValue("exchange"))
            return ShopServer.fail("购物车中没有该商品");
        int quantity = parseInt(p.get("quantity"));
        int stock = DetailCalls.product(state, l.getString("productId")).getIntValue("stock");
        if (quantity < 1)
            return ShopServer.fail("购买数量有误");
        if (quantity > stock)
            return ShopServer.fail("库存不足，最多可购买" + stock + "件");
        l.put("quantity", quantity);
        return ShopServer.ok(null);
    }

    /** Deletes the lines named in "cartIds"; a warehouse's exchange goes once it has no goods left. */
    private static JSONObject delete(JSONObject state, Map<String, String> p) {
        JSONArray lines = cart(state, owner(state, p));
        List<String> ids = Arrays.asList(String.valueOf(p.get("cartIds")).split(","));
        if (!lines.removeIf(o -> ids.contains(((JSONObject) o).getString("id"))))
            return ShopServer.fail("购物车中没有所选商品");
        lines.removeIf(o -> ((JSONObject) o).getBooleanValue("exchange")
                && checkedAmount(state, lines, deliveryOf(state, (JSONObject) o), false).signum() == 0);
        return ShopServer.ok(null);
    }

    /**
     * Confirms an order before the confirm screen (ConfOrder, as OrderCalls.confirm makes it).
     * "productId" holds either the cart lines to order (with the cart's exchanges) or the product
     * the user buys at once; each must still be in stock.
     */
    private static JSONObject confirm(JSONObject state, Map<String, String> p) {
        String user = owner(state, p);
        if (user.isEmpty())
            return ShopServer.fail("请先登录");
        List<JSONObject> order = new ArrayList<>();
        JSONArray lines = cart(state, user);
        for (String id : String.valueOf(p.get("productId")).split(",")) {
            JSONObject l = findLine(lines, id);
            if (l != null)
                order.add(l);
        }
        JSONObject buyNow = state.getJSONObject("buyNow") == null ? null : state.getJSONObject("buyNow").getJSONObject(user);
        if (order.isEmpty() && buyNow != null && buyNow.getString("productId").equals(p.get("productId")))
            order.add(buyNow);
        if (order.isEmpty())
            return ShopServer.fail("购物车中没有所选商品");
        for (JSONObject l : order) {
            JSONObject product = DetailCalls.product(state, l.getString("productId"));
            if (l.getIntValue("quantity") > product.getIntValue("stock"))
                return ShopServer.fail(product.getString("name") + "库存不足");
        }
        return OrderCalls.confirm(state, user, order, order.get(0) == buyNow);
    }

    /**
     * The add-money exchange of a warehouse (ActivityBatchnoInfo): resultObject is what the
     * checked goods of that warehouse come to, each product "0" may be taken, "1" not yet
     * (amount not reached), "2" taken.
     */
    private static JSONObject exchangeList(JSONObject state, Map<String, String> p) {
        String user = owner(state, p);
        String deliveryId = p.get("deliveryId");
        JSONObject ex = exchangeOf(state, deliveryId);
        if (ex == null)
            return ShopServer.fail("该仓库没有换购活动");
        BigDecimal amount = checkedAmount(state, user, deliveryId);
        boolean met = amount.compareTo(new BigDecimal(ex.getString("fullamount"))) >= 0;
        String taken = null;
        for (JSONObject l : list(cart(state, user)))
            if (l.getBooleanValue("exchange") && deliveryId.equals(deliveryOf(state, l)))
                taken = l.getString("productId");
        JSONArray products = new JSONArray();
        for (String id : ex.getJSONArray("products").toJavaList(String.class)) {
            JSONObject product = DetailCalls.product(state, id);
            JSONObject item = new JSONObject(true);
            item.put("productid", id);
            item.put("name", product.getString("name"));
            item.put("picture", product.getString("pic"));
            item.put("marketprice", product.getString("price"));
            item.put("vendibilityNum", product.getIntValue("stock"));
            item.put("exchangeStatus", id.equals(taken) ? "2" : met ? "0" : "1");
            products.add(item);
        }
        JSONObject group = new JSONObject(true);
        group.put("title", ex.getString("title"));
        group.put("description", ex.getString("description"));
        group.put("fullamount", ex.getString("fullamount"));
        group.put("price", ex.getString("price"));
        group.put("isqualification", met ? "y" : "n");
        group.put("activitydetailList", products);
        JSONObject o = ShopServer.ok(new JSONArray(List.of(group)));
        o.put("resultObject", amount.toPlainString());
        return o;
    }

    /** Takes one product of a warehouse's exchange into the cart, in place of one taken before. */
    private static JSONObject exchange(JSONObject state, Map<String, String> p) {
        String user = owner(state, p);
        String deliveryId = p.get("deliveryId");
        JSONObject ex = exchangeOf(state, deliveryId);
        if (ex == null || !ex.getJSONArray("products").contains(p.get("productId")))
            return ShopServer.fail("该商品不参加换购");
        if (checkedAmount(state, user, deliveryId).compareTo(new BigDecimal(ex.getString("fullamount"))) < 0)
            return ShopServer.fail("还未满" + ex.getString("fullamount") + "元，不能换购");
        if (DetailCalls.product(state, p.get("productId")).getIntValue("stock") < 1)
            return ShopServer.fail("换购商品已抢光");
        JSONArray lines = cart(state, user);
        lines.removeIf(o -> ((JSONObject) o).getBooleanValue("exchange") && deliveryId.equals(deliveryOf(state, (JSONObject) o)));
        JSONObject l = line(state, p.get("productId"), 1);
        l.put("checked", "");
        l.put("exchange", true);
        lines.add(l);
        return ShopServer.ok(null);
    }

    private static JSONObject exchangeOf(JSONObject state, String deliveryId) {
        for (JSONObject ex : list(state.getJSONArray("exchanges")))
            if (ex.getString("deliveryId").equals(deliveryId))
                return ex;
        return null;
    }

    private static BigDecimal checkedAmount(JSONObject state, String user, String deliveryId) {
        return checkedAmount(state, cart(state, user), deliveryId, true);
    }

    /** What the goods (exchanges aside) of a warehouse come to: the checked ones, or all. */
    private static BigDecimal checkedAmount(JSONObject state, JSONArray lines, String deliveryId, boolean checkedOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject l : list(lines))
            if (!l.getBooleanValue("exchange") && deliveryId.equals(deliveryOf(state, l))
                    && (!checkedOnly || "y".equals(l.getString("checked"))))
                sum = sum.add(new BigDecimal(price(state, l)).multiply(BigDecimal.valueOf(l.getIntValue("quantity"))));
        return sum.setScale(2);
    }

    private static String deliveryOf(JSONObject state, JSONObject line) {
        return DetailCalls.product(state, line.getString("productId")).getString("deliveryId");
    }

    /** A line's unit price: the product's, or for an exchange the exchange's. */
    static String price(JSONObject state, JSONObject line) {
        if (line.getBooleanValue("exchange"))
            return exchangeOf(state, deliveryOf(state, line)).getString("price");
        return DetailCalls.product(state, line.getString("productId")).getString("price");
    }

    private static JSONObject findLine(JSONArray lines, String id) {
        for (JSONObject l : list(lines))
            if (l.getString("id").equals(id))
                return l;
        return null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static List<JSONObject> list(JSONArray array) {
        return DetailCalls.list(array);
    }
}
