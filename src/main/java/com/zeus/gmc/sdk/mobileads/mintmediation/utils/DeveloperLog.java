package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.content.Context;

/**
 * @deprecated
 * @see MLog
 */
@Deprecated
public class DeveloperLog {

    /**
     * Turns MLog debug output on or off for the whole process. The context is not used.
     */
    @Deprecated
    public static void enableDebug(Context context, boolean enable) {
        MLog.setDebugOn(enable);
    }

    /**
     * @deprecated Use {@link MLog#d(String, String)} instead.
     *
     * @param message String
     */
    @Deprecated
    public static void LogD(String message) {
        // Single-message overloads log under the fixed tag "DeveloperLog".
        MLog.d("DeveloperLog", message);
    }

    /**
     * @deprecated Use {@link MLog#d(String, String)} instead.
     *
     * @param tag String
     * @param message String
     */
    @Deprecated
    public static void LogD(String tag, String message) {
        MLog.d(tag, message);
    }

    /**
     * @deprecated Use {@link MLog#e(String, String, Throwable)} instead.
     *
     * @param message String
     * @param t Throwable
     */
    @Deprecated
    public static void LogD(String message, Throwable t) {
        // Despite the LogD name, this overload logs at error level through MLog.e.
        MLog.e("DeveloperLog", message, t);
    }

    /**
     * @deprecated Use {@link MLog#e(String, String)} instead.
     *
     * @param message String
     */
    @Deprecated
    public static void LogE(String message) {
        MLog.e("DeveloperLog", message);
    }

    /**
     * @deprecated Use {@link MLog#e(String, String)} instead.
     *
     * @param tag String
     * @param message String
     */
    @Deprecated
    public static void LogE(String tag, String message) {
        MLog.e(tag, message);
    }

    /**
     * @deprecated Use {@link MLog#e(String, String, Throwable)} instead.
     *
     * @param message String
     * @param t Throwable
     */
    @Deprecated
    public static void LogE(String message, Throwable t) {
        MLog.e("DeveloperLog", message, t);
    }

    /**
     * @deprecated Use {@link MLog#e(String, String, Throwable)} instead.
     *
     * @param tag String
     * @param message String
     * @param t Throwable
     */
    @Deprecated
    public static void LogE(String tag, String message, Throwable t) {
        MLog.e(tag, message, t);
    }


}
