/*
 * Stand-in for Google Analytics v4's Tracker: it keeps the screen name and the hits it is sent,
 * and drops hits while the app is opted out.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics mAnalytics;
    private final List<Map<String, String>> mHits = new ArrayList<>();
    private String mScreenName;

    Tracker(GoogleAnalytics analytics) {
        mAnalytics = analytics;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        if (mAnalytics.getAppOptOut()) {
            return;
        }
        Map<String, String> hit = new HashMap<>(params);
        hit.put("screenName", mScreenName);
        mHits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        return mHits;
    }
}
