/*
 * Wraps android.util.Log so that each call writes only while the static flag is on;
 * DebugConfig.setDebugEnable sets that flag.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.util.Log;

/**
 * The SDK's log, written to logcat only while debug output is on.
 */
public final class MLog {
    /**
     * Volatile, so a change made on one thread is seen when logging runs on others. It starts
     * false, so nothing is logged until the flag is turned on.
     */
    private static volatile boolean sDebugOn;

    private MLog() {
    }

    public static void setDebugOn(boolean on) {
        sDebugOn = on;
    }

    public static void v(String tag, String msg) {
        if (sDebugOn) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebugOn) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebugOn) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sDebugOn) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebugOn) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sDebugOn) Log.e(tag, msg, t);
    }
}
