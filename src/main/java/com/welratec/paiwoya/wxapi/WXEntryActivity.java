package com.welratec.paiwoya.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.welratec.paiwoya.BaseOAuthActivity;
import com.welratec.paiwoya.app.AppConstants;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.util.AppSession;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXEntryActivity extends BaseOAuthActivity {

    public static int authMode = 0;

    private String grantType = "authorization_code";

    private void handleResponse(Intent intent) {
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AppSession.getInstance().log("WXEntryActivity", "resp.errCode = BaseResp.ErrCode.ERR_OK");
            if (authMode == 0) {
                AppContext.getInstance().getApi()
                        .getWxAccessToken(this, AppConstants.WX_APP_ID, AppConstants.WX_APP_SECRET, grantType,
                                resp.code,
                                new TokenCallback(this, String.class));
            }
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
        handleResponse(intent);
    }
}
