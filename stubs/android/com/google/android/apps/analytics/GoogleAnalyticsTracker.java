/*
 * Stand-in for the earlier Google Analytics tracker, which the registry does not serve: it keeps
 * the page views it is sent while started.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

    private static GoogleAnalyticsTracker sInstance;

    private final List<String> mPageViews = new ArrayList<>();
    private boolean mStarted;

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleAnalyticsTracker();
        }
        return sInstance;
    }

    public void start(String accountId, int dispatchPeriod, Context context) {
        mStarted = true;
    }

    public void trackPageView(String page) {
        if (mStarted) {
            mPageViews.add(page);
        }
    }

    public void stop() {
        mStarted = false;
    }

    /** The pages viewed so far, oldest first. */
    public List<String> getPageViews() {
        return mPageViews;
    }
}
