/*
 * Tests sit in the cast package so that they can read the stubbed service's package-private
 * notificationSettings and display fields and call its static setDisplay. One test expects that
 * running NotificationSettingsRunnable stores the very same settings object on the service. The
 * other expects StopRemoteDisplayListener to clear the display and log a different message for a
 * successful and a failed task.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Display;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CastHelpersTest {

    @Test
    public void runningAppliesTheNotificationSettings() {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        CastRemoteDisplayLocalService.NotificationSettings settings = new CastRemoteDisplayLocalService.NotificationSettings();
        new NotificationSettingsRunnable(service, settings).run();
        assertSame(settings, service.notificationSettings);
    }

    /**
     * Sets a display, completes the listener with a task whose isSuccessful gives the flag, checks
     * that the display is cleared, and returns the first message logged afterwards.
     */
    private static String stop(boolean successful) {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        Display display = ShadowDisplay.getDefaultDisplay();
        CastRemoteDisplayLocalService.setDisplay(service, display);
        // Clearing the log first makes index 0 the listener's own message, not one left by setup
        // or an earlier call.
        ShadowLog.clear();
        new StopRemoteDisplayListener(service).onComplete(new Task<Void>() {
            @Override
            public boolean isSuccessful() {
                return successful;
            }
        });
        assertNull(service.display);
        return ShadowLog.getLogs().get(0).msg;
    }

    @Test
    public void aStopLogsItsResultAndClearsTheDisplayEitherWay() {
        assertEquals("remote display stopped", stop(true));
        assertEquals("Unable to stop the remote display, result unsuccessful", stop(false));
    }
}
