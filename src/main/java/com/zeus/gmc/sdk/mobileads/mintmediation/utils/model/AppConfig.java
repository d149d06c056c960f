package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

import android.text.TextUtils;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parsed config (its JSON shape is described in LocalDefaults): networks by id, placements by
 * id in the order given.
 */
public class AppConfig {
    private final SparseArray<AdNetworkConfig> mAdNetworks = new SparseArray<>();
    private final Map<String, ZoneConfig> mZones = new LinkedHashMap<>();

    public AppConfig(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray networks = root.getJSONArray("networks");
        for (int i = 0; i < networks.length(); i++) {
            AdNetworkConfig network = new AdNetworkConfig(networks.getJSONObject(i));
            mAdNetworks.put(network.getMediationId(), network);
        }
        JSONArray placements = root.getJSONArray("placements");
        for (int i = 0; i < placements.length(); i++) {
            ZoneConfig zone = new ZoneConfig(placements.getJSONObject(i));
            mZones.put(zone.getId(), zone);
        }
    }

    public SparseArray<AdNetworkConfig> getAdNetworks() {
        return mAdNetworks;
    }

    public Map<String, ZoneConfig> getZones() {
        return mZones;
    }

    /**
     * The placement of this type with this id; an empty id gives the first placement of the type.
     * Null when there is none.
     */
    public ZoneConfig getZone(int adType, String placementId) {
        for (ZoneConfig zone : mZones.values()) {
            if (zone.getAdType() == adType && (TextUtils.isEmpty(placementId) || placementId.equals(zone.getId()))) {
                return zone;
            }
        }
        return null;
    }
}
