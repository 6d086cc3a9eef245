/*
 * Handles completion of a task that stops a cast service's remote display: it logs whether the
 * stop succeeded and then clears the service's display.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class StopRemoteDisplayListener implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService castService;

    /**
     * Holds the service whose log and display this listener updates once the task finishes.
     */
    StopRemoteDisplayListener(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.castService = castRemoteDisplayLocalService;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            this.castService.log("remote display stopped");
        } else {
            this.castService.log("Unable to stop the remote display, result unsuccessful");
        }
        // Runs on both branches, so a failed stop still clears the remote display.
        CastRemoteDisplayLocalService.setDisplay(this.castService, null);
    }
}
