/*
 * Shows a fixed layout for an empty shopping list; it has no listeners, fields or data loading of
 * its own.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.paiwoya.R;

public class EmptyShoppingList extends BaseFragment {

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bG, null);
		return view;
	}

}
