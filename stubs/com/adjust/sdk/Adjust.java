/*
 * Stand-in for the Adjust SDK's Adjust (not served here): sends nothing. It keeps the config it was
 * started with, whether the app is resumed, the events tracked after start and the session callback
 * parameters, for a host or a test to read back.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    private static AdjustConfig sConfig;
    private static boolean sResumed;
    private static final List<AdjustEvent> sEvents = new ArrayList<>();
    private static final Map<String, String> sSessionCallbackParameters = new LinkedHashMap<>();

    private Adjust() { }

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
    }

    public static void trackEvent(AdjustEvent event) {
        // Like the SDK, events sent before onCreate are dropped.
        if (sConfig != null) sEvents.add(event);
    }

    public static void onResume() {
        sResumed = true;
    }

    public static void onPause() {
        sResumed = false;
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sSessionCallbackParameters.put(key, value);
    }

    public static AdjustConfig getConfig() {
        return sConfig;
    }

    public static boolean isResumed() {
        return sResumed;
    }

    public static List<AdjustEvent> getEvents() {
        return sEvents;
    }

    public static Map<String, String> getSessionCallbackParameters() {
        return sSessionCallbackParameters;
    }
}
