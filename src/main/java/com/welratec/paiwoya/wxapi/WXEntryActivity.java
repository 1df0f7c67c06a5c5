/*
 * Receives WeChat login answers and turns them into an app login. handleResponse reads the
 * SendAuth response from the intent, both on create and on new intents. In authMode 0, a
 * successful answer whose state matches WXPayUtil.authState is exchanged for an access token.
 * TokenCallback stores the token and openid in WXConfig and asks for the user profile.
 * UserInfoCallback passes the openid, nickname and avatar to loginWithUnion. Cancel, error or any
 * failed step finishes the screen.
 */
package com.welratec.paiwoya.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.welratec.paiwoya.BaseOAuthActivity;
import com.welratec.paiwoya.app.AppConfig;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.log.AppSession;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class WXEntryActivity extends BaseOAuthActivity {

    /**
     * Static and shared with other screens: 0 runs the token exchange, 1 closes the screen after a
     * successful answer.
     */
    public static int authMode = 0;

    /**
     * Screen a WeChat share was started from (3: product detail).
     */
    public static int shareFrom = 0;

    /**
     * Grant type sent with the code when it is exchanged for a token.
     */
    private String grantType = "authorization_code";

    private void handleResponse(Intent intent) {
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AppSession.getInstance().log("WXEntryActivity", "resp.errCode = BaseResp.ErrCode.ERR_OK");
            // A state that differs from WXPayUtil.authState finishes without exchanging the code.
            if (authMode == 0 && !String.valueOf(resp.state).equals(WXPayUtil.authState)) {
                // Not the answer to this app's last auth request.
                finish();
            } else if (authMode == 0) {
                AppContext.getInstance().getApi()
                        .getWxAccessToken(this, WXConfig.APP_ID, WXConfig.appSecret, grantType,
                                resp.code,
                                new TokenCallback(this, String.class));
            }
            // A successful answer with an authMode other than 0 or 1 leaves the screen open.
            if (authMode == 1) {
                finish();
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            AppSession.getInstance().log("WXEntryActivity", "resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL");
            finish();
        } else {
            AppSession.getInstance().log("WXEntryActivity", "resp.errCode = fail");
            finish();
        }
    }

    private void fetchUserInfo(String access_token, String openId) {
        UserInfoCallback callback = new UserInfoCallback(this, openId);
        AppContext.getInstance().getApi().getWxUserInfo(this, access_token, openId, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResponse(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same handling runs for each new answer delivered to an existing instance.
        handleResponse(intent);
    }

    /**
     * The code exchange answers with access_token and openid; with both the WeChat profile is
     * fetched, otherwise this screen closes.
     */
    private static class TokenCallback extends FastJsonTextHttpResponse<String> {
        private final WXEntryActivity activity;

        TokenCallback(WXEntryActivity activity, Type type) {
            super(type);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, String json) {
            // A null body or missing fields leave accessToken or openId null, which closes the
            // screen below.
            JSONObject token = json == null ? null : JSON.parseObject(json);
            String accessToken = token == null ? null : token.getString("access_token");
            String openId = token == null ? null : token.getString("openid");
            if (accessToken != null && openId != null) {
                // Kept in static WXConfig fields, so they outlive this screen.
                WXConfig.accessToken = accessToken;
                WXConfig.openId = openId;
                activity.fetchUserInfo(accessToken, openId);
            } else {
                activity.finish();
            }
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            activity.finish();
        }
    }

    /**
     * The WeChat profile (nickname, headimgurl) logs in through loginWithUnion with the openid.
     */
    private static class UserInfoCallback extends JsonHttpResponseHandler {
        private final WXEntryActivity activity;
        private final String openId;

        UserInfoCallback(WXEntryActivity activity, String openId) {
            this.activity = activity;
            this.openId = openId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
            // optString gives an empty string for a missing field, so login still proceeds without
            // a nickname or avatar.
            String nickname = response.optString("nickname");
            String headImg = response.optString("headimgurl");
            activity.loginWithUnion(openId, AppConfig.PLATFORM_WECHAT, nickname, headImg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // responseString may be null; String.valueOf turns it into "null" for the log.
            Logger.getInstance().d("WXEntryActivity", String.valueOf(responseString));
            activity.finish();
        }
    }
}
