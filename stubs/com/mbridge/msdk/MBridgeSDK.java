/* Stand-in for Mintegral's MBridgeSDK (not served here): keeps the app config and privacy flags; init completes at once. */
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.FullScreenAd;

public class MBridgeSDK {
    public enum PLUGIN_LOAD_STATUS {
        INITIAL, COMPLETED
    }

    private volatile PLUGIN_LOAD_STATUS mStatus = PLUGIN_LOAD_STATUS.INITIAL;
    private Map<String, String> mConfig;
    private int mConsentStatus = -1;
    private boolean mDoNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put("appId", appId);
        config.put("appKey", appKey);
        return config;
    }

    /**
     * The config is not checked, so onInitFail is never called here, unlike the SDK, which reports
     * a failed init through it.
     */
    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        mConfig = config;
        FullScreenAd.MAIN.post(() -> {
            mStatus = PLUGIN_LOAD_STATUS.COMPLETED;
            listener.onInitSuccess();
        });
    }

    public PLUGIN_LOAD_STATUS getStatus() {
        return mStatus;
    }

    public void setConsentStatus(Context context, int status) {
        mConsentStatus = status;
    }

    public int getConsentStatus() {
        return mConsentStatus;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        mDoNotTrack = doNotTrack;
    }

    public boolean getDoNotTrackStatus() {
        return mDoNotTrack;
    }
}
