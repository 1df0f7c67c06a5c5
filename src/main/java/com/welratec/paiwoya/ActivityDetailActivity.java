/*
 * Hosts a ShoppingListFragment in the R.id.fragment container under the activity-detail title. The
 * fragment gets the argument "showBanner" set to false.
 */
package com.welratec.paiwoya;

import android.os.Bundle;

import com.welratec.paiwoya.fragment.ShoppingListFragment;

public class ActivityDetailActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
        setTitleBar(getString(R.string.act_detail), R.drawable.back, -1, true);
		ShoppingListFragment fragment=new ShoppingListFragment();
		Bundle bundle=new Bundle();
		bundle.putBoolean("showBanner",false);
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment,fragment).commit();

	}
}
