/*
 * Connects the analytics layer to the Adjust SDK. A static initializer registers one instance with
 * AnalyticsManager when the class loads. initAnalytics reads the app token and a map from event id
 * to Adjust token out of manifest meta-data, starts Adjust, and forwards activity resume and pause
 * to it. reportEvent turns an app event id into its Adjust token and attaches purchase or ad
 * revenue when the values carry it. It does nothing until init has set isInit.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.oaid.AdjustOaid;
import com.dorrimex.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AdjustAdapter extends AnalyticsBaseAdapter {

    private static final String TAG = "Adjust";
    /**
     * Filled only by initAnalytics; reportEvent silently drops any event id that is absent here.
     */
    private HashMap<String, String> mEventTokens = new HashMap<>();

    static {
        AnalyticsManager.ins().addAdapter(new AdjustAdapter());
    }

    @Override
    public void initAnalytics(Activity activity, String channel) {
        super.initAnalytics(activity, channel);
        if(isDebug) Log.i("AnalyticsManager", "[Adjust] Init Analytics");
        String appToken = "";
        try {
            ApplicationInfo app = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // The app token is read before the event-token JSON. If the JSON is missing or
            // malformed, the catch keeps appToken and init goes on with an empty token map, so
            // every event is then dropped.
            appToken = app.metaData.getString("adjust.sdk.apptoken");
            String eventTokenJson = app.metaData.get("adjust.sdk.eventtokens").toString();
            // Each JSON key is an app event id and each value is its Adjust event token; for
            // example {"level_up":"abc123"} maps level_up to abc123.
            JSONObject jsonObject = new JSONObject(eventTokenJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()){
                String eventId = keys.next();
                String eventToken = jsonObject.getString(eventId);
                mEventTokens.put(eventId, eventToken);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without an app token Adjust is never started and isInit stays false, so every later
        // reportEvent call returns at once.
        if(appToken == null || appToken.isEmpty()) {
            return;
        }

        if(isDebug) Log.i("AnalyticsManager", "[Adjust - Init] AppID: "+appToken);
        // Runs before Adjust.onCreate so the SDK can use the device identifier when it starts.
        AdjustOaid.readOaid(activity);
        AdjustConfig config;
        // Debug builds report to the sandbox environment with verbose logging, and all others
        // report to production.
        if(isDebug){
            config = new AdjustConfig(activity, appToken, AdjustConfig.ENVIRONMENT_SANDBOX);
            config.setLogLevel(LogLevel.VERBOSE);
        }
        else{
            config = new AdjustConfig(activity, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        }
        // Holds the SDK's first start for 3 seconds, so session callback parameters added soon
        // after, such as those ThinkingDataAdapter sets, can still reach the first session.
        config.setDelayStart(3);
        Adjust.onCreate(config);
        // Registered on the Application, so the resume and pause of every activity reach Adjust,
        // not only the one passed in.
        activity.getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        isInit = true;
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> values) {
        if(!isInit) return;
        if(isDebug) Log.i("AnalyticsManager", "[Adjust - reportEvent] EventId: "+eventId+" "+values.toString());
        // An event without a configured token is dropped here, before any SDK object is built.
        if(!mEventTokens.containsKey(eventId)) return;
        String eventToken = mEventTokens.get(eventId);
        AdjustEvent event = new AdjustEvent(eventToken);
        // iap wins when both keys are present. Its toString must be JSON with amount, currency and
        // orderId; for example {"amount":0.99,"currency":"USD","orderId":"A1"} gives revenue 0.99
        // USD with order id A1, also sent as trans_id.
        if(values.containsKey("iap")){
            try {
                JSONObject jsonObject = new JSONObject(values.get("iap").toString());
                event.setRevenue(jsonObject.getDouble("amount"), jsonObject.getString("currency"));
                event.setOrderId(jsonObject.getString("orderId"));
                event.addCallbackParameter("trans_id", jsonObject.getString("orderId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(values.containsKey("iaa")){
            try {
                // Ad revenue JSON must hold revenue, currency, sdk, ad_network and ad_type; the
                // last three become callback parameters.
                JSONObject jsonObject = new JSONObject(values.get("iaa").toString());
                event.setRevenue(jsonObject.getDouble("revenue"), jsonObject.getString("currency"));
                event.addCallbackParameter("sdk", jsonObject.getString("sdk"));
                event.addCallbackParameter("ad_network", jsonObject.getString("ad_network"));
                event.addCallbackParameter("ad_type", jsonObject.getString("ad_type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Adjust.trackEvent(event);
    }

    @Override
    public String analyticsName() {
        return TAG;
    }

    /**
     * Only resume and pause are forwarded; the other lifecycle hooks are empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { } 
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
