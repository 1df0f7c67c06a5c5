/*
 * Shows the app version and offers two actions, clearing the cache and logging out. The logout
 * button shows only when a user is logged in, and that is decided once, when the screen is
 * created.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.util.FileUtil;

/**
 * 更多: 当前版本、清除缓存、退出登录。
 */
public class MoreActivity extends BaseActivity {

    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitleBar("更多", -1, -1, true);

        TextView versionText = (TextView) findViewById(R.id.more_version);
        versionText.setText("当前版本 " + BuildConfig.VERSION_NAME);
        findViewById(R.id.more_clear_cache).setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.more_logout);
        logoutButton.setOnClickListener(this);
        // Visibility is set only here, so it does not change while the screen stays open.
        logoutButton.setVisibility(AppContext.isLoggedIn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_clear_cache:
                FileUtil.clearCache(this);
                // The toast follows the clear call without checking any outcome.
                MessageHelper.showToast(this, "缓存已清除");
                break;
            case R.id.more_logout:
                // No user-change broadcast: its receivers take it for a login (the person tab's
                // shows a dialog that only the user's figures dismiss); the tabs reload as they show.
                AppPrefs.clearUserPrefs(this);
                // Both the user prefs and the user result prefs are cleared before the screen
                // closes.
                AppPrefs.clearUserResultPrefs(this);
                MessageHelper.showToast(this, "已退出登录");
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
