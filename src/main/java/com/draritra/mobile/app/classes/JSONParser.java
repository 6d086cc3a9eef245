package com.draritra.mobile.app.classes;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON object that a URL answers with.
 */
public class JSONParser {

    /**
     * Returns the JSON object read from the url; an empty one when there is none to read.
     */
    public JSONObject getJSONFromUrl(String url) {
        String json = new ServiceHandler().makeServiceCall(url, ServiceHandler.GET);
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
        }
        return new JSONObject();
    }
}
