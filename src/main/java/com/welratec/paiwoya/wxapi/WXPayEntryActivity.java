/*
 * Receives WeChat payment results. onCreate builds the API through WXPayUtil with this activity as
 * the handler, and onNewIntent feeds new intents to it, so each result reaches onResp. Success
 * closes the pay order screen and opens the success screen with the order ids from WxPayCache;
 * cancel just closes, and any other error shows a toast and closes.
 */
package com.welratec.paiwoya.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welratec.paiwoya.PayOrderActivity;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.log.AppSession;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
    private IWXAPI wxApi;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXPayUtil.createApi(this, getIntent(), this);
    }
    
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current before the API reads the new intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		AppSession.getInstance().log("MicroMsg.SDKSample.WXPayEntryActivity", "" + resp.errCode);
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			ToastUtils.showDefault(this, "支付成功");
			// Uses the static PayOrderActivity.instance, so that screen must still be set when a
			// success arrives.
			PayOrderActivity.instance.finish();
			// Order ids come from static WxPayCache fields rather than from the response.
			ActivityNavigator.startPaySuccess(this, WxPayCache.orderId, WxPayCache.orderPayId);
			finish();
        } else if (BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode) {
            // Cancelling closes silently, with no toast.
            finish();
        } else {
            ToastUtils.showDefault(this, "支付失败");
            finish();
        }
	}
}
