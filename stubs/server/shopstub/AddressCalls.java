/*
 * Part of the stand-in shop server: delivery addresses per user (list, one, save new or changed,
 * delete, the default one first) and the regions the address form picks from.
 *
 * State (seed checkout.json):
 *   "addresses": [{"userId", "id", "name", "sex" ("u" 先生, "f" 女士), "province", "city", "region",
 *                 "address", "addrdetail" (the street address, as the screens show it), "mobile",
 *                 "mainflag" ("y" on the user's default)}]; "addressSeq": the last id handed out.
 *   "regions": {"<province>": {"<city>": ["<region>", ...]}}; the picker names them by name.
 */
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class AddressCalls {

    private AddressCalls() {
    }

    static void install(ShopServer server) {
        server.register("addressList", p -> ShopServer.ok(addresses(server.state(), p.get("userId"))));
        server.register("addressInfo", p -> {
            JSONObject a = find(server.state(), p.get("userId"), p.get("addressId"));
            if (a == null)
                return ShopServer.fail("地址不存在");
            JSONObject o = ShopServer.ok(null);
            o.putAll(bean(a));
            return o;
        });
        server.register("distributionDataByFields", p -> save(server.state(), p));
        server.register("submitPair", p -> delete(server.state(), p.get("userId"), p.get("addressId")));
        server.register("provinceList", p -> names(server.state().getJSONObject("regions").keySet()));
        server.register("provinceListWithCallback", p -> {
            JSONObject cities = server.state().getJSONObject("regions").getJSONObject(p.get("provinceId"));
            return cities == null ? ShopServer.fail("没有该省份") : names(cities.keySet());
        });
        server.register("queryProvinceList", p -> {
            JSONObject cities = server.state().getJSONObject("regions").getJSONObject(p.get("provinceId"));
            JSONArray regions = cities == null ? null : cities.getJSONArray(p.get("cityId"));
            return regions == null ? ShopServer.fail("没有该城市") : names(regions.toJavaList(String.class));
        });
    }

    /** A user's addresses (AddressInfo entries), the default first; none without a user. */
    private static JSONArray addresses(JSONObject state, String userId) {
        JSONArray out = new JSONArray();
        for (JSONObject a : DetailCalls.list(state.getJSONArray("addresses")))
            if (a.getString("userId").equals(userId))
                out.add("y".equals(a.getString("mainflag")) ? 0 : out.size(), bean(a));
        return out;
    }

    private static JSONObject bean(JSONObject a) {
        JSONObject o = (JSONObject) a.clone();
        o.remove("userId");
        return o;
    }

    /** One of the user's addresses, or null. */
    static JSONObject find(JSONObject state, String userId, String addressId) {
        JSONObject a = DetailCalls.find(state.getJSONArray("addresses"), addressId);
        return a == null || !a.getString("userId").equals(userId) ? null : a;
    }

    /**
     * Saves the address form (InfoFields: title name, subtitle sex, content province, imageUrl
     * city, tip region, remark street address, extra mobile, note "y" for the default) as a new
     * address, or over the one "addressId" names. A user's first address is the default; a new
     * default takes the mark from the others. Answers the address's id.
     */
    private static JSONObject save(JSONObject state, Map<String, String> p) {
        String user = p.get("userId");
        if (user == null || user.isEmpty())
            return ShopServer.fail("请先登录");
        JSONObject f = JSON.parseObject(p.get("infoFields"));
        if (f == null || isEmpty(f.getString("title")))
            return ShopServer.fail("请输入收货人姓名");
        if (isEmpty(f.getString("content")) || isEmpty(f.getString("imageUrl")) || isEmpty(f.getString("tip")))
            return ShopServer.fail("请选择所在地区");
        if (isEmpty(f.getString("remark")))
            return ShopServer.fail("请输入详细地址");
        if (f.getString("extra") == null || !f.getString("extra").matches("1\\d{10}"))
            return ShopServer.fail("手机号格式不正确");
        JSONArray all = state.getJSONArray("addresses");
        JSONObject a;
        if (isEmpty(p.get("addressId"))) {
            int id = state.getIntValue("addressSeq") + 1;
            state.put("addressSeq", id);
            a = new JSONObject(true);
            a.put("userId", user);
            a.put("id", String.valueOf(id));
            all.add(a);
        } else if ((a = find(state, user, p.get("addressId"))) == null) {
            return ShopServer.fail("地址不存在");
        }
        a.put("name", f.getString("title"));
        a.put("sex", f.getString("subtitle"));
        a.put("province", f.getString("content"));
        a.put("city", f.getString("imageUrl"));
        a.put("region", f.getString("tip"));
        a.put("address", f.getString("remark"));
        a.put("addrdetail", f.getString("remark"));
        a.put("mobile", f.getString("extra"));
        boolean first = addresses(state, user).size() == 1;
        a.put("mainflag", first || "y".equals(f.getString("note")) ? "y" : "n");
        if ("y".equals(a.getString("mainflag")))
            for (JSONObject other : DetailCalls.list(all))
                if (other != a && other.getString("userId").equals(user))
                    other.put("mainflag", "n");
        return ShopServer.ok(a.getString("id"));
    }

    /** Deletes one of the user's addresses; the next one left becomes the default if it was. */
    private static JSONObject delete(JSONObject state, String userId, String addressId) {
        JSONObject a = find(state, userId, addressId);
        if (a == null)
            return ShopServer.fail("地址不存在");
        state.getJSONArray("addresses").remove(a);
        JSONArray left = addresses(state, userId);
        if ("y".equals(a.getString("mainflag")) && !left.isEmpty())
            find(state, userId, left.getJSONObject(0).getString("id")).put("mainflag", "y");
        return ShopServer.ok(null);
    }

    /** A region level as ProvinceListResult holds it: one {"name"} each. */
    private static JSONObject names(Iterable<String> names) {
        JSONArray out = new JSONArray();
        for (String name : names) {
            JSONObject o = new JSONObject(true);
            o.put("name", name);
            out.add(o);
        }
        return ShopServer.ok(out);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
