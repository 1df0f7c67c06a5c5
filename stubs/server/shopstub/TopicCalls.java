/*
 * Part of the stand-in shop server: the topic calls. Hot topics under way and finished, page by
 * page; a topic with its newest comments and more comments page by page; praising a comment and
 * taking the praise back, counted per user; writing a comment. Comments are stored per topic,
 * newest last, each with the users who praise it.
 */
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TopicCalls {

    /** How many comments the topic detail carries: the first page (the app asks for pages of this size after it). */
    private static final int DETAIL_COMMENTS = 10;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private TopicCalls() {
    }

    static void install(ShopServer server) {
        server.register("topicList", p -> topicList(server.state(), p));
        server.register("topicDetail", p -> topicDetail(server.state(), p));
        server.register("topicCommentList", p -> commentList(server.state(), p));
        server.register("topicCommentPraise", p -> praise(server.state(), p));
        server.register("createTopicComment", p -> createComment(server.state(), p));
    }

    /** One page of the topics of a status, "c" under way or "e" finished (entity TopicList). */
    private static JSONObject topicList(JSONObject state, Map<String, String> p) {
        String status = "c".equals(p.get("status")) ? "underway" : "e".equals(p.get("status")) ? "finished" : "";
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject t : DetailCalls.list(state.getJSONArray("topics")))
            if (status.equals(t.getString("status")))
                topics.add(topic(t));
        return ShopServer.ok(page(topics, number(p.get("page")), number(p.get("count"))));
    }

    /** A topic as the lists and the home page show it (TopicBean): its comment count and its commenters' heads. */
    static JSONObject topic(JSONObject t) {
        List<JSONObject> comments = DetailCalls.list(t.getJSONArray("comments"));
        JSONObject topic = new JSONObject(true);
        topic.put("topicid", t.getString("id"));
        topic.put("title", t.getString("title"));
        topic.put("subtitle", t.getString("subtitle"));
        topic.put("sponsor", t.getString("sponsor"));
        topic.put("picture", t.getString("pic"));
        topic.put("commentnum", comments.size());
        JSONArray heads = new JSONArray();
        for (JSONObject c : comments)
            heads.add(c.getString("head"));
        topic.put("headurlList", heads);
        return topic;
    }

    /** A topic (resultObject) with its newest comments (resultInfo), marked for the asking user (entity TopicDetail). */
    private static JSONObject topicDetail(JSONObject state, Map<String, String> p) {
        JSONObject t = find(state, p.get("topicid"));
        if (t == null)
            return ShopServer.fail("话题不存在");
        JSONObject o = ShopServer.ok(comments(t, p.get("userid"), 1, DETAIL_COMMENTS));
        o.put("resultObject", topic(t));
        return o;
    }

    /** One page of a topic's comments, newest first (entity TopicCommentList). */
    private static JSONObject commentList(JSONObject state, Map<String, String> p) {
        JSONObject t = find(state, p.get("topicid"));
        if (t == null)
            return ShopServer.fail("话题不存在");
        return ShopServer.ok(comments(t, p.get("userid"), number(p.get("page")), number(p.get("count"))));
    }

    private static JSONArray comments(JSONObject topic, String userId, int page, int count) {
        List<JSONObject> newestFirst = new ArrayList<>();
        for (JSONObject c : DetailCalls.list(topic.getJSONArray("comments"))) {
            JSONObject bean = new JSONObject(true);
            bean.put("topiccommentid", c.getString("id"));
            bean.put("alias", c.getString("alias"));
            bean.put("headurl", c.getString("head"));
            bean.put("content", c.getString("text"));
            bean.put("createdate", c.getString("date"));
            bean.putAll(praiseInfo(c, userId));
            newestFirst.add(0, bean);
        }
        return page(newestFirst, page, count);
    }

    /** A comment's praise count and whether the user praises it, "1" or "0" (PraiseInfo). */
    private static JSONObject praiseInfo(JSONObject comment, String userId) {
        JSONArray by = comment.getJSONArray("praisedBy");
        JSONObject o = new JSONObject(true);
        o.put("praisenum", String.valueOf(by.size()));
        o.put("status", by.contains(userId) ? "1" : "0");
        return o;
    }

    /** The user praises a comment (type "1") or takes the praise back (type "0") (entity TopicCommentPraise). */
    private static JSONObject praise(JSONObject state, Map<String, String> p) {
        String userId = p.get("userid");
        if (user(state, userId) == null)
            return ShopServer.fail("请先登录");
        for (JSONObject t : DetailCalls.list(state.getJSONArray("topics")))
            for (JSONObject c : DetailCalls.list(t.getJSONArray("comments")))
                if (c.getString("id").equals(p.get("topiccommentid"))) {
                    JSONArray by = c.getJSONArray("praisedBy");
                    by.remove(userId);
                    if ("1".equals(p.get("type")))
                        by.add(userId);
                    return ShopServer.ok(praiseInfo(c, userId));
                }
        return ShopServer.fail("评论不存在");
    }

    /** The user's comment on a topic under way, stored as its newest (entity CreateTopicComment). */
    private static JSONObject createComment(JSONObject state, Map<String, String> p) {
        JSONObject user = user(state, p.get("userid"));
        if (user == null)
            return ShopServer.fail("请先登录");
        JSONObject t = find(state, p.get("topicid"));
        if (t == null)
            return ShopServer.fail("话题不存在");
        if (!"underway".equals(t.getString("status")))
            return ShopServer.fail("话题已结束");
        String text = String.valueOf(p.get("content")).trim();
        if (p.get("content") == null || text.isEmpty())
            return ShopServer.fail("请输入评论内容");
        JSONArray comments = t.getJSONArray("comments");
        JSONObject c = new JSONObject(true);
        c.put("id", t.getString("id") + "c" + (comments.size() + 1));
        c.put("userId", user.getString("userId"));
        c.put("alias", user.getString("nickName"));
        c.put("head", user.getString("headUrl"));
        c.put("text", text);
        c.put("date", LocalDateTime.now().format(DATE_TIME));
        c.put("praisedBy", new JSONArray());
        comments.add(c);
        JSONObject info = new JSONObject(true);
        info.put("status", "1");
        info.put("isprize", "n");
        info.put("sponsor", t.getString("sponsor"));
        return ShopServer.ok(info);
    }

    private static JSONObject find(JSONObject state, String topicId) {
        for (JSONObject t : DetailCalls.list(state.getJSONArray("topics")))
            if (t.getString("id").equals(topicId))
                return t;
        return null;
    }

    private static JSONObject user(JSONObject state, String userId) {
        for (JSONObject u : DetailCalls.list(state.getJSONObject("account").getJSONArray("users")))
            if (u.getString("userId").equals(userId))
                return u;
        return null;
    }

    /** Page `page` (from 1) of `count` items. */
    private static JSONArray page(List<JSONObject> items, int page, int count) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(page * count, items.size()); i++)
            out.add(items.get(i));
        return out;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
