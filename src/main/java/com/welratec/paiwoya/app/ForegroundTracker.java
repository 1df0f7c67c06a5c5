/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. The count rises in onActivityStarted and falls in
 * onActivityStopped. When it reaches zero, the resumed flag is cleared and activityStartTime turns
 * from a start timestamp into an elapsed duration.
 */
package com.welratec.paiwoya.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements
        Application.ActivityLifecycleCallbacks {

    private static ForegroundTracker instance;

    private Application application;

    private int startedCount;

    private boolean resumed;

    private long activityStartTime;

    private ForegroundTracker(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        // Only the first call creates the tracker, so later calls with another Application are
        // ignored. Calling getInstance before init builds one around a new AppContext instead.
        if (instance == null)
            instance = new ForegroundTracker(application);
    }

    public static ForegroundTracker getInstance() {
        if (instance == null)
            instance = new ForegroundTracker(new AppContext());
        return instance;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount == 0) {
            activityStartTime = System.currentTimeMillis();
        }
        startedCount++;
    }

    /**
     * Marks that an activity of the application has been resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // resumed is never cleared on pause, only when the started count returns to zero.
        resumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            resumed = false;
            // A first start at 1000 ms and a last stop at 4000 ms leave 3000, the foreground time.
            // The next start from zero overwrites it with a new timestamp.
            activityStartTime = System.currentTimeMillis() - activityStartTime;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
