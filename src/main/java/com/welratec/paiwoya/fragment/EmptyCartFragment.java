/*
 * Shows the empty-cart page, whose one button opens the main page with argument 0; the click is
 * wrapped in trace enter and exit calls.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;

/**
 * 空购物车
 * 
 */
public class EmptyCartFragment extends BaseFragment {

	private static final String TAG = "EmptyCartFragment";
	private Button homeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bH, null);
		homeButton = (Button) view.findViewById(R.id.ir);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				ActivityNavigator.startMainPage(getActivity(), 0);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return view;
	}
}
