/*
 * Runs the QQ sign-in web page and inspects each URL the WebView starts loading. When a URL
 * carries an access_token, it stops the page and posts the token and openid through the app's
 * policy. If the reply's ret is "0", it logs in with the returned nickname and avatar and closes.
 * The base class loads getLoadUrl and calls onPageUrlStarted, and getTitleName supplies the title.
 * The lifecycle overrides report each stage to the NBS tracing agent around the super calls.
 */
package com.welratec.paiwoya;

import android.net.Uri;
import android.os.Bundle;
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

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class QQOAuthActivity extends BaseWapOAuthActivity
  implements TraceFieldInterface
{
  private static final String TAG = "QQOAuthActivity";
  
  @Override
  protected String getLoadUrl()
  {
    return AppConfig.QQ_OAUTH_URL;
  }
  
  @Override
  protected void onPageUrlStarted(WebView webView, String url)
  {
    try
    {
      // Deleting every '#' folds the fragment into the URL, so parameters sent after '#' become
      // visible to getQueryParameter when a '?' precedes them. For example, cb?#access_token=abc
      // becomes cb?access_token=abc.
      Uri uri = Uri.parse(url.replaceAll("#", "").replace("\\s*", ""));
      String accessToken = uri.getQueryParameter("access_token");
      // URLs without a token fall through and keep loading normally. Only the redirect that
      // carries the token stops the page.
      if (accessToken != null)
      {
        webView.cancelLongPress();
        webView.stopLoading();
        final String openId = uri.getQueryParameter("openid");
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler()
        {
          @Override
          public void onSuccess(int statusCode, Header[] headers, JSONObject response)
          {
            if (response != null)
            {
              Logger.getInstance().info(TAG,
                  !(response instanceof JSONObject) ? response.toString()
                  : NBSJSONObjectInstrumentation.toString((JSONObject)response));
              try
              {
                // ret "0" means success. Any other ret value leaves the activity open with nothing
                // logged. A missing key makes getString throw, and that exception is only logged.
                if ("0".equals(response.getString("ret")))
                {
                  String nickname = response.getString("nickname");
                  String avatarUrl = response.getString("figureurl_qq_2");
                  QQOAuthActivity.this.loginWithUnion(openId, AppConfig.PLATFORM_TENCENT, nickname, avatarUrl);
                  // finish runs right after loginWithUnion starts the login, so the result of that
                  // login is never seen on this screen.
                  QQOAuthActivity.this.finish();
                }
              }
              catch (JSONException e)
              {
                Logger.getInstance().d(TAG, e.getMessage());
              }
            }
          }
          
          @Override
          public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
          {
            Logger.getInstance().d(TAG, throwable.getMessage());
          }
        };
        // The request runs asynchronously, and the handler above receives the reply. openId may be
        // null if the redirect lacked an openid parameter.
        AppContext.getInstance().getPolicy().postWithHandlerAndParams(this, accessToken, openId, AppConfig.QQ_APP_ID, handler);
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  protected String getTitleName()
  {
    return getString(R.string.mi);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    NBSTraceEngine.startTracing(getClass().getName());
  }
  
  @Override
  public void onPostCreate(Bundle savedInstanceState)
  {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
  }
  
  @Override
  public void onPostResume()
  {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }
  
  @Override
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
