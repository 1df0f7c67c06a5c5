/*
 * Hosts CartFragment as the whole content, with no layout of its own. It tells the fragment
 * through its "isActivity" argument that it is running inside this screen, and forwards activity
 * results to it.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welratec.paiwoya.fragment.CartFragment;

public class CartActivity extends BaseActivity {

    private CartFragment cartFragment;

    @Override
    protected void onBackButtonClick(View v) {
        super.onBackButtonClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity", true);
        cartFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cartFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base call comes first, then the fragment gets the same request code, result code and
        // data.
        cartFragment.onActivityResult(requestCode, resultCode, data);
    }
}
