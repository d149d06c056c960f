/*
 * Stand-in for the Unity Ads SDK's MetaData (not served here): values set on it take effect for
 * the SDK on commit().
 */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaData {
    private static final Map<String, Object> COMMITTED = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        COMMITTED.putAll(values);
    }

    /** Committed value for the key, null when none. */
    public static Object getCommitted(String key) {
        return COMMITTED.get(key);
    }
}
