package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A configured network: its id and its app key (null when the config gives none).
 */
public class AdNetworkConfig {
    private final int mMediationId;
    private final String mAppKey;

    AdNetworkConfig(JSONObject json) throws JSONException {
        mMediationId = json.getInt("id");
        mAppKey = json.optString("appKey", null);
    }

    public int getMediationId() {
        return mMediationId;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
