package com.draritra.mobile.app;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/**
 * Gets the token while the app is in the foreground, so that the user can be asked to fix a
 * recoverable error (a GooglePlayServicesAvailabilityException is one too).
 */
public class GetNameInForeground extends AbstractGetNameTask {

    public GetNameInForeground(HelloActivity activity, String email, String scope) {
        super(activity, email, scope);
    }

    @Override
    protected String fetchToken() throws IOException {
        try {
            return GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
        } catch (UserRecoverableAuthException e) {
            mActivity.handleException(e);
        }
        return null;
    }
}
