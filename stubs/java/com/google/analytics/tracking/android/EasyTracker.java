// Stand-in for Google Analytics v3's EasyTracker: an appview hit for each screen that starts,
// and the count of screens started and not yet stopped.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker extends Tracker {
    private static final EasyTracker INSTANCE = new EasyTracker();
    public int activeScreens;

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
        activeScreens++;
        Map<String, String> hit = new HashMap<String, String>();
        hit.put(Fields.HIT_TYPE, "appview");
        hit.put(Fields.SCREEN_NAME, activity.getClass().getName());
        send(hit);
    }

    public void activityStop(Activity activity) {
        activeScreens--;
    }
}
