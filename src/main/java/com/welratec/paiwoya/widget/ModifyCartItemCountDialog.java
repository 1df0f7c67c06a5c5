/*
 * A dialog that changes a cart item's quantity with plus and minus buttons, bounded below by 1 and
 * above by optional stock and purchase limits. The count is held in a field and written to the
 * input when the dialog starts and after each step; one click handler dispatches all four buttons
 * by id. Set the count and limits before show, because the input text is refreshed only in onStart
 * and on steps. Confirm reports the count only if it is still valid, then dismisses either way.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.log.Logger;

@NBSInstrumented
public class ModifyCartItemCountDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ModifyCartItemCountDialog";

    /**
     * Current quantity; it is changed only by the constructor, setCount and the step buttons, and
     * the input's text is never read back.
     */
    private int count;
    private OnCountChangeListener listener;
    private Button cancelButton;
    private Button confirmButton;
    private ImageView increaseButton;
    private ImageView decreaseButton;
    private EditText countInput;
    /**
     * For both maxCount and stockCount, -1 or any value up to 0 means no limit, because
     * isValidCount checks only positive limits.
     */
    private int maxCount = -1;
    private int stockCount = -1;

    public ModifyCartItemCountDialog(Context context, int initialCount) {
        super(context, R.style.ch);
        this.count = initialCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here rather than in the constructor because the layout is set only when
        // the dialog is created.
        setContentView(R.layout.dh);
        bindViews();
    }

    private void bindViews() {
        cancelButton = (Button) findViewById(R.id.bA);
        confirmButton = (Button) findViewById(R.id.bH);
        increaseButton = (ImageView) findViewById(R.id.qk);
        decreaseButton = (ImageView) findViewById(R.id.my);
        countInput = (EditText) findViewById(R.id.eD);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes the stored count into the input on every show, so a setCount made between shows
        // appears.
        countInput.setText(count + "");
        ((ViewGroup) countInput.getParent()).requestFocus();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.bH:
                // 确定
                if (isValidCount(count)) {
                    if (listener != null) {
                        listener.onConfirm(count);
                    }
                }
                dismiss();
                break;
            case R.id.bA:
                // 取消
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.my:
                // 减少
                if (isValidCount(count - 1)) {
                    --count;
                    countInput.setText(count + "");
                    if (listener != null) {
                        listener.onCountDecreased(count);
                    }
                }
                break;
            case R.id.qk:
                // 增加
                if (isValidCount(count + 1)) {
                    ++count;
                    countInput.setText(count + "");
                    if (listener != null) {
                        listener.onCountIncreased(count);
                    }
                }
                break;
            default:
                Logger.getInstance().info(TAG, "onClick: view.getId() is invalid");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns true when num is at least 1 and exceeds neither positive limit; the two limits are
     * checked independently, so the smaller one decides.
     */
    private boolean isValidCount(int num) {
        if (num < 1) {
            return false;
        } else {
            // 检查当前购买数量num是否超过库存
            if (stockCount > 0 && num > stockCount) {
                return false;
            }

            // 检查当前购买数量num是否超过限购量
            if (maxCount > 0 && num > maxCount) {
                return false;
            }

            return true;
        }
    }

    /**
     * 监听商品数量的加减操作
     */
    public interface OnCountChangeListener {
        /**
         * 点击确认的回调
         * @param newCount 修改后的商品数量
         */
        void onConfirm(int newCount);

        /**
         * 点击取消的回调
         */
        void onCancel();

        /**
         * 点击增加的回调，回调中的数量是增加后的数量
         */
        void onCountIncreased(int count);

        /**
         * 点击减少的回调，回调中的数量是减少后的数量
         */
        void onCountDecreased(int count);
    }

    /**
     * 所有回调方法均为空实现的简单监听器
     */
    public static class SimpleCountChangeListener implements OnCountChangeListener {

        @Override
        public void onConfirm(int newCount) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onCountIncreased(int count) {

        }

        @Override
        public void onCountDecreased(int count) {

        }
    }
}
