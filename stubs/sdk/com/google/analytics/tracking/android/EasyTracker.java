// Stand-in for the Google Analytics v2 activity tracker: lets the app's code run here; it sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

    private static final EasyTracker instance = new EasyTracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    /**
     * Tracks nothing here, whereas the library's v2 tracker starts tracking the activity.
     */
    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
