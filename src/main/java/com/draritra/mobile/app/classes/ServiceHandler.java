package com.draritra.mobile.app.classes;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Requests a URL from the school's servers and hands back the body of the answer.
 */
public class ServiceHandler {

    public static final int GET = 1;

    /**
     * Requests the url with the method (both callers fetch a .json file with GET = 1) and returns the
     * response body, or null when there is none.
     */
    public String makeServiceCall(String url, int method) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity());
            }
            Log.e("ServiceHandler", "Code " + response.getStatusLine().getStatusCode() + " for " + url);
        } catch (IOException e) {
            Log.e("ServiceHandler", "Request failed: " + url, e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }
}
