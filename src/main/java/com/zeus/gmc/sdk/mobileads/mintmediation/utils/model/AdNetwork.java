/*
 * Holds one adapter's network id and its adapter and SDK versions, fixed at construction, and
 * turns them into a JSON object.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.JsonUtil;

import org.json.JSONObject;

/**
 * An adapter found in the build, with its versions.
 */
public class AdNetwork {
    private final int mId;
    private final String mAdapterVersion;
    private final String mSdkVersion;

    public AdNetwork(int id, String adapterVersion, String sdkVersion) {
        mId = id;
        mAdapterVersion = adapterVersion;
        mSdkVersion = sdkVersion;
    }

    /**
     * The keys are short: mid for the id, adapterv for the adapter version and msdkv for the SDK
     * version.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "mid", mId);
        JsonUtil.put(json, "adapterv", mAdapterVersion);
        JsonUtil.put(json, "msdkv", mSdkVersion);
        return json;
    }
}
