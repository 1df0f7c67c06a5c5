/*
 * Shows a fixed no-network layout, dE, and has no behaviour of its own.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.paiwoya.R;

public class NoInternetFragment extends BaseFragment {
    /**网络不可用*/
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root params are not applied from the container.
        View view = inflater.inflate(R.layout.dE, null);
        return view;
    }
}
