package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One placement: its id, ad type, scene and instances keyed by their position, so in waterfall
 * order.
 */
public class ZoneConfig {
    private final String mId;
    private final int mAdType;
    private final Scene mScene;
    private final SparseArray<BaseInstance> mInstances = new SparseArray<>();

    ZoneConfig(JSONObject json) throws JSONException {
        mId = json.getString("id");
        mAdType = json.getInt("type");
        mScene = new Scene(mId);
        JSONArray instances = json.getJSONArray("instances");
        for (int i = 0; i < instances.length(); i++) {
            mInstances.put(i, new BaseInstance(i, instances.getJSONObject(i)));
        }
    }

    public String getId() {
        return mId;
    }

    public int getAdType() {
        return mAdType;
    }

    /**
     * AdapterUtil groups a network's zone ids by this value; here it is the placement's ad type.
     */
    public int getAdNetworkId() {
        return mAdType;
    }

    public Scene getScene() {
        return mScene;
    }

    public SparseArray<BaseInstance> getInstances() {
        return mInstances;
    }
}
