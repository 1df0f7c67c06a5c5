/*
 * Stores itself as the given view's tag, so the holder can be fetched back from that view.
 */
package com.welratec.paiwoya.adapter;

import android.view.View;

/**
 * 视图持有者
 *
 */
public class BaseViewHolder {

    private static final String TAG = "BaseViewHolder";

    public BaseViewHolder(View view) {
        view.setTag(this);
    }
}
