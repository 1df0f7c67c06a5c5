/*
 * Click listener that dismisses the ProgressDialog given to its constructor, with the NetworkBench
 * trace enter and exit calls around the dismiss so the agent records the click.
 */
package com.welratec.paiwoya.app;

import android.app.ProgressDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissDialogListener implements View.OnClickListener {

    private ProgressDialog dialog;

    public DismissDialogListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
