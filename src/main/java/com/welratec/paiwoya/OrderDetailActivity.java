/*
 * Hosts one order-detail fragment chosen by the orderType extra. TYPE_FILM gets
 * FilmOrderDetailFragment under a title bar without a right button. Any other value, and the
 * TYPE_NORMAL default when the extra is missing, gets OrderDetailFragment, a right-hand menu
 * button and its popup, with share data taken from that fragment.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welratec.paiwoya.fragment.FilmOrderDetailFragment;
import com.welratec.paiwoya.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity {
    private int orderType;
    private Fragment detailFragment;

    public static String ORDER_TYPE_KEY = "orderType";

    public static int TYPE_FILM = 0;
    public static int TYPE_NORMAL = 1;

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        showMenuPopup(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives every result this activity gets, after the base class has handled
        // it.
        detailFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra the type stays TYPE_NORMAL.
            orderType = intent.getIntExtra(ORDER_TYPE_KEY, TYPE_NORMAL);
        }

        if (orderType == TYPE_FILM) {
            detailFragment = new FilmOrderDetailFragment();
            setTitleBar(getString(R.string.my_order_title), R.drawable.back_arrow, -1, true);
        } else {
            setTitleBar(getString(R.string.my_order_title), R.drawable.back_arrow, R.drawable.setting_baike, true);
            initMenuPopup(R.id.fenxiang, R.id.fuzhi, R.id.baocun1, R.id.setting_baike);
            detailFragment = new OrderDetailFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_orders, detailFragment).commit();

    }

    @Override
    protected String[] getShareContent(int id) {
        // The exact class must match: only OrderDetailFragment supplies share data, and the film
        // fragment falls back to the base content.
        if (detailFragment != null && detailFragment.getClass() == OrderDetailFragment.class) {
            return ((OrderDetailFragment) detailFragment).getShareData(id);
        }
        return super.getShareContent(id);
    }
}
