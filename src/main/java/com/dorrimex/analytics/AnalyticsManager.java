/*
 * Passes each call to every registered analytics adapter in the order they were added; no adapter
 * is chosen over another. An adapter added after init never gets initAnalytics.
 */
package com.dorrimex.analytics;

import android.app.Activity;

import com.dorrimex.analytics.adapter.AnalyticsBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's entry point for analytics. Adapters add themselves from their static blocks.
 */
public class AnalyticsManager {

    private static final AnalyticsManager ins = new AnalyticsManager();

    public static AnalyticsManager ins() {
        return ins;
    }

    private final List<AnalyticsBaseAdapter> mAdapters = new ArrayList<>();

    public void addAdapter(AnalyticsBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean debug) {
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.isDebug = debug;
    }

    public void init(Activity activity, String channel) {
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.initAnalytics(activity, channel);
    }

    public void reportEvent(String eventId, HashMap<String, Object> values) {
        // Each adapter gets the same map object.
        for (AnalyticsBaseAdapter adapter : mAdapters) adapter.reportEvent(eventId, values);
    }
}
