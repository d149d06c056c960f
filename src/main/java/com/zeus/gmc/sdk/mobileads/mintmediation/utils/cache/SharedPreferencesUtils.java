/*
 * Reads and writes values in a private preferences file named "mint_mediation". The file is
 * fetched anew through ContextProvider's context on every call.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ContextProvider;

/**
 * Values kept across restarts, in the app's SharedPreferences; usable once init has set the
 * context.
 */
public final class SharedPreferencesUtils {
    private static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

    private SharedPreferencesUtils() {
    }

    public static SharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Before ContextProvider.setContext has run, getContext returns null and this call throws
        // NullPointerException.
        return ContextProvider.INSTANCE.getContext().getSharedPreferences("mint_mediation", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes them to disk in the background, so
        // a read right after the write already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // A key that is missing reads as 0.
        return prefs().getLong(key, 0);
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
