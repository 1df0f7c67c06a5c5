/*
 * Part of the stand-in shop server: orders. The totals of the order confirm screen (freight per
 * warehouse, the vouchers each may use), creating the orders (one a warehouse, or one for a flash
 * sale), the pay types and their quota, paying through the payment stand-in, the pay status and
 * the invoice of paid orders; and the page of delivery rules.
 * The payment services (Alipay, WeChat pay, bank pay pages) are not rebuilt: their stand-in here
 * (payPage) takes no money and sends the phone back unpaid.
 *
 * State:
 *   "orders":   {"<id>": order}, ids from "orderSeq" (seed checkout.json), numbers as text. An order:
 *               {"id", "userId", "payId" (the payment serial number, "P" and "paySeq": the orders
 *               created together share it; paying a set of orders again gives them a new one),
 *               "status", "createdate" ("yyyy-MM-dd HH:mm:ss"), "deliveryId", "deliveryname",
 *               "lines": [{"productId", "name", "pic", "price", "quantity" (int), "weight"}],
 *               "quantity" (int, pieces), "goods" (what the lines come to), "shipfee",
 *               "discount" (the voucher's and the coupon's), "card" (the voucher's number, or ""),
 *               "ticket" (the 抵用券's number typed on the order, or ""), "total" (to pay: goods +
 *               shipfee - discount), amounts as text with two decimals, "address" ({"name",
 *               "mobile", "province", "city", "region", "addrdetail"}), "remark", "payType" (the
 *               last one chosen, or ""), "invoice" (null, or {"type" "pp"/"zy", "title", "content"}),
 *               "actId" (a flash sale's or auction's, or "")}. A flash-sale order adds its
               quantity to what the user bought of the act ("qgBought", see PromotionCalls).
 *   status:     the texts the order screens compare (MyOrderListAdapter, OrderDetailFragment):
 *               "待付款" unpaid (their R.string.jQ branch: pay and cancel offered), "待发货" paid (their
 *               R.string.jP branch), "待收货" shipped (R.string.jR: the parcel can be tracked), "已取消"
 *               cancelled (MyOrderCalls). An order is paid when its status is neither "待付款" nor "已取消".
 *               Nothing here pays or ships one: the payment stand-in answers unpaid (a test sets the status).
 *   "confirms": {"<userId>": {"lines": [cart line ids, or the buy-now line's], "buyNow" (bool),
 *               "amounts": {"<deliveryId>": goods}, "cards": {"<deliveryId>": voucher number}}}: the
 *               order the user last confirmed, until its orders are created.
 *   "freights" (seed): per warehouse "fee", free from "freeFrom" (goods of that warehouse).
 *   "payTypes" (seed): PayInfo fields; an activity pay type's "quota" is how many places are left.
 *   "invoiceTitles" (seed): the invoice titles offered (InvoicecontentList).
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderCalls {

    static final String UNPAID = "待付款";
    static final String PAID = "待发货";
    static final String SHIPPED = "待收货";
    static final String CANCELLED = "已取消";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OrderCalls() {
    }

    static void install(ShopServer server) {
        server.register("createOrders", p -> create(server.state(), p));
        server.register("createQgOrders", p -> createQg(server.state(), p));
        server.register("orderPaytype", p -> payTypes(server.state(), p.get("token"), p.get("orderId")));
        server.register("checkQuota", p -> {
            JSONObject type = DetailCalls.find(byValue(server.state()), p.get("payType"));
            return type != null && type.getIntValue("quota") > 0 ? ShopServer.ok(null) : ShopServer.fail("活动名额已满");
        });
        server.register("mzfb", p -> pay(server, p.get("orderId"), p.get("userId"), p.get("payType")));
        server.register("orderPayStatus", p -> payStatus(server.state(), p.get("orderId")));
        server.register("invoiceInfo", p -> {
            JSONObject o = ShopServer.ok(null);
            o.put("invoicecontentList", server.state().getJSONArray("invoiceTitles"));
            return o;
        });
        server.register("saveDeliveryOptions", p -> invoice(server.state(), p));
        server.register("distributionData", p -> ShopServer.ok(shipRules(server.state())));
    }

    /**
     * The order confirm screen's order (ConfOrder) for the lines a user confirms (cart lines, or
     * the buy-now line), kept as the user's confirmation: one entry a warehouse with its goods,
     * freight, what it comes to and how many of the user's vouchers it may use; resultObject is
     * "pieces|goods|freight|total|orders".
     */
    static JSONObject confirm(JSONObject state, String user, List<JSONObject> lines, boolean buyNow) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        JSONArray ids = new JSONArray();
        for (JSONObject l : lines) {
            ids.add(l.getString("id"));
            JSONObject product = DetailCalls.product(state, l.getString("productId"));
            JSONObject group = groups.computeIfAbsent(product.getString("deliveryId"), d -> group(state, d));
            JSONObject oc = new JSONObject(true);
            oc.put("id", l.getString("id"));
            oc.put("name", product.getString("name"));
            oc.put("price", CartCalls.price(state, l));
            oc.put("quantity", String.valueOf(l.getIntValue("quantity")));
            oc.put("weight", product.getString("weight"));
            group.getJSONArray("ocList").add(oc);
            group.put("s_quantity", group.getIntValue("s_quantity") + l.getIntValue("quantity"));
            group.put("p_amount", group.getBigDecimal("p_amount").add(
                    new BigDecimal(CartCalls.price(state, l)).multiply(BigDecimal.valueOf(l.getIntValue("quantity")))));
        }
        JSONObject amounts = new JSONObject(true);
        JSONArray out = new JSONArray();
        BigDecimal goods = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        int pieces = 0;
        for (JSONObject group : groups.values()) {
            BigDecimal amount = group.getBigDecimal("p_amount").setScale(2);
            BigDecimal ship = freight(state, group.getString("deliveryid"), amount);
            goods = goods.add(amount);
            freight = freight.add(ship);
            pieces += group.getIntValue("s_quantity");
            amounts.put(group.getString("deliveryid"), amount.toPlainString());
            group.put("p_amount", amount.toPlainString());
            group.put("shiprice", ship.toPlainString());
            group.put("s_amount", amount.add(ship).toPlainString());
            group.put("r_amount", amount.add(ship).toPlainString());
            group.put("s_quantity", String.valueOf(group.getIntValue("s_quantity")));
            group.put("employno", String.valueOf(VoucherCalls.usable(state, user, amount)));
            group.put("cardamount", "");
            out.add(group);
        }
        JSONObject confirm = new JSONObject(true);
        confirm.put("lines", ids);
        confirm.put("buyNow", buyNow);
        confirm.put("amounts", amounts);
        confirm.put("cards", new JSONObject(true));
        table(state, "confirms").put(user, confirm);
        JSONObject o = ShopServer.ok(out);
        o.put("resultObject", pieces + "|" + goods.toPlainString() + "|" + freight.toPlainString() + "|"
                + goods.add(freight).toPlainString() + "|" + out.size());
        return o;
    }

    private static JSONObject group(JSONObject state, String deliveryId) {
        JSONObject group = new JSONObject(true);
        group.put("deliveryid", deliveryId);
        group.put("deliveryname", DetailCalls.find(state.getJSONArray("deliveries"), deliveryId).getString("name"));
        group.put("ocList", new JSONArray());
        group.put("s_quantity", 0);
        group.put("p_amount", BigDecimal.ZERO);
        return group;
    }

    private static BigDecimal freight(JSONObject state, String deliveryId, BigDecimal goods) {
        for (JSONObject rule : DetailCalls.list(state.getJSONArray("freights")))
            if (rule.getString("deliveryId").equals(deliveryId) && goods.compareTo(new BigDecimal(rule.getString("freeFrom"))) < 0)
                return new BigDecimal(rule.getString("fee"));
        return new BigDecimal("0.00");
    }

    /** The user's confirmation, or null. */
    static JSONObject confirmation(JSONObject state, String user) {
        return table(state, "confirms").getJSONObject(user);
    }

    /** What the goods of a warehouse come to in the user's confirmation (0 if none). */
    static BigDecimal confirmedAmount(JSONObject state, String user, String deliveryId) {
        JSONObject confirm = confirmation(state, user);
        String amount = confirm == null ? null : confirm.getJSONObject("amounts").getString(deliveryId);
        return amount == null ? BigDecimal.ZERO : new BigDecimal(amount);
    }

    /**
     * Creates the orders of the user's confirmation, one a warehouse, unpaid, sent to the address
     * named: the lines leave the cart (or the buy-now line goes), their stock leaves the products,
     * each warehouse's voucher is used. Answers CreateOrders: the order ids (comma-separated) and
     * their payment serial number.
     */
    private static JSONObject create(JSONObject state, Map<String, String> p) {
        String user = CartCalls.owner(state, p);
        JSONObject confirm = confirmation(state, user);
        if (user.isEmpty() || confirm == null)
            return ShopServer.fail("订单已失效，请重新结算");
        JSONObject address = AddressCalls.find(state, user, p.get("addressId"));
        if (address == null)
            return ShopServer.fail("请选择收货地址");
        boolean buyNow = confirm.getBooleanValue("buyNow");
        JSONArray cart = CartCalls.cart(state, user);
        List<JSONObject> lines = new ArrayList<>();
        for (String id : confirm.getJSONArray("lines").toJavaList(String.class)) {
            JSONObject l = null;
            for (JSONObject c : buyNow ? Arrays.asList(table(state, "buyNow").getJSONObject(user)) : DetailCalls.list(cart))
                if (c != null && c.getString("id").equals(id))
                    l = c;
            if (l == null)
                return ShopServer.fail("购物车中没有所选商品");
            if (l.getIntValue("quantity") > stockHolder(state, l.getString("productId")).getIntValue("stock"))
                return ShopServer.fail(DetailCalls.product(state, l.getString("productId")).getString("name") + "库存不足");
            lines.add(l);
        }
        // The coupon number typed on each warehouse's order, in their order ("0" for none).
        List<String> warehouses = new ArrayList<>();
        for (JSONObject l : lines)
            if (!warehouses.contains(DetailCalls.product(state, l.getString("productId")).getString("deliveryId")))
                warehouses.add(DetailCalls.product(state, l.getString("productId")).getString("deliveryId"));
        String[] typed = String.valueOf(p.get("ticketIds")).split("\\|");
        Map<String, JSONObject> tickets = new LinkedHashMap<>();
        for (int i = 0; i < warehouses.size() && i < typed.length; i++) {
            if (typed[i].trim().isEmpty() || "0".equals(typed[i].trim()))
                continue;
            JSONObject ticket = VoucherCalls.ticket(state, user, typed[i]);
            if (ticket == null || confirmedAmount(state, user, warehouses.get(i)).compareTo(new BigDecimal(ticket.getString("fullamount"))) < 0)
                return ShopServer.fail("抵用券" + typed[i].trim() + "不可用");
            tickets.put(warehouses.get(i), ticket);
        }
        String payId = nextPayId(state);
        Map<String, JSONObject> orders = new LinkedHashMap<>();
        for (JSONObject l : lines) {
            JSONObject product = DetailCalls.product(state, l.getString("productId"));
            JSONObject order = orders.computeIfAbsent(product.getString("deliveryId"),
                    d -> newOrder(state, user, payId, d, address, p.get("remark"), ""));
            addLine(order, product, CartCalls.price(state, l), l.getIntValue("quantity"));
            JSONObject stock = stockHolder(state, l.getString("productId"));
            stock.put("stock", stock.getIntValue("stock") - l.getIntValue("quantity"));
        }
        for (JSONObject order : orders.values()) {
            JSONObject card = VoucherCalls.card(state, confirm.getJSONObject("cards").getString(order.getString("deliveryId")));
            if (card != null) {
                card.put("status", "y");
                order.put("card", card.getString("cardnumber"));
                order.put("discount", new BigDecimal(card.getString("amount")).setScale(2).toPlainString());
            }
            JSONObject ticket = tickets.get(order.getString("deliveryId"));
            if (ticket != null) {
                ticket.put("status", "1");
                order.put("ticket", ticket.getString("carNumber"));
                order.put("discount", new BigDecimal(order.getString("discount")).add(new BigDecimal(ticket.getString("amount"))).toPlainString());
            }
            total(state, order);
        }
        if (buyNow)
            table(state, "buyNow").remove(user);
        else
            cart.removeIf(o -> confirm.getJSONArray("lines").contains(((JSONObject) o).getString("id")));
        table(state, "confirms").remove(user);
        return created(new ArrayList<>(orders.values()));
    }

    /**
     * Creates the order of a flash sale or auction (actId) for the user, "quantity" pieces (one
     * when the confirm screen sends none) at the price it has now, while it is on, within its
     * limit per buyer and its stock.
     */
    private static JSONObject createQg(JSONObject state, Map<String, String> p) {
        String user = CartCalls.owner(state, p);
        JSONObject act = DetailCalls.find(state.getJSONArray("acts"), p.get("actId"));
        if (act == null)
            return ShopServer.fail("活动不存在");
        JSONObject detail = DetailCalls.actDetail(state, act.getString("id"));
        if ("w".equals(detail.getString("qgStatus")) || "e".equals(detail.getString("qgStatus")))
            return ShopServer.fail("w".equals(detail.getString("qgStatus")) ? "活动尚未开始" : "活动已结束");
        JSONObject address = AddressCalls.find(state, user, p.get("addressId"));
        if (address == null)
            return ShopServer.fail("请选择收货地址");
        int quantity = p.get("quantity") == null || !p.get("quantity").matches("\\d+") ? 1 : Integer.parseInt(p.get("quantity"));
        JSONObject bought = state.getJSONObject("qgBought").getJSONObject(act.getString("id"));
        if (bought == null)
            state.getJSONObject("qgBought").put(act.getString("id"), bought = new JSONObject(true));
        if (quantity < 1 || bought.getIntValue(user) + quantity > act.getIntValue("limit"))
            return ShopServer.fail("每人限购" + act.getIntValue("limit") + "件");
        if (quantity > act.getIntValue("stock"))
            return ShopServer.fail("已抢光");
        act.put("stock", act.getIntValue("stock") - quantity);
        bought.put(user, bought.getIntValue(user) + quantity);
        JSONObject product = DetailCalls.product(state, act.getString("productId"));
        JSONObject order = newOrder(state, user, nextPayId(state), product.getString("deliveryId"), address, p.get("remark"), act.getString("id"));
        addLine(order, product, detail.getString("price"), quantity);
        total(state, order);
        return created(List.of(order));
    }

    private static JSONObject newOrder(JSONObject state, String user, String payId, String deliveryId,
            JSONObject address, String remark, String actId) {
        int id = state.getIntValue("orderSeq") + 1;
        state.put("orderSeq", id);
        JSONObject order = new JSONObject(true);
        order.put("id", String.valueOf(id));
        order.put("userId", user);
        order.put("payId", payId);
        order.put("status", UNPAID);
        order.put("createdate", LocalDateTime.now().format(DATE_TIME));
        order.put("deliveryId", deliveryId);
        order.put("deliveryname", DetailCalls.find(state.getJSONArray("deliveries"), deliveryId).getString("name"));
        order.put("lines", new JSONArray());
        order.put("quantity", 0);
        order.put("goods", "0.00");
        order.put("discount", "0.00");
        order.put("card", "");
        order.put("ticket", "");
        JSONObject to = new JSONObject(true);
        for (String key : new String[] {"name", "mobile", "province", "city", "region", "addrdetail"})
            to.put(key, address.getString(key));
        order.put("address", to);
        order.put("remark", remark == null ? "" : remark);
        order.put("payType", "");
        order.put("invoice", null);
        order.put("actId", actId);
        table(state, "orders").put(order.getString("id"), order);
        return order;
    }

    private static void addLine(JSONObject order, JSONObject product, String price, int quantity) {
        JSONObject line = new JSONObject(true);
        line.put("productId", product.getString("id"));
        line.put("name", product.getString("name"));
        line.put("pic", product.getString("pic"));
        line.put("price", price);
        line.put("quantity", quantity);
        line.put("weight", product.getString("weight"));
        order.getJSONArray("lines").add(line);
        order.put("quantity", order.getIntValue("quantity") + quantity);
        order.put("goods", new BigDecimal(order.getString("goods"))
                .add(new BigDecimal(price).multiply(BigDecimal.valueOf(quantity))).setScale(2).toPlainString());
    }

    /** The freight of an order's warehouse for its goods, and what is left to pay. */
    private static void total(JSONObject state, JSONObject order) {
        BigDecimal goods = new BigDecimal(order.getString("goods"));
        BigDecimal ship = freight(state, order.getString("deliveryId"), goods);
        BigDecimal due = goods.add(ship);
        BigDecimal discount = new BigDecimal(order.getString("discount")).min(due);
        order.put("shipfee", ship.toPlainString());
        order.put("discount", discount.toPlainString());
        order.put("total", due.subtract(discount).toPlainString());
    }

    /** CreateOrders (and CreateQgOrders, which takes the same fields) for orders just created. */
    private static JSONObject created(List<JSONObject> orders) {
        BigDecimal goods = BigDecimal.ZERO, due = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        int pieces = 0;
        List<String> ids = new ArrayList<>();
        for (JSONObject order : orders) {
            ids.add(order.getString("id"));
            goods = goods.add(new BigDecimal(order.getString("goods")).add(new BigDecimal(order.getString("shipfee"))));
            due = due.add(new BigDecimal(order.getString("total")));
            discount = discount.add(new BigDecimal(order.getString("discount")));
            pieces += order.getIntValue("quantity");
        }
        JSONObject o = ShopServer.ok(null);
        o.put("orderids", String.join(",", ids));
        o.put("orderpayids", orders.get(0).getString("payId"));
        o.put("s_amount", goods.toPlainString());
        o.put("d_amount", discount.toPlainString());
        o.put("o_amount", due.toPlainString());
        o.put("s_quantity", String.valueOf(pieces));
        o.put("o_quantity", String.valueOf(orders.size()));
        o.put("redirectflag", "n");
        return o;
    }

    /** The orders a payment serial number or a comma-separated list of order ids names (of the user, if one is given). */
    static List<JSONObject> orders(JSONObject state, String user, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(state, "orders").values())
            if (((JSONObject) o).getString("payId").equals(ids))
                out.add((JSONObject) o);
        if (out.isEmpty() && ids != null)
            for (String id : ids.split(","))
                out.add(table(state, "orders").getJSONObject(id.trim()));
        if (out.isEmpty() || out.contains(null) || (user != null && out.stream().anyMatch(o -> !o.getString("userId").equals(user))))
            return List.of();
        return out;
    }

    private static boolean paid(JSONObject order) {
        return !UNPAID.equals(order.getString("status")) && !CANCELLED.equals(order.getString("status"));
    }

    /**
     * The pay types for orders (OrderPaytype): what they come to and their payment serial number,
     * a new one when they were not created together.
     */
    private static JSONObject payTypes(JSONObject state, String user, String ids) {
        List<JSONObject> orders = orders(state, user, ids);
        if (orders.isEmpty())
            return ShopServer.fail("订单不存在");
        if (orders.stream().anyMatch(o -> !UNPAID.equals(o.getString("status"))))
            return ShopServer.fail("订单无需支付");
        if (orders.stream().map(o -> o.getString("payId")).distinct().count() > 1) {
            String payId = nextPayId(state);
            orders.forEach(o -> o.put("payId", payId));
        }
        JSONObject o = created(orders);
        o.put("orderids", orders.get(0).getString("payId"));
        JSONArray types = new JSONArray();
        for (JSONObject type : DetailCalls.list(state.getJSONArray("payTypes"))) {
            JSONObject t = (JSONObject) type.clone();
            t.remove("quota");
            types.add(t);
        }
        o.put("resultInfo", types);
        o.put("coinNum", "0");
        o.put("isCoinPay", "n");
        o.put("isPayPwd", "n");
        return o;
    }

    /** The pay types by value ("id"), for DetailCalls.find. */
    private static JSONArray byValue(JSONObject state) {
        JSONArray out = new JSONArray();
        for (JSONObject type : DetailCalls.list(state.getJSONArray("payTypes"))) {
            JSONObject t = (JSONObject) type.clone();
            t.put("id", t.getString("paytypevalue"));
            out.add(t);
        }
        return out;
    }

    /**
     * Pays orders with a pay type (its app form "...App" names the same type): WeChat gets the
     * request for its app (WxInfo, in resultObject), the others the address of their pay page
     * (resultInfo), which the payment stand-in serves.
     */
    private static JSONObject pay(ShopServer server, String ids, String user, String payType) {
        List<JSONObject> orders = orders(server.state(), user, ids);
        if (orders.isEmpty())
            return ShopServer.fail("订单不存在");
        String type = payType == null ? "" : payType.replaceFirst("App$", "");
        if (DetailCalls.find(byValue(server.state()), type) == null)
            return ShopServer.fail("不支持该支付方式");
        orders.forEach(o -> o.put("payType", type));
        String payId = orders.get(0).getString("payId");
        JSONObject o = ShopServer.ok(server.url().replace("/ppgServlet", "/pay/" + type + "?payId=" + payId));
        if ("wx".equals(type)) {
            JSONObject req = new JSONObject(true);
            req.put("appid", "YOUR_WECHAT_APP_ID");
            req.put("partnerid", "stand-in");
            req.put("prepayid", payId);
            req.put("noncestr", payId);
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", "");
            o.put("resultObject", req.toJSONString());
        }
        return o;
    }

    /**
     * The payment stand-in's pages: a pay page (/pay/<type>?payId=...) takes no money and sends
     * the phone back to the shop's return page with the payment serial number ("orderFlowId"),
     * as a payment left unpaid returns; the return page says so.
     */
    static void payPage(ShopServer server, HttpExchange exchange) throws IOException {
        String payId = "";
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&"))
            if (pair.startsWith("payId="))
                payId = pair.substring("payId=".length());
        byte[] body = "<p>支付未完成，返回商户</p>".getBytes(StandardCharsets.UTF_8);
        if (!exchange.getRequestURI().getPath().equals("/pay/return"))
            exchange.getResponseHeaders().set("Location", server.url().replace("/ppgServlet", "/pay/return?orderFlowId=" + payId));
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(exchange.getResponseHeaders().containsKey("Location") ? 302 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** OrderPayStatus of orders (by serial number or ids): paid or not, the amount, whether an invoice may still be asked. */
    private static JSONObject payStatus(JSONObject state, String ids) {
        List<JSONObject> orders = orders(state, null, ids);
        if (orders.isEmpty())
            return ShopServer.fail("订单不存在");
        if (!orders.stream().allMatch(OrderCalls::paid))
            return ShopServer.fail("订单未支付");
        JSONObject o = ShopServer.ok(null);
        o.put("amount", created(orders).getString("o_amount"));
        o.put("invoiceflag", String.valueOf(orders.stream().anyMatch(order -> order.get("invoice") == null)));
        o.put("isticket", "n");
        return o;
    }

    /** An invoice for paid orders: its type ("pp"/"zy"), title (one of the invoice titles) and content. */
    private static JSONObject invoice(JSONObject state, Map<String, String> p) {
        List<JSONObject> orders = orders(state, p.get("token"), p.get("orderIds"));
        if (orders.isEmpty())
            return ShopServer.fail("订单不存在");
        if (!orders.stream().allMatch(OrderCalls::paid))
            return ShopServer.fail("订单未支付，不能开发票");
        String title = null;
        for (JSONObject t : DetailCalls.list(state.getJSONArray("invoiceTitles")))
            if (t.getString("value").equals(p.get("title")))
                title = t.getString("name");
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (title == null || content.isEmpty() || !Arrays.asList("pp", "zy").contains(p.get("invoiceType")))
            return ShopServer.fail("请填写发票抬头");
        for (JSONObject order : orders) {
            JSONObject invoice = new JSONObject(true);
            invoice.put("type", p.get("invoiceType"));
            invoice.put("title", title);
            invoice.put("content", content);
            order.put("invoice", invoice);
        }
        return ShopServer.ok(null);
    }

    /** The delivery rules page (DistributionData): each warehouse, how soon it ships, its freight. */
    private static String shipRules(JSONObject state) {
        StringBuilder html = new StringBuilder("<h3>配送须知</h3>");
        for (JSONObject d : DetailCalls.list(state.getJSONArray("deliveries"))) {
            html.append("<p>").append(d.getString("name")).append("：下单后").append(d.getString("hours")).append("小时内发货");
            for (JSONObject rule : DetailCalls.list(state.getJSONArray("freights")))
                if (rule.getString("deliveryId").equals(d.getString("id")))
                    html.append("，运费").append(rule.getString("fee")).append("元，满").append(rule.getString("freeFrom")).append("元包邮");
            html.append("</p>");
        }
        return html.toString();
    }

    /** Where a product's stock is kept: the product, or its variant. */
    static JSONObject stockHolder(JSONObject state, String productId) {
        JSONObject p = DetailCalls.find(state.getJSONArray("products"), productId);
        return p != null ? p : DetailCalls.find(state.getJSONArray("variants"), productId);
    }

    private static String nextPayId(JSONObject state) {
        int id = state.getIntValue("paySeq") + 1;
        state.put("paySeq", id);
        return "P" + id;
    }

    /** How many of a user's orders wait to be paid (the person tab's figure). */
    static int unpaid(JSONObject state, String user) {
        int n = 0;
        for (Object o : table(state, "orders").values())
            if (user.equals(((JSONObject) o).getString("userId")) && UNPAID.equals(((JSONObject) o).getString("status")))
                n++;
        return n;
    }

    /** A top-level object of the state by key, made on first use. */
    static JSONObject table(JSONObject state, String key) {
        JSONObject t = state.getJSONObject(key);
        if (t == null)
            state.put(key, t = new JSONObject(true));
        return t;
    }
}
