/*
 * Part of the stand-in shop server: the calls for accounts: users, codes, logins, union accounts, phone binding, pay passwords;
 * the QQ, Weibo and WeChat sign-in pages.
 */
package shopstub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class AccountCalls {

    private AccountCalls() {
    }

    static void install(ShopServer server) {
        // Login with phone and password: UserInfo (OpenMemberLoginResult.resultInfo).
        server.register("openMemberLogin", p -> {
            JSONObject user = user(server, "mobile", p.get("userName"));
            if (user == null)
                return ShopServer.fail("该手机号未注册");
            if (!user.getString("password").equals(p.get("password")))
                return ShopServer.fail("密码错误");
            user.put("loginToken", "T" + user.getString("userId") + "-" + next(server, "nextCode"));
            return ShopServer.ok(userInfo(user));
        });
        // A verification code sent to a phone (register, retrieve password, binding, pay password).
        server.register("updateUserTel", p -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1\\d{10}"))
                return ShopServer.fail("手机号格式不正确");
            String code = String.format("%06d", (Math.abs(phone.hashCode()) + 7919 * next(server, "nextCode")) % 1000000);
            account(server).getJSONObject("codes").put(phone, code);
            System.out.println("(text message to " + phone + ": 验证码 " + code + ")");
            return ShopServer.ok(null);
        });
        // Register: the code must be the one issued to the phone; answers the new user id.
        server.register("registerAccount", p -> {
            String phone = p.get("phone");
            if (!takeCode(server, phone, p.get("verifyCode")))
                return ShopServer.fail("验证码错误");
            if (user(server, "mobile", phone) != null)
                return ShopServer.fail("该手机号已注册");
            JSONObject user = newUser(server, phone, p.get("password"));
            JSONObject o = ShopServer.ok(user.getString("userId"));
            o.put("isBindMobile", "y");
            return o;
        });
        // Retrieve password: phone, code, new password.
        server.register("updateRecord", p -> {
            String mobile = p.get("mobile");
            JSONObject user = user(server, "mobile", mobile);
            if (user == null)
                return ShopServer.fail("该手机号未注册");
            if (!takeCode(server, mobile, p.get("code")))
                return ShopServer.fail("验证码错误");
            user.put("password", p.get("password"));
            return ShopServer.ok(null);
        });
        // Third-party login: the union account of (source, alias), made on first use, not yet bound.
        server.register("unionLogin", p -> {
            JSONObject union = null;
            for (Object o : account(server).getJSONArray("unions")) {
                JSONObject u = (JSONObject) o;
                if (u.getString("source").equals(p.get("source")) && u.getString("alias").equals(p.get("alias")))
                    union = u;
            }
            if (union == null) {
                union = new JSONObject(true);
                union.put("id", String.valueOf(next(server, "nextUserId")));
                union.put("source", p.get("source"));
                union.put("alias", p.get("alias"));
                union.put("registerdate", "2026-01-01");
                union.put("isBindingMobile", "n");
                account(server).getJSONArray("unions").add(union);
            }
            return ShopServer.ok(cusBean(union));
        });
        // Binding a phone to a union account with a code: the account becomes a user of that phone.
        server.register("bindMobile", p -> {
            JSONObject union = null;
            for (Object o : account(server).getJSONArray("unions"))
                if (((JSONObject) o).getString("id").equals(p.get("userId")))
                    union = (JSONObject) o;
            if (union == null)
                return ShopServer.fail("账号不存在");
            if (!takeCode(server, p.get("mobile"), p.get("code")))
                return ShopServer.fail("验证码错误");
            union.put("isBindingMobile", "y");
            union.put("mobile", p.get("mobile"));
            if (user(server, "userId", union.getString("id")) == null) {
                JSONObject user = new JSONObject(true);
                user.put("userId", union.getString("id"));
                user.put("mobile", p.get("mobile"));
                user.put("password", p.get("password") == null ? "" : p.get("password"));
                user.put("nickName", p.get("nickName"));
                user.put("payPassword", "");
                account(server).getJSONArray("users").add(user);
            }
            return ShopServer.ok(cusBean(union));
        });
        // Pay password: the code sent to the user's phone confirms it.
        server.register("updatePayPassword", p -> {
            JSONObject user = user(server, "userId", p.get("userId"));
            if (user == null)
                return ShopServer.fail("请先登录");
            if (!user.getString("mobile").equals(p.get("mobile")) || !takeCode(server, p.get("mobile"), p.get("code")))
                return ShopServer.fail("验证码错误");
            user.put("payPassword", p.get("payPassword"));
            return ShopServer.ok(null);
        });
        // The person page's figures of a user (GetUserInfo.resultInfo: UserResultInfo).
        server.register("userInfo", p -> {
            JSONObject user = user(server, "userId", p.get("userId"));
            if (user == null)
                return ShopServer.fail("用户不存在");
            JSONObject info = new JSONObject(true);
            info.put("headUrl", user.getString("headUrl") == null ? "" : user.getString("headUrl"));
            info.put("userName", user.getString("nickName"));
            info.put("orderNum", String.valueOf(OrderCalls.unpaid(server.state(), user.getString("userId"))));
            info.put("cardNum", String.valueOf(VoucherCalls.usable(server.state(), user.getString("userId"), null)));
            info.put("isSerialScan", "n");
            info.put("isUnactivatedReward", "n");
            info.put("bindingMobile", user.getString("mobile"));
            info.put("isHasPayPwd", user.getString("payPassword").isEmpty() ? "n" : "y");
            PersonCalls.figures(server, user.getString("userId"), info);
            return ShopServer.ok(info);
        });
        // WeChat's own calls, passed on by the shop server: code -> token, token -> profile.
        server.register("wxAccessToken", p -> {
            String openId = takeSignInCode(server, p.get("code"));
            JSONObject o = new JSONObject(true);
            if (openId == null) {
                o.put("errcode", 40029);
                o.put("errmsg", "invalid code");
                return o;
            }
            o.put("access_token", "wxtoken-" + openId);
            o.put("openid", openId);
            return o;
        });
        server.register("wxUserInfo", p -> {
            JSONObject o = new JSONObject(true);
            o.put("openid", p.get("openId"));
            o.put("nickname", "微信用户" + p.get("openId"));
            o.put("headimgurl", "");
            return o;
        });
        // QQ's profile of a web sign-in's token (QQOAuthActivity).
        server.register("postWithHandlerAndParams", p -> {
            JSONObject o = new JSONObject(true);
            o.put("ret", p.get("accessToken") == null || p.get("accessToken").isEmpty() ? "100013" : "0");
            o.put("nickname", "QQ用户" + p.get("openId"));
            o.put("figureurl_qq_2", "");
            return o;
        });
        // Weibo: the web sign-in's code -> token and uid, token -> profile (SinaWeiboOAuthActivity).
        server.register("sinaAccToken", p -> {
            String uid = takeSignInCode(server, p.get("code"));
            JSONObject o = new JSONObject(true);
            if (uid == null) {
                o.put("error", "invalid_grant");
                return o;
            }
            o.put("access_token", "sinatoken-" + uid);
            o.put("uid", uid);
            return o;
        });
        server.register("postWithHandlerAndIds", p -> {
            JSONObject o = new JSONObject(true);
            o.put("id", p.get("uid"));
            o.put("name", "微博用户" + p.get("uid"));
            o.put("profile_image_url", "");
            return o;
        });
    }

    /**
     * The QQ, Weibo and WeChat sign-in pages: each signs in its platform's stand-in account
     * (account.signInAccounts) without asking and redirects back as that platform does: QQ with
     * the token and openid after a '#', Weibo with a code on the redirect address, WeChat with a
     * code on the app's own scheme ("wx" + app id), which the WeChat stand-in on the phone reads.
     */
    static void signInPage(ShopServer server, HttpExchange exchange, String platform) throws IOException {
        Map<String, String> p = ShopServer.parse(exchange.getRequestURI().getRawQuery());
        String location;
        synchronized (server) {
            String id = account(server).getJSONObject("signInAccounts").getString(platform);
            String back = String.valueOf(p.get("redirect_uri"));
            if (platform.equals("qq")) {
                location = back + "#access_token=qqtoken-" + id + "&expires_in=7776000&openid=" + id;
            } else {
                String code = platform + "code" + next(server, "nextCode");
                account(server).getJSONObject("signInCodes").put(code, id);
                location = platform.equals("sina") ? back + (back.contains("?") ? "&" : "?") + "code=" + code
                        : "wx" + p.get("appid") + "://oauth?code=" + code + "&state=" + p.get("state");
            }
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** The account a sign-in code was issued to; a code is good once. Null for any other code. */
    private static String takeSignInCode(ShopServer server, String code) {
        return code == null ? null : (String) account(server).getJSONObject("signInCodes").remove(code);
    }

    /** The code last issued to a phone, or "" (for tests). */
    static String lastCode(ShopServer server, String phone) {
        String code = account(server).getJSONObject("codes").getString(phone);
        return code == null ? "" : code;
    }

    /** The pay password of the user of a phone, or "" (for tests). */
    static String payPassword(ShopServer server, String phone) {
        JSONObject user = user(server, "mobile", phone);
        return user == null ? "" : user.getString("payPassword");
    }

    private static JSONObject account(ShopServer server) {
        return server.state().getJSONObject("account");
    }

    private static int next(ShopServer server, String counter) {
        int n = account(server).getIntValue(counter);
        account(server).put(counter, n + 1);
        return n;
    }

    static JSONObject user(ShopServer server, String key, String value) {
        for (Object o : account(server).getJSONArray("users"))
            if (value != null && value.equals(((JSONObject) o).getString(key)))
                return (JSONObject) o;
        return null;
    }

    private static JSONObject newUser(ShopServer server, String phone, String password) {
        JSONObject user = new JSONObject(true);
        user.put("userId", String.valueOf(next(server, "nextUserId")));
        user.put("mobile", phone);
        user.put("password", password);
        user.put("nickName", "拍友" + phone.substring(phone.length() - 4));
        user.put("payPassword", "");
        account(server).getJSONArray("users").add(user);
        return user;
    }

    /** A code is good once: the one last issued to that phone. */
    private static boolean takeCode(ShopServer server, String phone, String code) {
        JSONObject codes = account(server).getJSONObject("codes");
        if (phone == null || code == null || !code.equals(codes.getString(phone)))
            return false;
        codes.remove(phone);
        return true;
    }

    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("userId", user.getString("userId"));
        info.put("userName", user.getString("mobile"));
        info.put("nickName", user.getString("nickName"));
        info.put("mobile", user.getString("mobile"));
        return info;
    }

    private static JSONObject cusBean(JSONObject union) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", union.getString("id"));
        bean.put("registerdate", union.getString("registerdate"));
        bean.put("isBindingMobile", union.getString("isBindingMobile"));
        return bean;
    }
}
