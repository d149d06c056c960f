/* Stand-in for Yandex Mobile Ads' MobileAds (not served here): keeps the flags and consent; initialize completes at once. */
package com.yandex.mobile.ads.common;

import android.content.Context;

import standin.FullScreenAd;

public final class MobileAds {
    private static boolean sLogging;
    private static boolean sDebugErrorIndicator;
    private static boolean sUserConsent;

    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "5.7.0";
    }

    /**
     * This stub only stores these flags and nothing reads them, whereas the SDK turns on its
     * logging and its debug error indicator.
     */
    public static void enableLogging(boolean enabled) {
        sLogging = enabled;
    }

    public static void enableDebugErrorIndicator(boolean enabled) {
        sDebugErrorIndicator = enabled;
    }

    public static void initialize(Context context, InitializationListener listener) {
        FullScreenAd.MAIN.post(listener::onInitializationCompleted);
    }

    public static void setUserConsent(boolean consent) {
        sUserConsent = consent;
    }

    public static boolean getUserConsent() {
        return sUserConsent;
    }
}
