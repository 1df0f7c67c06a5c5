/*
 * Part of the stand-in shop server: vouchers (代金卡, MyCardInfo) and coupons (抵用券 and 团购卡,
 * TicketCoupon) per user: lists by status, a voucher added by its number, a voucher checked
 * against an order being confirmed.
 *
 * State (seed checkout.json):
 *   "vouchers": [{"cardnumber", "userId" ("" until someone adds it by its number), "amount",
 *                "fullamount" (the goods of a warehouse's order it needs), "begindate",
 *                "expiredate", "status" ("n" unused, "y" used; past expiredate an unused one is
 *                listed as expired, "e")}].
 *   "tickets":  [{"userId", "kind" ("dyq" or "tgk"), "carNumber", "tip", "expire", "status" ("0"
 *                usable, "1" used); a 抵用券 also "amount" off an order whose goods reach
 *                "fullamount", typed by its number on the order confirm screen}].
 * A voucher chosen on the order confirm screen is kept on the user's confirmation (OrderCalls)
 * until the orders are created.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

final class VoucherCalls {

    private VoucherCalls() {
    }

    static void install(ShopServer server) {
        server.register("myCard", p -> myCard(server.state(), p.get("userId"), p.get("status")));
        server.register("submitDetails", p -> add(server.state(), p.get("userId"), p.get("cartNumber")));
        server.register("employCard", p -> employ(server.state(), p));
        server.register("ticketCouponsByBarcode", p -> tickets(server.state(), p.get("origId"), p.get("status")));
    }

    /** "n", "y" or "e" as listed: unused, used, or unused past its expiry. */
    private static String status(JSONObject card) {
        if ("n".equals(card.getString("status")) && card.getString("expiredate").compareTo(LocalDate.now().toString()) < 0)
            return "e";
        return card.getString("status");
    }

    /**
     * A user's vouchers (MyCard). "status" is "n", "y" or "e" for the coupon list's tabs; any
     * other value names a warehouse of the order being confirmed, whose unused vouchers are
     * listed, each "isemploy" "y" when that warehouse's goods reach its minimum.
     */
    private static JSONObject myCard(JSONObject state, String user, String status) {
        boolean forOrder = !"n".equals(status) && !"y".equals(status) && !"e".equals(status);
        BigDecimal amount = forOrder ? OrderCalls.confirmedAmount(state, user, status) : null;
        JSONArray out = new JSONArray();
        for (JSONObject card : DetailCalls.list(state.getJSONArray("vouchers"))) {
            if (!card.getString("userId").equals(user) || !status(card).equals(forOrder ? "n" : status))
                continue;
            JSONObject o = (JSONObject) card.clone();
            o.remove("userId");
            o.remove("status");
            o.put("isemploy", !forOrder || amount.compareTo(new BigDecimal(card.getString("fullamount"))) >= 0 ? "y" : "n");
            out.add(o);
        }
        return ShopServer.ok(out);
    }

    /** How many of a user's vouchers an order of a warehouse's goods of this amount (any, if null) may use. */
    static int usable(JSONObject state, String user, BigDecimal amount) {
        int n = 0;
        for (JSONObject card : DetailCalls.list(state.getJSONArray("vouchers")))
            if (card.getString("userId").equals(user) && "n".equals(status(card))
                    && (amount == null || amount.compareTo(new BigDecimal(card.getString("fullamount"))) >= 0))
                n++;
        return n;
    }

    static JSONObject card(JSONObject state, String cardNo) {
        for (JSONObject card : DetailCalls.list(state.getJSONArray("vouchers")))
            if (card.getString("cardnumber").equalsIgnoreCase(String.valueOf(cardNo).trim()))
                return card;
        return null;
    }

    /** Adds a voucher to the user's by its number, once. */
    private static JSONObject add(JSONObject state, String user, String cardNo) {
        if (user == null || user.isEmpty())
            return ShopServer.fail("请先登录");
        JSONObject card = card(state, cardNo);
        if (card == null)
            return ShopServer.fail("代金券不存在");
        if (card.getString("userId").equals(user))
            return ShopServer.fail("您已添加过该代金券");
        if (!card.getString("userId").isEmpty())
            return ShopServer.fail("该代金券已被他人使用");
        if (!"n".equals(status(card)))
            return ShopServer.fail("该代金券已过期");
        card.put("userId", user);
        return ShopServer.ok(null);
    }

    /**
     * Checks a voucher chosen for one warehouse of the user's confirmation ("deliveryId", its
     * first line "ocId", the voucher "cardNo"): the user's, unused, not expired, its minimum
     * reached, not on another warehouse. A voucher that passes is kept for the orders.
     */
    private static JSONObject employ(JSONObject state, Map<String, String> p) {
        String user = p.get("userId");
        JSONObject confirm = OrderCalls.confirmation(state, user);
        BigDecimal amount = OrderCalls.confirmedAmount(state, user, p.get("deliveryId"));
        if (confirm == null || amount.signum() == 0)
            return ShopServer.fail("订单已失效，请重新结算");
        JSONObject card = card(state, p.get("cardNo"));
        if (card == null || !card.getString("userId").equals(user) || !"n".equals(status(card)))
            return ShopServer.fail("代金券不可用");
        if (amount.compareTo(new BigDecimal(card.getString("fullamount"))) < 0)
            return ShopServer.fail("订单商品满" + card.getString("fullamount") + "元才能使用代金券" + card.getString("cardnumber"));
        JSONObject cards = confirm.getJSONObject("cards");
        for (Map.Entry<String, Object> e : cards.entrySet())
            if (e.getValue().equals(card.getString("cardnumber")) && !e.getKey().equals(p.get("deliveryId")))
                return ShopServer.fail("该代金券已用于其他订单");
        cards.put(p.get("deliveryId"), card.getString("cardnumber"));
        return ShopServer.ok(null);
    }

    /** A user's usable 抵用券 by its number, or null. */
    static JSONObject ticket(JSONObject state, String user, String number) {
        for (JSONObject t : DetailCalls.list(state.getJSONArray("tickets")))
            if (t.getString("carNumber").equalsIgnoreCase(number.trim()) && t.getString("userId").equals(user) && "dyq".equals(t.getString("kind"))
                    && "0".equals(t.getString("status")) && t.getString("expire").compareTo(LocalDate.now().toString()) >= 0)
                return t;
        return null;
    }

    /** A user's coupons with a status (TicketCouponList): 抵用券 and 团购卡 apart. */
    private static JSONObject tickets(JSONObject state, String user, String status) {
        JSONArray dyq = new JSONArray(), tgk = new JSONArray();
        for (JSONObject t : DetailCalls.list(state.getJSONArray("tickets"))) {
            if (t.getString("userId").equals(user) && t.getString("status").equals(status)) {
                JSONObject o = new JSONObject(true);
                o.put("carNumber", t.getString("carNumber"));
                o.put("tip", t.getString("tip"));
                o.put("expire", t.getString("expire"));
                ("dyq".equals(t.getString("kind")) ? dyq : tgk).add(o);
            }
        }
        JSONObject o = ShopServer.ok(null);
        o.put("dyqList", dyq);
        o.put("tgkList", tgk);
        o.put("total", String.valueOf(dyq.size() + tgk.size()));
        return o;
    }
}
