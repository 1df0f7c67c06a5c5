/*
 * Part of the stand-in shop server: a user's orders after checkout. The order lists by status in
 * pages, an order's detail, cancelling an unpaid order (its stock goes back), and the film ticket
 * orders bought on the shop's film pages, with cancelling an unpaid one.
 *
 * State: the orders of OrderCalls ("orders", statuses there); an order cancelled gets "cancelReason".
 *   The lists by "orderState": "w" unpaid ("待付款"), "y" paid and waiting to be shipped ("待发货"),
 *   "n" shipped ("待收货", which the shop's back office sets; nothing here ships an order).
 *   "ticketOrders" (seed orders.json): TicketOrder fields, with "memberId" (the film member, the
 *   user's id) and the "showId" and "cinemaId" of the show; "orderStatus" "2" unpaid (seats held),
 *   "1" tickets being issued, "0" issued. Cancelling an unpaid one drops it and frees its seats.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MyOrderCalls {

    private MyOrderCalls() {
    }

    static void install(ShopServer server) {
        server.register("orderList", p -> list(server.state(), p));
        server.register("orderDetail", p -> detail(server.state(), p.get("userId"), p.get("orderId")));
        server.register("updateDetails", p -> cancel(server.state(), p));
        server.register("ticketOrderList", p -> ticketOrders(server.state(), p.get("memberId"), p.get("orderId")));
        server.register("submitRecord", p -> cancelTicket(server.state(), p));
    }

    /** A user's orders of one status (OrderList), newest first, a page of them; resultObject is how many are unpaid. */
    private static JSONObject list(JSONObject state, Map<String, String> p) {
        String status = "y".equals(p.get("orderState")) ? OrderCalls.PAID : "n".equals(p.get("orderState")) ? OrderCalls.SHIPPED : OrderCalls.UNPAID;
        List<JSONObject> mine = new ArrayList<>();
        int unpaid = 0;
        for (Object o : OrderCalls.table(state, "orders").values()) {
            JSONObject order = (JSONObject) o;
            if (order.getString("userId").equals(p.get("userId"))) {
                if (status.equals(order.getString("status")))
                    mine.add(order);
                if (OrderCalls.UNPAID.equals(order.getString("status")))
                    unpaid++;
            }
        }
        mine.sort(Comparator.comparingInt((JSONObject o) -> Integer.parseInt(o.getString("id"))).reversed());
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size;
        JSONArray page = new JSONArray();
        for (JSONObject order : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JSONObject info = amounts(order);
            info.put("expresscompany", "");
            info.put("expressnumber", "");
            info.put("s_quantity", String.valueOf(order.getIntValue("quantity")));
            page.add(info);
        }
        JSONObject o = ShopServer.ok(page);
        o.put("resultObject", String.valueOf(unpaid));
        return o;
    }

    /** What a list row and the detail share: the order, its amounts and lines (OdInfo). */
    private static JSONObject amounts(JSONObject order) {
        JSONObject info = new JSONObject(true);
        info.put("id", order.getString("id"));
        info.put("status", order.getString("status"));
        info.put("createdate", order.getString("createdate"));
        info.put("deliveryname", order.getString("deliveryname"));
        info.put("total", order.getString("goods"));
        info.put("shipfee", order.getString("shipfee"));
        info.put("discount", order.getString("discount"));
        info.put("amount", order.getString("total"));
        info.put("invoiceflag", order.get("invoice") == null ? "n" : "y");
        info.put("isticket", "n");
        JSONArray lines = new JSONArray();
        for (JSONObject line : DetailCalls.list(order.getJSONArray("lines"))) {
            JSONObject od = new JSONObject(true);
            od.put("productid", line.getString("productId"));
            od.put("productname", line.getString("name"));
            od.put("productpic", line.getString("pic"));
            od.put("price", line.getString("price"));
            od.put("quantity", line.getString("quantity"));
            od.put("cardnumber", order.getString("card"));
            lines.add(od);
        }
        info.put("odList", lines);
        return info;
    }

    /** The user's order, or null. */
    private static JSONObject order(JSONObject state, String user, String id) {
        JSONObject order = id == null ? null : OrderCalls.table(state, "orders").getJSONObject(id);
        return order != null && order.getString("userId").equals(user) ? order : null;
    }

    /** An order's detail (OrderDetail): its amounts and lines, and the address it goes to. */
    private static JSONObject detail(JSONObject state, String user, String id) {
        JSONObject order = order(state, user, id);
        if (order == null)
            return ShopServer.fail("订单不存在");
        JSONObject o = amounts(order);
        o.put("result", "0");
        o.put("message", "");
        o.put("agentid", "0");
        o.put("d_amount", "0.00");
        o.put("coinPaidAmount", "0.00");
        o.put("returncoin", "0");
        JSONObject to = order.getJSONObject("address");
        o.put("shipname", to.getString("name"));
        o.put("shiptel", to.getString("mobile"));
        o.put("shipinfo", to.getString("province") + to.getString("city") + to.getString("region") + to.getString("addrdetail"));
        return o;
    }

    /**
     * Cancels an unpaid order of the user for a reason: its lines' stock goes back to the products,
     * or, for a flash sale's or auction's order, to the act, which the user may then buy again.
     */
    private static JSONObject cancel(JSONObject state, Map<String, String> p) {
        JSONObject order = order(state, p.get("userId"), p.get("orderId"));
        if (order == null)
            return ShopServer.fail("订单不存在");
        if (!OrderCalls.UNPAID.equals(order.getString("status")))
            return ShopServer.fail(OrderCalls.CANCELLED.equals(order.getString("status")) ? "订单已取消" : "订单已支付，不能取消");
        if (p.get("reason") == null || p.get("reason").trim().isEmpty())
            return ShopServer.fail("请选择取消原因");
        order.put("status", OrderCalls.CANCELLED);
        order.put("cancelReason", p.get("reason"));
        JSONObject act = DetailCalls.find(state.getJSONArray("acts"), order.getString("actId"));
        for (JSONObject line : DetailCalls.list(order.getJSONArray("lines"))) {
            JSONObject holder = act != null ? act : OrderCalls.stockHolder(state, line.getString("productId"));
            holder.put("stock", holder.getIntValue("stock") + line.getIntValue("quantity"));
            JSONObject bought = act == null ? null : OrderCalls.table(state, "qgBought").getJSONObject(act.getString("id"));
            if (bought != null && bought.containsKey(order.getString("userId")))
                bought.put(order.getString("userId"), Math.max(0, bought.getIntValue(order.getString("userId")) - line.getIntValue("quantity")));
        }
        return ShopServer.ok(null);
    }

    /** A film member's ticket orders (TicketOrderList), or the one named. */
    private static JSONObject ticketOrders(JSONObject state, String member, String id) {
        JSONArray out = new JSONArray();
        for (JSONObject t : DetailCalls.list(state.getJSONArray("ticketOrders")))
            if (t.getString("memberId").equals(member) && (id == null || id.isEmpty() || t.getString("orderId").equals(id)))
                out.add(t);
        JSONObject o = ShopServer.ok(null);
        o.put("orderinfo", out);
        return o;
    }

    /** Cancels an unpaid ticket order of a show at a cinema: the order goes, its seats are free again. */
    private static JSONObject cancelTicket(JSONObject state, Map<String, String> p) {
        for (JSONObject t : DetailCalls.list(state.getJSONArray("ticketOrders"))) {
            if (!t.getString("orderId").equals(p.get("orderId")) || !t.getString("showId").equals(p.get("showId"))
                    || !t.getString("cinemaId").equals(p.get("cinemaId")))
                continue;
            if (!"2".equals(t.getString("orderStatus")))
                return ShopServer.fail("已出票的订单不能取消");
            state.getJSONArray("ticketOrders").remove(t);
            return ShopServer.ok(null);
        }
        return ShopServer.fail("订单不存在");
    }
}
