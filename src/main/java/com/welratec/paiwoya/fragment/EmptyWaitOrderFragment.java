/*
 * Inflates a static layout shown when no order is waiting to be placed; it binds no views and
 * loads nothing.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.paiwoya.R;

/**
 * 空的待下单
 * 
 */
public class EmptyWaitOrderFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bI, null);

		return view;
	}

}
