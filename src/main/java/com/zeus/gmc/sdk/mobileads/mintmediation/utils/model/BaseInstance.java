package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance of a placement: a network's ad unit and its price (CPM in USD).
 */
public class BaseInstance {
    private final int mId;
    private final int mMediationId;
    private final String mKey;
    private final double mPrice;
    private final boolean mNative;

    BaseInstance(int id, JSONObject json) throws JSONException {
        mId = id;
        mMediationId = json.getInt("network");
        mKey = json.getString("key");
        mPrice = json.optDouble("price", 0);
        mNative = json.optBoolean("native");
    }

    public int getId() {
        return mId;
    }

    public int getMediationId() {
        return mMediationId;
    }

    public String getKey() {
        return mKey;
    }

    public double getPrice() {
        return mPrice;
    }

    /**
     * A splash instance served by the network's native ad, on the native splash screen.
     */
    public boolean isNative() {
        return mNative;
    }
}
