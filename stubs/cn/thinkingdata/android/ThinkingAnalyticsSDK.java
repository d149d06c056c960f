/*
 * Stand-in for the ThinkingData SDK's ThinkingAnalyticsSDK (not served here): sends nothing. One
 * instance per app id keeps its config, user properties, super properties, auto-track types, tracked
 * events (with the super properties merged in, as the SDK sends them) and first events, for a host
 * or a test to read back.
 */
package cn.thinkingdata.android;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private final TDConfig mConfig;
    private final String mDistinctId = UUID.randomUUID().toString();
    private final JSONObject mUserProperties = new JSONObject();
    private final JSONObject mSuperProperties = new JSONObject();
    private final Set<AutoTrackEventType> mAutoTrackTypes = new LinkedHashSet<>();
    private final List<Map.Entry<String, JSONObject>> mEvents = new ArrayList<>();
    private final List<TDFirstEvent> mFirstEvents = new ArrayList<>();

    private ThinkingAnalyticsSDK(TDConfig config) {
        mConfig = config;
    }

    public static String getLocalRegion() {
        return Locale.getDefault().getCountry();
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = sInstances.get(config.getAppId());
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            sInstances.put(config.getAppId(), instance);
        }
        return instance;
    }

    public static synchronized ThinkingAnalyticsSDK getInstance(String appId) {
        return sInstances.get(appId);
    }

    /**
     * The SDK reports user_set to its server as a user-property update; this stub only merges the
     * keys into mUserProperties, overwriting any key already there.
     */
    public void user_set(JSONObject properties) {
        merge(mUserProperties, properties);
    }

    public void setSuperProperties(JSONObject superProperties) {
        merge(mSuperProperties, superProperties);
    }

    public String getDistinctId() {
        return mDistinctId;
    }

    public String getDeviceId() {
        return DEVICE_ID;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        mAutoTrackTypes.addAll(eventTypeList);
    }

    public void track(TDFirstEvent event) {
        mFirstEvents.add(event);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject sent = new JSONObject();
        merge(sent, mSuperProperties);
        merge(sent, properties);
        mEvents.add(new AbstractMap.SimpleEntry<>(eventName, sent));
    }

    public TDConfig getConfig() {
        return mConfig;
    }

    public JSONObject getUserProperties() {
        return mUserProperties;
    }

    public JSONObject getSuperProperties() {
        return mSuperProperties;
    }

    public Set<AutoTrackEventType> getAutoTrackTypes() {
        return mAutoTrackTypes;
    }

    public List<Map.Entry<String, JSONObject>> getEvents() {
        return mEvents;
    }

    public List<TDFirstEvent> getFirstEvents() {
        return mFirstEvents;
    }

    private static void merge(JSONObject into, JSONObject from) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, from.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
