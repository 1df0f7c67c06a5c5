/*
 * Part of the stand-in shop server: the scan calls: a user's scan records (what was scanned and
 * when) and the month's summary the scan record screen shows (scan days, share of users beaten,
 * the run of days in a row and the bonus it leads to). Seed dates are days before today.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class ScanCalls {

    private ScanCalls() {
    }

    static void install(ShopServer server) {
        server.register("scanRecordHeadInfo", p -> head(server.state().getJSONObject("scan"), p.get("userId"), p.get("date")));
        server.register("scanRecordTailInfo", p -> tail(server.state().getJSONObject("scan"), p.get("userId"), p.get("date"),
                p.get("pageNo"), p.get("pageSize")));
    }

    private static LocalDate day(JSONObject record) {
        return LocalDate.now().minusDays(record.getIntValue("daysAgo"));
    }

    /** The user's records, newest first; of one month ("yyyy-MM") when it is given. */
    private static List<JSONObject> records(JSONObject scan, String userId, String month) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : scan.getJSONArray("records")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("userId").equals(userId) && (month == null || month.isEmpty() || day(r).toString().startsWith(month)))
                out.add(r);
        }
        out.sort(Comparator.comparing((JSONObject r) -> day(r) + " " + r.getString("time")).reversed());
        return out;
    }

    private static Set<LocalDate> days(JSONObject scan, String userId, String month) {
        Set<LocalDate> days = new TreeSet<>();
        for (JSONObject r : records(scan, userId, month))
            days.add(day(r));
        return days;
    }

    /** One page of the user's records (ScanRecordTailInfo.resultInfo). */
    private static JSONObject tail(JSONObject scan, String userId, String month, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize), from = (Integer.parseInt(pageNo) - 1) * size;
        List<JSONObject> all = records(scan, userId, month);
        JSONArray page = new JSONArray();
        for (JSONObject r : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("productName", r.getString("productName"));
            o.put("scanTime", day(r) + " " + r.getString("time"));
            page.add(o);
        }
        return ShopServer.ok(page);
    }

    /**
     * The month's summary (ScanRecordHeadInfo.resultInfo): its scan days, counted from its first
     * day up to today; the share of the other users with fewer scan days that month; the run of
     * days in a row (across months) that reaches that end (or the day before), and the days and
     * coins to the next bonus, given every bonusDays days in a row.
     */
    private static JSONObject head(JSONObject scan, String userId, String month) {
        YearMonth ym = YearMonth.parse(month);
        LocalDate end = ym.atEndOfMonth().isBefore(LocalDate.now()) ? ym.atEndOfMonth() : LocalDate.now();
        Set<LocalDate> days = days(scan, userId, month);
        Set<String> others = new HashSet<>();
        for (Object o : scan.getJSONArray("records"))
            others.add(((JSONObject) o).getString("userId"));
        others.remove(userId);
        int beaten = 0;
        for (String other : others)
            if (days(scan, other, month).size() < days.size())
                beaten++;
        Set<LocalDate> allDays = days(scan, userId, null);
        LocalDate d = allDays.contains(end) ? end : end.minusDays(1);
        int run = 0;
        for (; allDays.contains(d); d = d.minusDays(1))
            run++;
        int bonusDays = scan.getIntValue("bonusDays");
        JSONObject o = new JSONObject(true);
        o.put("dayNum", String.valueOf(days.size()));
        o.put("startDate", ym.atDay(1).toString());
        o.put("endDate", end.toString());
        o.put("rate", String.valueOf(others.isEmpty() ? 0 : 100 * beaten / others.size()));
        o.put("isSerialScan", run >= 2 ? "y" : "n");
        o.put("bonusesStatus", run >= bonusDays ? "1" : "2");
        o.put("nextBonusesDayNum", String.valueOf(bonusDays - run % bonusDays));
        o.put("bonusesCoinNum", scan.getString("bonusCoins"));
        return ShopServer.ok(o);
    }
}
