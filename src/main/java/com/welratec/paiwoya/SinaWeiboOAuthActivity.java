/*
 * Signs a user in with Sina Weibo through a web authorization page. When the page starts loading
 * an address under AppConfig.HOME_URL, the authorization code is taken from its query and
 * exchanged for an access token. The token and uid are then used to fetch the user's profile, and
 * the name, avatar and id are handed to loginWithUnion. Each step starts only from the callback of
 * the one before, so nothing proceeds unless the previous response carried the needed values. The
 * lifecycle overrides only report events to the trace engine and otherwise defer to the base
 * activity.
 */
package com.welratec.paiwoya;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.welratec.paiwoya.app.AppConfig;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.entity.SinaAccToken;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SinaWeiboOAuthActivity extends BaseWapOAuthActivity implements TraceFieldInterface{
   private static final String TAG = "SinaWeiboOAuthActivity";

    @Override
    protected String getLoadUrl() {
        return AppConfig.WEIBO_AUTH_URL;
    }

    /**
     * The code treats a load under HOME_URL as the end of authorization and stops loading so the
     * WebView does not go on to show that page. Example: HOME_URL followed by ?code=abc yields
     * code "abc", while an address without a code parameter gives null and the flow ends silently.
     */
    @Override
    protected void onPageUrlStarted(WebView view, String url) {
        try {
            // intercept the authorization callback
            if (url.startsWith(AppConfig.HOME_URL)) {
                view.cancelLongPress();
                view.stopLoading();
                Uri i = Uri.parse(url);

                String code = i.getQueryParameter("code");
                if (code != null) {//fetch  App Access Token
                    requestAccessToken(code);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * request access token
     * @param code authorization code
     */
    private void requestAccessToken(String code) {
        // The response is parsed into a SinaAccToken before onParsed runs. Only a non-null token
        // whose access_token and uid are both non-empty leads on to fetchUserInfo; otherwise the
        // flow stops here.
        AppContext.getInstance().getPolicy().getSinaAccToken(this, code, new FastJsonTextHttpResponse(SinaAccToken.class) {
            @Override
            public void onParsed(int statusCode, Object response) {
                onTokenReceived(statusCode, (SinaAccToken) response);
            }

            public void onTokenReceived(int statusCode, SinaAccToken response) {
                if (response != null) {
                    String access_token = response.getAccess_token();
                    String uid = response.getUid();

                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(uid)) {
                        fetchUserInfo(access_token, uid);
                    }

                }
            }

            @Override
            public void handleFailure(int statusCode, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * fetch user info
     * @param accessToken access token
     * @param uid user id
     */
    private void fetchUserInfo(String accessToken, String uid) {
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    try {
                        // getString throws when a key is missing, so a profile lacking name,
                        // profile_image_url or id skips loginWithUnion and only logs the message.
                        String userName = response.getString("name");
                        String headImg = response.getString("profile_image_url");
                        String callId = response.getString("id");
                        loginWithUnion(callId, AppConfig.PLATFORM_WEIBO, userName, headImg);
                    } catch (JSONException e) {
                        Logger.getInstance().d(TAG, e.getMessage());
                    }
                    // Runs after the parse attempt whether it succeeded or not, logging the full
                    // response text.
                    Logger.getInstance().log(TAG,
                            !(response instanceof JSONObject) ? response.toString()
                            : NBSJSONObjectInstrumentation.toString((JSONObject) response));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                Logger.getInstance().log(TAG, error.getMessage());
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // The token and uid go to the shared policy object along with this handler, which receives
        // the reply.
        AppContext.getInstance().getPolicy().postWithHandlerAndIds(this, accessToken, uid, handler);
    }


    @Override
    protected String getTitleName() {
        return getString(R.string.weibo_login_tip);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after the base activity has finished its own onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Post-create, post-resume, start and stop are each reported before the base class handles
        // them.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
