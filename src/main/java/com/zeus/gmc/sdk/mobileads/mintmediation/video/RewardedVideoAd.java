/*
 * Static entry points for the default rewarded video placement, with no state of their own. Each
 * call goes to AdManager2. The listener is stored there by ad type, and loading, readiness and
 * showing act on the FullScreenAds that getAd returns for the rewarded video type.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.video;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.FullScreenAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil;

/**
 * The default rewarded video placement (the config's first placement of type 2).
 */
public final class RewardedVideoAd {
    private RewardedVideoAd() {
    }

    /**
     * Every public method resolves the ad through here instead of keeping a field. The factory
     * given to getAd builds a rewarded video FullScreenAds for the zone it receives.
     */
    private static FullScreenAds ads() {
        return AdManager2.getInstance().getAd(FullScreenAds.REWARDED_VIDEO, zone -> new FullScreenAds(FullScreenAds.REWARDED_VIDEO, zone));
    }

    /**
     * This does not call ads(), so setting the listener creates no ad object.
     */
    public static void setAdListener(RewardedVideoListener listener) {
        SdkUtil.printApiLog("RewardedVideoAd.setAdListener", listener);
        AdManager2.getInstance().setListener(FullScreenAds.REWARDED_VIDEO, listener);
    }

    public static void loadAd() {
        SdkUtil.printApiLog("RewardedVideoAd.loadAd");
        ads().load();
    }

    public static boolean isReady() {
        return ads().isReady();
    }

    public static void showAd() {
        SdkUtil.printApiLog("RewardedVideoAd.showAd");
        ads().show();
    }
}
