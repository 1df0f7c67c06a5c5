/*
 * Part of the phone stand-in: the WeChat app on the phone, which is not rebuilt. It answers a
 * WeChat sign-in request (the served opensdk's SendAuth.Req, sent to WeChat's entry screen) as
 * WeChat does when the user agrees: it asks the sign-in server ("signin.api.url", the stand-in
 * server) for a code for the app's WeChat id and starts the app's wxapi.WXEntryActivity with a
 * SendAuth.Resp that carries it. Other requests to WeChat go unanswered.
 */
package apphost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

final class PhoneWeChat {

    static final String PACKAGE = "com.tencent.mm";

    private PhoneWeChat() {
    }

    /** WeChat's answer to an intent sent to it: the app's entry screen with the sign-in code, or null. */
    static Intent answer(Intent request) {
        Bundle extras = request.getExtras();
        String server = System.getProperty("signin.api.url");
        if (extras == null || server == null || request.getComponent() == null || !PACKAGE.equals(request.getComponent().getPackageName())
                || extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_SENDAUTH)
            return null;
        SendAuth.Req req = new SendAuth.Req(extras);
        String appId = Uri.parse(String.valueOf(extras.getString("_mmessage_content"))).getQueryParameter("appid");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = req.transaction;
        resp.state = req.state;
        String to = Phone.redirectOf(server + "/weixin/authorize?appid=" + appId + "&state=" + Uri.encode(String.valueOf(req.state)));
        resp.code = to == null ? null : Uri.parse(to).getQueryParameter("code");
        resp.errCode = resp.code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_AUTH_DENIED;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String app = extras.getString("_mmessage_appPackage");
        return new Intent().setClassName(app, app + ".wxapi.WXEntryActivity").putExtras(answer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
