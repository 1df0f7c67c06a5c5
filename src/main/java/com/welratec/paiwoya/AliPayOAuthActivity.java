/*
 * Loads the URL from the intent's "url" extra in the base web view and watches each page as it
 * starts loading. When a page URL has a login_token query parameter, the token is stored in
 * AppContext.loginToken, loading stops, and loginWithUnion runs with the user_id parameter under
 * the Alipay login type. Parse errors are swallowed, so the page keeps loading.
 */
package com.welratec.paiwoya;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.welratec.paiwoya.app.AppConstants;
import com.welratec.paiwoya.app.AppContext;

public class AliPayOAuthActivity extends BaseWapOAuthActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getTitleName() {
		return getString(R.string.ali_pay_oauth);
	}

	@Override
	protected String getLoadUrl(){
		return getIntent().getStringExtra("url");
	}
	@Override
	protected void onPageUrlStarted(WebView view, String url) {
		try{
			Uri uri=Uri.parse(url);
			String token=uri.getQueryParameter("login_token");
			if(token!=null){
				AppContext.loginToken=token;
				view.cancelLongPress();
				view.stopLoading();
                loginWithUnion(uri.getQueryParameter("user_id"), AppConstants.ALIPAY_LOGIN_TYPE,"","");
			}
		}catch (Exception ignored){

		}
	}
}
