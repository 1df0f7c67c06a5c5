/*
 * Part of the stand-in shop server: the person centre and points (拍币): each user's points
 * records, whose sum is the balance; the daily tasks (scan, sign, share, shop), each paid once a
 * day; rewards waiting to be collected; the transcript of scan runs; the ranking; the person
 * tab's figures and advertisements.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeSet;

final class PersonCalls {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The records' method of the daily sign-in (its task in the seed's task list). */
    private static final String SIGN = "ep";

    private PersonCalls() {
    }

    static void install(ShopServer server) {
        // Points records, newest first: type "y" the gains, "n" the spendings (CoinRecordInfo).
        server.register("coinRecordInfo", p -> {
            boolean gains = !"n".equals(p.get("type"));
            JSONArray list = new JSONArray();
            JSONArray records = person(server, p.get("userId")).getJSONArray("records");
            for (int i = records.size() - 1; i >= 0; i--)
                if (records.getJSONObject(i).getIntValue("quantity") > 0 == gains)
                    list.add(records.get(i));
            return ShopServer.ok(page(list, p));
        });
        // The ways to gain points with today's figures (EarnCoinInfo.resultInfo: EarnCoinList).
        server.register("earnCoinInfo", p -> {
            JSONObject person = person(server, p.get("userId"));
            JSONArray tasks = new JSONArray();
            for (Object o : tasks(server)) {
                JSONObject task = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("taskName", task.getString("taskName"));
                row.put("coinNum", task.getString("coinNum"));
                row.put("isComplete", doneToday(person, task.getString("type")) ? "y" : "n");
                tasks.add(row);
            }
            JSONObject info = new JSONObject(true);
            info.put("myCoinNum", String.valueOf(balance(person)));
            info.put("isUnactivatedCoin", person.getIntValue("unactivatedCoin") > 0 ? "y" : "n");
            info.put("dailyTaskList", tasks);
            return ShopServer.ok(info);
        });
        // A daily task's points, once a day ("ep": the sign-in), or "jl": the rewards waiting
        // (GetCoinInfo.resultInfo: the points given).
        server.register("coinInfo", p -> {
            if (AccountCalls.user(server, "userId", p.get("userId")) == null)
                return ShopServer.fail("请先登录");
            JSONObject person = person(server, p.get("userId"));
            String type = p.get("type");
            int points;
            if ("jl".equals(type)) {
                points = person.getIntValue("unactivatedCoin");
                if (points <= 0)
                    return ShopServer.fail("暂无可领取的奖励");
                person.put("unactivatedCoin", "0");
                type = "sc";
            } else {
                JSONObject task = null;
                for (Object o : tasks(server))
                    if (((JSONObject) o).getString("type").equals(type))
                        task = (JSONObject) o;
                if (task == null)
                    return ShopServer.fail("没有这项任务");
                if (doneToday(person, type))
                    return ShopServer.fail(SIGN.equals(type) ? "今天已经签到过了" : "今天已经领取过了");
                points = task.getIntValue("coinNum");
            }
            JSONObject record = new JSONObject(true);
            record.put("getmethod", type);
            record.put("quantity", String.valueOf(points));
            record.put("createdate", LocalDateTime.now().format(DATE_TIME));
            record.put("orderid", "");
            record.put("changedays", "");
            person.getJSONArray("records").add(record);
            return ShopServer.ok(String.valueOf(points));
        });
        // The user's transcript: scan runs and the points they earned (MyTranscriptsInfo).
        server.register("myTranscripts", p -> ShopServer.ok(page(person(server, p.get("userId")).getJSONArray("transcripts"), p)));
        // The ranking of scan runs (MyRankInfo).
        server.register("myRankInfo", p -> ShopServer.ok(server.state().getJSONObject("person").getJSONArray("ranking")));
    }

    /** The person tab's figures of a user, over those the account gives (UserResultInfo). */
    static void figures(ShopServer server, String userId, JSONObject info) {
        JSONObject person = person(server, userId);
        info.put("coinNum", String.valueOf(balance(person)));
        // The last run of days signed in a row; it goes on while it reaches today or yesterday.
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Object o : person.getJSONArray("records"))
            if (SIGN.equals(((JSONObject) o).getString("getmethod")))
                days.add(LocalDate.parse(((JSONObject) o).getString("createdate").substring(0, 10)));
        int run = 0;
        for (LocalDate day = days.isEmpty() ? null : days.last(); day != null && days.contains(day); day = day.minusDays(1))
            run++;
        info.put("dayNum", String.valueOf(run));
        info.put("isSerialScan", run > 0 && !days.last().isBefore(LocalDate.now().minusDays(1)) ? "y" : "n");
        info.put("isUnactivatedReward", person.getIntValue("unactivatedCoin") > 0 ? "y" : "n");
        info.put("advertisementList", server.state().getJSONObject("person").getJSONArray("advertisements"));
    }

    /** A user's points state, made empty on first use. */
    private static JSONObject person(ShopServer server, String userId) {
        JSONObject users = server.state().getJSONObject("person").getJSONObject("users");
        JSONObject person = users.getJSONObject(String.valueOf(userId));
        if (person == null) {
            person = new JSONObject(true);
            person.put("unactivatedCoin", "0");
            person.put("records", new JSONArray());
            person.put("transcripts", new JSONArray());
            users.put(String.valueOf(userId), person);
        }
        return person;
    }

    private static JSONArray tasks(ShopServer server) {
        return server.state().getJSONObject("person").getJSONArray("tasks");
    }

    private static int balance(JSONObject person) {
        int sum = 0;
        for (Object o : person.getJSONArray("records"))
            sum += ((JSONObject) o).getIntValue("quantity");
        return sum;
    }

    private static boolean doneToday(JSONObject person, String type) {
        String today = LocalDate.now().toString();
        for (Object o : person.getJSONArray("records")) {
            JSONObject record = (JSONObject) o;
            if (record.getString("getmethod").equals(type) && record.getString("createdate").startsWith(today))
                return true;
        }
        return false;
    }

    /** One page (pageNo from 1, pageSize rows) of a list. */
    private static JSONArray page(JSONArray list, Map<String, String> p) {
        int size = Math.max(1, parse(p.get("pageSize"), 20));
        int from = Math.max(0, (parse(p.get("pageNo"), 1) - 1) * size);
        return new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
