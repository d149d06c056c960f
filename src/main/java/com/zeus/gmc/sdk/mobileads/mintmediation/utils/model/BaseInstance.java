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

    BaseInstance(int id, JSONObject json) throws JSONException {
        mId = id;
        mMediationId = json.getInt("network");
        mKey = json.getString("key");
        mPrice = json.optDouble("price", 0);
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
}
