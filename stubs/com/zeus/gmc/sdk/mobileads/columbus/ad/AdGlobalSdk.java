/* Stand-in for the ad SDK's AdGlobalSdk (not served here): keeps the site keys, consent and flags the app sets. */
package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;

public final class AdGlobalSdk {
    private static Boolean sGdprConsent;
    private static String sSiteId;
    private static String sSecretKey;
    private static boolean sStaging;
    private static boolean sDebug;

    private AdGlobalSdk() {
    }

    public static void setGDPRConsent(Boolean consent) {
        sGdprConsent = consent;
    }

    public static Boolean getGDPRConsent() {
        return sGdprConsent;
    }

    public static void initialize(Context context, String siteId, String secretKey) {
        sSiteId = siteId;
        sSecretKey = secretKey;
    }

    public static void setStaging(boolean staging) {
        sStaging = staging;
    }

    public static void setDebugOn(boolean debug) {
        sDebug = debug;
    }
}
