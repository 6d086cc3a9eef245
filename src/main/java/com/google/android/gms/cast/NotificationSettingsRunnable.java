/*
 * Wraps a pending notification-settings update for a cast display service as a Runnable. The
 * update can be posted and applied later by passing the saved service and settings to the
 * service's static setter.
 */
package com.google.android.gms.cast;

final class NotificationSettingsRunnable implements Runnable {
    private CastRemoteDisplayLocalService castService;
    private CastRemoteDisplayLocalService.NotificationSettings notificationSettings;

    NotificationSettingsRunnable(CastRemoteDisplayLocalService castRemoteDisplayLocalService, CastRemoteDisplayLocalService.NotificationSettings notificationSettings) {
        this.castService = castRemoteDisplayLocalService;
        this.notificationSettings = notificationSettings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.setNotificationSettings(this.castService, this.notificationSettings);
    }
}
