package com.zeus.gmc.sdk.mobileads.mintmediation.utils.event;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import org.json.JSONObject;

/**
 * Network init events. There is no event server here: they go to the log. The event may be null.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportInitStart(JSONObject event) {
        MLog.d("EventReporter", "init start " + event);
    }

    public void reportInitSuccess(JSONObject event) {
        MLog.d("EventReporter", "init success " + event);
    }

    public void reportInitFailure(JSONObject event) {
        MLog.d("EventReporter", "init failure " + event);
    }
}
