/*
 * Shows a full-screen popup with a price and a detail line that depends on the shop type. The
 * constructor inflates the layout, makes the close icon and the outer container dismiss the popup,
 * sizes the window to the display, sets a transparent background and an animation, and then fills
 * the texts through bindText. A null or empty price falls back to "0". Shop type "sc" selects a
 * fixed detail string, while other types build the detail line around paiwoPrice.
 */
package com.welratec.paiwoya.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.util.StringUtils;

public class PriceInfoPopupWindow extends PopupWindow {

    private final View contentView;
    private final LinearLayout container;
    private ImageView closeButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    
    private Context context;

    public PriceInfoPopupWindow(Activity context, String price, String paiwoPrice, String shopType) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.bx, null);
        container = (LinearLayout) contentView.findViewById(R.id.kJ);
        this.closeButton = (ImageView) contentView.findViewById(R.id.ji);
        this.titleView = (TextView) contentView.findViewById(R.id.wi);
        this.subtitleView = (TextView) contentView.findViewById(R.id.wl);
        this.detailView = (TextView) contentView.findViewById(R.id.yj);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Sizing the window to the whole display lets the outer container catch taps around the
        // content, and each such tap dismisses the popup.
        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent but non-null background lets the focusable popup react to outside
        // touches and the back key.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        update();
        // 设置动画效果
        this.setAnimationStyle(R.style.g);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        bindText(price, paiwoPrice, shopType);
    }

    private void bindText(String price, String paiwoPrice, String shopType) {
        // Title and subtitle always show the same value; for example, a price of "" shows "0" in
        // both.
        if(!StringUtils.isNullOrEmpty(price)) {
            titleView.setText(price);
            subtitleView.setText(price);
        }else{
            titleView.setText("0");
            subtitleView.setText("0");
        }
        // shopType must not be null, because equals is called on it directly.
        if(shopType.equals("sc")) {
            detailView.setText(context.getString(R.string.eZ));
        }else{
            // If paiwoPrice is null or empty for a non-"sc" shop, the detail view keeps whatever
            // text the layout gave it. Otherwise it shows prefix + paiwoPrice + suffix, so "12" is
            // placed between the two resource strings.
            if(!StringUtils.isNullOrEmpty(paiwoPrice)) {
                detailView.setText(context.getString(R.string.fa) + paiwoPrice + context.getString(R.string.oy));
            }
        }
    }


}
