package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.fragment.CartFragment;
import com.welratec.paiwoya.fragment.ClassifyFragment;
import com.welratec.paiwoya.fragment.HomePageNewFragment;
import com.welratec.paiwoya.fragment.PersonFragment;

/**
 * 主页面: 首页、分类、购物车、我的 四个Tab。
 * The "page" extra picks the tab (0 home, 1 classify, 2 cart, 3 me); a "url" extra opens that
 * page over the main screen. Started with CLEAR_TOP, a running MainActivity gets the intent in
 * onNewIntent.
 */
public class MainActivity extends BaseActivity {

    /** Read by BaseWebActivity to switch tabs from web links; null while no main screen exists. */
    public static FragmentTabHost tabHost;

    private static final String[] tabTags = {"home", "classify", "cart", "person"};

    private static final Class<?>[] tabClasses = {HomePageNewFragment.class,
            ClassifyFragment.class, CartFragment.class, PersonFragment.class};

    private static final String[] tabTitles = {"首页", "分类", "购物车", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabHost = (FragmentTabHost) findViewById(R.id.main_tab_host);
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_content);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabClasses.length; i++) {
            TextView indicator = (TextView) inflater.inflate(R.layout.main_tab_indicator,
                    tabHost.getTabWidget(), false);
            indicator.setText(tabTitles[i]);
            tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(indicator), tabClasses[i], null);
        }
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Shows the tab named by the "page" extra and opens the "url" extra, when there is one.
     */
    private void handleIntent(Intent intent) {
        int page = intent.getIntExtra("page", 0);
        if (page >= 0 && page < tabClasses.length) {
            tabHost.setCurrentTab(page);
        }
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            ActivityNavigator.startWeb(this, url, intent.getStringExtra("title"), "");
        }
    }

    /**
     * Switches to the tab holding the given fragment class (the home fragments call this with
     * true).
     */
    public void showFragment(Class<?> fragmentClass, boolean show) {
        for (int i = 0; i < tabClasses.length; i++) {
            if (tabClasses[i] == fragmentClass) {
                tabHost.setCurrentTab(i);
                return;
            }
        }
    }

    /**
     * The screens the cart tab starts (exchange, gifts, order confirm) answer this activity: their
     * results are handed on to the cart, as CartActivity does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        android.support.v4.app.Fragment cart = getSupportFragmentManager().findFragmentByTag("cart");
        if (cart != null)
            cart.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabHost == findViewById(R.id.main_tab_host)) {
            tabHost = null;
        }
    }
}
