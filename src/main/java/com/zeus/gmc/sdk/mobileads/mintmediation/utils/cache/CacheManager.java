package com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory objects shared by the SDK for the life of the process, e.g. the AppConfig under
 * "Config".
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, Object> mCache = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        mCache.put(key, value);
    }

    /**
     * Null when nothing of that type is held under the key.
     */
    public <T> T get(String key, Class<T> type) {
        Object value = mCache.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
