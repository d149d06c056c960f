package com.dorrimex.analytics.adapter;

import android.app.Activity;

import java.util.HashMap;

/**
 * Base of the analytics adapters. AnalyticsManager sets isDebug; a subclass sets isInit once its
 * SDK has started.
 */
public abstract class AnalyticsBaseAdapter {

    public boolean isDebug;
    protected boolean isInit;

    public void initAnalytics(Activity activity, String channel) {
    }

    public abstract void reportEvent(String eventId, HashMap<String, Object> values);

    public abstract String analyticsName();
}
