/*
 * Static entry points for the default interstitial placement. Each call gets the FullScreenAds
 * object from AdManager2 for type 3, passing a factory that builds one from a ZoneConfig, and
 * forwards to it. The listener is stored in AdManager2 by type, where FullScreenAds reads it on
 * each event.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.interstitial;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.FullScreenAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil;

/**
 * The default interstitial placement (the config's first placement of type 3).
 */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    private static FullScreenAds ads() {
        return AdManager2.getInstance().getAd(FullScreenAds.INTERSTITIAL, zone -> new FullScreenAds(FullScreenAds.INTERSTITIAL, zone));
    }

    public static void setAdListener(InterstitialAdListener listener) {
        SdkUtil.printApiLog("InterstitialAd.setAdListener", listener);
        AdManager2.getInstance().setListener(FullScreenAds.INTERSTITIAL, listener);
    }

    public static void loadAd() {
        SdkUtil.printApiLog("InterstitialAd.loadAd");
        // A call while a load is running is ignored by Waterfall.
        ads().load();
    }

    public static boolean isReady() {
        return ads().isReady();
    }

    public static void showAd() {
        SdkUtil.printApiLog("InterstitialAd.showAd");
        ads().show();
    }
}
