/*
 * Fixed table pairing each ad network with a numeric mediation id and a display name, with a
 * lookup from id to name.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

public enum AdNetworkInfo {
    ADMOB(2, "AdMob"),
    FACEBOOK(3, "Meta"),
    UNITY(4, "Unity"),
    VUNGLE(5, "Vungle"),
    ADCOLONY(7, "AdColony"),
    APPLOVIN(8,"AppLovin"),
    MOPUB(9,"MoPub"),
    TAPJOY(11, "Tapjoy"),
    CHARTBOOST(12, "Chartboost"),
    TIKTOK(13, "Pangle"),
    MINTEGRAL(14, "Mintegral"),
    IRONSOURCE(15, "IronSource"),
    MYTARGET(16, "MyTarget"),
    HELIUM(17, "Helium"),
    COLUMBUS(18, "Columbus"),
    AMAZON(22, "Amazon"),
    INMOBI(23, "Inmobi"),
    YANDEX(24, "Yandex"),
    BIGO(25, "Bigo"),
    FYBER(30, "Fyber");

    int mediationId;
    String mediationName;

    AdNetworkInfo(int mediationId, String mediationName) {
        this.mediationId = mediationId;
        this.mediationName = mediationName;
    }

    /**
     * Scans the constants in declaration order and returns the first name whose id matches. The
     * ids are not contiguous, so an unlisted id such as 6 or 10 returns null.
     */
    public static String getMediationNameById(int mediationId) {
        for (AdNetworkInfo info : values()) {
            if (info.mediationId == mediationId) {
                return info.mediationName;
            }
        }
        return null;
    }
}
