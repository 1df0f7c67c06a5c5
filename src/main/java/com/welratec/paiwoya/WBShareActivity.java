/*
 * Serves as the Sina Weibo share callback page. All share-result handling comes from the share
 * library's WBShareCallBackActivity, and this subclass only adds tracing: it starts a trace after
 * onCreate and reports post-create, post-resume, start and stop to the trace engine before passing
 * each on to the base class.
 */
package com.welratec.paiwoya;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.socialize.media.WBShareCallBackActivity;

/**
  * 新浪微博回调页面
  */

@NBSInstrumented
public class WBShareActivity extends WBShareCallBackActivity implements TraceFieldInterface{
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Start and stop go to the application state monitor rather than the trace engine used by the
     * other hooks.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
