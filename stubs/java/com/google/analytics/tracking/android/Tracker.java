// Stand-in for Google Analytics v3's Tracker, which no registry serves: it keeps the hits it is sent.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> params) {
        hits.add(new HashMap<String, String>(params));
    }
}
