/*
 * Shows a full-screen share sheet. initView inflates the layout and sets the animation, focus,
 * size and background. bindClicks wires the blank area and the cancel button to a plain dismiss
 * listener, and wires five share targets to onClick. onClick maps the clicked view to a share type
 * from 0 to 4, sets BaseProductDetailActivity.needCoinRequest, notifies the OnShareListener and
 * dismisses.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.BaseProductDetailActivity;
import com.welratec.paiwoya.R;

@NBSInstrumented
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "SharePopUpWindow";

    public interface OnShareListener {
        public void onShare(int shareType);
    }

    private OnShareListener listener;

    public SharePopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fh, null);
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.it);
        this.setTouchable(true);
        this.setFocusable(true);
        // Filling the screen makes the blank area cover everything outside the share panel, so a
        // tap anywhere there dismisses the sheet.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());

        bindClicks(contentView);
    }

    private void bindClicks(View contentView) {
        // 点击空白处和取消按钮要dismiss窗口
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        View blankArea = contentView.findViewById(R.id.aZ);
        View cancelBtn = contentView.findViewById(R.id.ci);
        blankArea.setOnClickListener(dismissListener);
        cancelBtn.setOnClickListener(dismissListener);

        contentView.findViewById(R.id.zp).setOnClickListener(this);
        contentView.findViewById(R.id.qY).setOnClickListener(this);
        contentView.findViewById(R.id.zr).setOnClickListener(this);
        contentView.findViewById(R.id.rk).setOnClickListener(this);
        contentView.findViewById(R.id.zt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // -1 marks an unmatched view id. In that case the listener is skipped, but the sheet is
        // still dismissed.
        int type = -1;
        // The static flag is set before the type is resolved, so any click that reaches onClick
        // sets it, even one whose type stays -1.
        BaseProductDetailActivity.needCoinRequest = true;
        switch (v.getId()) {
            case R.id.zp:
                type = 0;
                break;
            case R.id.qY:
                type = 1;
                break;
            case R.id.zr:
                type = 2;
                break;
            case R.id.rk:
                type = 3;
                break;
            case R.id.zt:
                type = 4;
                break;
        }
        // The listener is optional and may be set at any time before a click; without one, a click
        // only dismisses the sheet.
        if (listener != null && type != -1) {
            listener.onShare(type);
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }
}
