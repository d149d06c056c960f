package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * JSONObject.put without the checked exception; a value JSON cannot hold is logged and left out.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            MLog.e("JsonUtil", "put " + key, e);
        }
    }
}
