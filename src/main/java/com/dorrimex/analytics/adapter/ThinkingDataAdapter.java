/*
 * Connects the analytics layer to the ThinkingData SDK, and a static initializer registers one
 * instance with AnalyticsManager. initAnalytics reads the app id from manifest meta-data and picks
 * a receiver server from the device's local region. It then sets user and super properties, gives
 * Adjust the region and distinct id as session callback parameters, enables auto tracking and
 * sends a once-per-device first event. reportEvent either updates user properties or tracks an
 * event, rewriting purchase and ad-revenue payloads into fixed property and event names.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adjust.sdk.Adjust;
import com.dorrimex.MOMUtil;
import com.dorrimex.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingDataAdapter extends AnalyticsBaseAdapter{

    private static final String TAG = "ThinkingData";
    /**
     * Assigned only on a successful init; reportEvent checks isInit before it touches this field.
     */
    private ThinkingAnalyticsSDK mThinkingAnalytics;

    static {
        AnalyticsManager.ins().addAdapter(new ThinkingDataAdapter());
    }

    @Override
    public void initAnalytics(Activity activity, String channel) {
        super.initAnalytics(activity, channel);
        if(isDebug) Log.i("AnalyticsManager", "[ThinkingData] Init Analytics");

        String appId = "";
        try {
            ApplicationInfo app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // get().toString() accepts a meta-data value stored as a number as well as one stored
            // as text. A missing key ends in the catch and leaves appId empty.
            appId = app.metaData.get("thinkingdata.sdk.appid").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no app id the SDK is never created and isInit stays false, so reportEvent does
        // nothing.
        if(TextUtils.isEmpty(appId)) {
            if(isDebug) Log.i("AnalyticsManager", "[ThinkingData] Init Failed - AppID:"+appId);
            return;
        }

        // Maps a country code to a server region: IN and RU keep their own region, the listed
        // European codes share EU, and any unlisted code falls back to SG below.
        Map<String, String> countryToRegion = new HashMap<String, String>() {
            {
                put("IN", "IN");
                put("RU", "RU");
                put("IE", "EU");
                put("EE", "EU");
                put("AT", "EU");
                put("BG", "EU");
                put("BE", "EU");
                put("PL", "EU");
                put("DK", "EU");
                put("DE", "EU");
                put("FR", "EU");
                put("FI", "EU");
                put("NL", "EU");
                put("CZ", "EU");
                put("HR", "EU");
                put("LV", "EU");
                put("LT", "EU");
                put("RO", "EU");
                put("LU", "EU");
                put("MT", "EU");
                put("PT", "EU");
                put("SE", "EU");
                put("CY", "EU");
                put("SK", "EU");
                put("SI", "EU");
                put("HU", "EU");
                put("ES", "EU");
                put("GR", "EU");
                put("IT", "EU");
                put("GB", "EU");
            }
        };
        // Every region that countryToRegion can return has an entry here, and so does the SG
        // fallback, so serverUrl is never null.
        Map<String, String> regionToServerUrl = new HashMap<String, String>() {
            {
                put("SG", "https://ta-receiver-sgp.g.mi.com");
                put("IN", "https://ta-receiver-mb.g.mi.com");
                put("EU", "https://ta-receiver-eu.g.mi.com");
                put("RU", "https://ta-receiver-rus.g.mi.com");
            }
        };

        // Example: a local region of DE gives cluster EU and the EU receiver, while BR is not in
        // the table and falls back to SG.
        String localRegion = ThinkingAnalyticsSDK.getLocalRegion();
        String clusterRegion = countryToRegion.get(localRegion);
        if(clusterRegion == null) clusterRegion = "SG";
        String serverUrl = regionToServerUrl.get(clusterRegion);

        mThinkingAnalytics = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(activity, appId, serverUrl));

        JSONObject userProps = new JSONObject();
        try {
            userProps.put("Language", Locale.getDefault().getLanguage());
            userProps.put("channel", channel);
            userProps.put("if_preload", MOMUtil.checkPreinstallApp(activity.getPackageName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // user_set stores these as profile properties of the user. The super properties set next
        // are attached to every event tracked afterwards.
        mThinkingAnalytics.user_set(userProps);

        JSONObject props = new JSONObject();
        try {
            props.put("ta_local_region", localRegion);
            props.put("ta_cluster_region", clusterRegion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mThinkingAnalytics.setSuperProperties(props);

        // Adjust gets the same region values and the ThinkingData distinct id, so Adjust session
        // callbacks can be matched to ThinkingData users.
        Adjust.addSessionCallbackParameter("ta_local_region", localRegion);
        Adjust.addSessionCallbackParameter("ta_cluster_region", clusterRegion);
        Adjust.addSessionCallbackParameter("ta_distinct_id", mThinkingAnalytics.getDistinctId());

        // Auto tracking covers install, start, end, screen views, clicks and crashes.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        mThinkingAnalytics.enableAutoTrack(eventTypeList);

        isInit = true;

        // TDFirstEvent is deduplicated by #first_check_id, here the device id, so first_device_add
        // is counted once per device.
        JSONObject firstEventProps = new JSONObject();
        try {
            firstEventProps.put("#first_check_id", mThinkingAnalytics.getDeviceId());
            firstEventProps.put("device_id", mThinkingAnalytics.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mThinkingAnalytics.track(new TDFirstEvent("first_device_add", firstEventProps));

        if(isDebug) Log.i("AnalyticsManager", "[ThinkingData] Init Success - DeviceID:"+mThinkingAnalytics.getDeviceId());
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> values) {
        if(!isInit) return;
        if(isDebug) Log.i("AnalyticsManager", "[ThinkingData - reportEvent] EventId: "+eventId+" "+values.toString());

        JSONObject jsonObject = new JSONObject();
        // A UserProperty event, in any letter case, is not tracked. Its values become both user
        // properties and super properties, so they also travel with later events.
        if(eventId.equalsIgnoreCase("UserProperty")){
            try {
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mThinkingAnalytics.user_set(jsonObject);
            mThinkingAnalytics.setSuperProperties(jsonObject);
        }else{
            try {
                // Purchase data replaces the caller's properties, and other entries in values are
                // dropped. For example, iap
                // {"item":"gem_pack","orderId":"A1","currency":"USD","amount":0.99} tracks
                // In_App_Purchase with item_id gem_pack, transaction_id A1, currency USD and value
                // 0.99.
                if(values.containsKey("iap")){
                    JSONObject iapObj = new JSONObject(values.get("iap").toString());
                    jsonObject.put("item_id", iapObj.getString("item"));
                    jsonObject.put("transaction_id", iapObj.getString("orderId"));
                    jsonObject.put("currency", iapObj.getString("currency"));
                    jsonObject.put("value", iapObj.getDouble("amount"));
                    eventId = "In_App_Purchase";
                }else if(values.containsKey("iaa")){
                    JSONObject iaaObj = new JSONObject(values.get("iaa").toString());
                    jsonObject.put("ad_platform", iaaObj.getString("sdk"));
                    jsonObject.put("ad_source", iaaObj.getString("ad_network"));
                    jsonObject.put("ad_format", iaaObj.getString("ad_type"));
                    jsonObject.put("ad_unit_name", iaaObj.getString("ad_unit_name"));
                    jsonObject.put("currency", iaaObj.getString("currency"));
                    jsonObject.put("value", iaaObj.getDouble("revenue"));
                    eventId = "Ad_Impression";
                }
                else{
                    // A plain event copies every entry as a property under the caller's event id.
                    for (Map.Entry<String, Object> entry : values.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mThinkingAnalytics.track(eventId, jsonObject);
        }
    }

    @Override
    public String analyticsName() {
        return TAG;
    }
}
