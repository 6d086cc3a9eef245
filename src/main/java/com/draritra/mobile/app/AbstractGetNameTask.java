/*
 * Runs off the main thread to get a token from the subclass's fetchToken, then fetches the user's
 * profile with that token through ServiceHandler and passes either a greeting built from the
 * profile's name field or an error text to the activity's show method. A null token ends the run
 * with nothing shown. IOException and JSONException from either step are caught in doInBackground
 * and turned into messages, so the task always returns null.
 */
package com.draritra.mobile.app;

import android.os.AsyncTask;
import android.util.Log;

import com.draritra.mobile.app.classes.ServiceHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets a token for the signed-in account, reads the user's profile with it and greets the user
 * by name in the activity's message view.
 */
public abstract class AbstractGetNameTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "TokenInfoTask";
    private static final String NAME_KEY = "name";
    protected HelloActivity mActivity;
    protected String mScope;
    protected String mEmail;

    AbstractGetNameTask(HelloActivity activity, String email, String scope) {
        this.mActivity = activity;
        this.mScope = scope;
        this.mEmail = email;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            fetchNameFromProfileServer();
        } catch (IOException ex) {
            // The two prefixes tell a failed request apart from a profile that arrived but could
            // not be parsed.
            onError("An error occurred, please try again: " + ex.getMessage(), ex);
        } catch (JSONException e) {
            onError("Bad response: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * The exception may be null, as in the missing-profile case, and then only the message is
     * shown and nothing is logged.
     */
    protected void onError(String msg, Exception e) {
        if (e != null) {
            Log.e(TAG, "Exception: ", e);
        }
        mActivity.show(msg);
    }

    /**
     * Gets an authentication token; null when the error has already been handed on.
     */
    protected abstract String fetchToken() throws IOException;

    private void fetchNameFromProfileServer() throws IOException, JSONException {
        String token = fetchToken();
        if (token == null) {
            return;
        }
        String profile = new ServiceHandler().makeServiceCall(
                "https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + token, ServiceHandler.GET);
        // Null covers both a non-200 answer and a failed request, since makeServiceCall logs
        // either and returns null.
        if (profile == null) {
            onError("Could not read your profile, please try again.", null);
            return;
        }
        // getString throws JSONException when the name key is absent, which lands in the "Bad
        // response" branch of doInBackground.
        mActivity.show("Hello " + new JSONObject(profile).getString(NAME_KEY) + "!");
    }
}
