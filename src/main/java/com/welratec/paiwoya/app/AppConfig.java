package com.welratec.paiwoya.app;

/**
 * Third-party login settings (QQ and Sina Weibo).
 */
public class AppConfig {

    public static final String HOME_URL = "https://m.shop-b.example/";

    public static final String PLATFORM_TENCENT = "qq";

    public static final String PLATFORM_WEIBO = "sina";

    public static final String PLATFORM_WECHAT = "weixin";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * The QQ and Weibo sign-in servers; the "signin.api.url" setting points both elsewhere (a
     * stand-in answering their paths), as "ppg.api.url" does for the shop's server.
     */
    public static final String QQ_API_URL = System.getProperty("signin.api.url", "https://graph.qq.com");

    public static final String WEIBO_API_URL = System.getProperty("signin.api.url", "https://api.weibo.com");

    /**
     * QQ hands the token back after a '#' on the redirect; QQOAuthActivity drops the '#' and reads
     * the rest as the query, so the redirect ends in '?'.
     */
    public static final String QQ_OAUTH_URL = QQ_API_URL + "/oauth2.0/authorize?response_type=token&client_id="
            + QQ_APP_ID + "&redirect_uri=" + HOME_URL + "?&display=mobile";

    public static final String WEIBO_AUTH_URL = WEIBO_API_URL + "/oauth2/authorize?client_id="
            + WEIBO_APP_KEY + "&redirect_uri=" + HOME_URL + "&response_type=code&display=mobile";

    public static String WEIBO_TOKEN_EXCHANGE_URL = WEIBO_API_URL + "/oauth2/access_token";
}
