/*
 * Builds and sends WeChat SDK requests. createApi or createApiWithoutCheck makes an IWXAPI for
 * AppConstants.wxAppId, registers the app, and passes the incoming intent to the given handler.
 * The returned api is then used by sendAuthRequest for login or by sendPayRequest for payment.
 * sendPayRequest copies fields from a JSON result into a PayReq.
 */
package com.welratec.paiwoya.wxapi;

import android.content.Context;
import android.content.Intent;

import com.welratec.paiwoya.app.AppConstants;
import com.welratec.paiwoya.log.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class WXPayUtil {
    private static final String LOG_TAG = "WXPayUtil";

    /**
     * The state of the last auth request; WXEntryActivity takes only a response that carries it.
     */
    static String authState;

    public static IWXAPI createApi(Context context, Intent intent, IWXAPIEventHandler handler) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.wxAppId);

        // 将该app注册到微信
        api.registerApp(AppConstants.wxAppId);
        // Registration happens first so the api is set up before any request or response in intent
        // is dispatched to handler.
        api.handleIntent(intent, handler);
        return api;
    }

    public static IWXAPI createApiWithoutCheck(Context context, Intent intent, IWXAPIEventHandler handler) {
        // The false argument is the SDK's signature-check flag, so unlike createApi this api skips
        // that check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.wxAppId, false);

        // 将该app注册到微信
        api.registerApp(AppConstants.wxAppId);
        api.handleIntent(intent, handler);
        return api;
    }

    public static void sendAuthRequest(IWXAPI api) {
        // Set before sending so WXEntryActivity reads this mode when the auth response comes back.
        WXEntryActivity.authMode = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in the auth response; a new one for each request.
        req.state = authState = UUID.randomUUID().toString();
        api.sendReq(req);
    }

    /**
     * 发送请求，调起微信客户端支付界面
     *
     * @param context
     * @param api
     * @param result
     */
    public static void sendPayRequest(Context context, IWXAPI api, JSONObject result) {
        // A null result sends nothing and logs nothing.
        if (result != null) {
            PayReq req = new PayReq();
            req.appId = AppConstants.wxAppId;
            // getString throws on any missing key before the request is sent, so a partial PayReq
            // never reaches WeChat; the failure is only logged.
            try {
                String partnerId = result.getString("partnerid");
                String prepayId = result.getString("prepayid");
                String nonceStr = result.getString("noncestr");
                String packageValue = result.getString("package");
                String sign = result.getString("sign");
                String timeStamp = result.getString("timestamp");

                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.packageValue = packageValue;
                req.sign = sign;

                api.sendReq(req);

            } catch (JSONException e) {
                Logger.getInstance().debug(LOG_TAG, e.getMessage());
            }
        }

    }
}
