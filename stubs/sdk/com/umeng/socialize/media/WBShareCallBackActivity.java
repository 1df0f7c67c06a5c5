// Stand-in for the Umeng share SDK's com.umeng.socialize.media.WBShareCallBackActivity (the page
// the Sina Weibo app returns a share result to); the SDK is not served. No Weibo app reports
// here, so the page just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
