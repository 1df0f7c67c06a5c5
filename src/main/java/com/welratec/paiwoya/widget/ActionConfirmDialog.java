/*
 * Shows a two-button confirmation dialog tied to an Activity. onCreate inflates the layout and
 * wires both buttons to the dialog's own onClick. Cancel only dismisses. Confirm first asks
 * ActivityNavigator to open the set-pay-password screen for a result with request code 0, then
 * dismisses.
 */
package com.welratec.paiwoya.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;

@NBSInstrumented
public class ActionConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as an Activity rather than a plain Context because the navigator launches the next
     * screen for a result, and that result is delivered back to this Activity.
     */
    private Activity activity;

    public ActionConfirmDialog(Activity activity) {
        super(activity, R.style.ch);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bw);
        // Views exist only after setContentView, so initViews must run after it.
        initViews();
    }

    private void initViews() {
        Button cancelBtn = (Button) findViewById(R.id.pI);
        Button enterBtn = (Button) findViewById(R.id.pL);

        cancelBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch, and no branch returns early, so
        // every click reaches the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pI:
                dismiss();
                break;
            case R.id.pL:
                ActivityNavigator.startSetPayPasswordForResult(activity, 0);
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
