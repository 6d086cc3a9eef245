// Stand-in for Google Play services' CastRemoteDisplayLocalService, with the accessors that the
// cast helpers call: notification settings applied, a remote display that a stop clears, a log.
package com.google.android.gms.cast;

import android.util.Log;
import android.view.Display;

public class CastRemoteDisplayLocalService {
    private static final String TAG = "CastRemoteDisplayLocalService";
    NotificationSettings notificationSettings;
    Display display;

    public static final class NotificationSettings {
    }

    static void setNotificationSettings(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }

    static void setDisplay(CastRemoteDisplayLocalService service, Display display) {
        service.display = display;
    }

    void log(String message) {
        Log.d(TAG, message);
    }
}
