/*
 * Stand-in for the TopOn SDK's ATSDK (not served here): keeps the app id and key; init reports
 * nothing (it logs when network logging is on).
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import standin.FullScreenAd;

public class ATSDK {
    private static String appId;
    private static String appKey;
    private static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i("ATSDK", "integration: stand-in, no networks to check");
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        if (networkLogDebug) {
            Log.i("ATSDK", "init " + id);
        }
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        FullScreenAd.MAIN.post(() -> callback.deviceInfo("{\"model\":\"" + Build.MODEL + "\"}"));
    }
}
