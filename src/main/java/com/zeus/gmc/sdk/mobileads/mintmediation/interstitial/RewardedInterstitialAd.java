package com.zeus.gmc.sdk.mobileads.mintmediation.interstitial;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.BaseAd2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene;

/**
 * Static front that forwards to the AdManager2 singleton. Overloads without a placement id, and a
 * null placement id, both pass the empty string as the placement, so the two forms reach the same
 * entry.
 */
public class RewardedInterstitialAd extends BaseAd2 {

    /**
     * Add {@link RewardedInterstitialListener} callback
     *
     * @param interstitialListener RewardedInterstitialListener
     */
    public static void addAdListener(RewardedInterstitialListener interstitialListener) {
        // Adds the listener rather than replacing it, unlike setAdListener.
        AdManager2.getInstance().addRewardedInterstitialListener("", interstitialListener);
    }

    /**
     * Destroy rewarded interstitial ad.
     */
    public static void destroy() {
        SdkUtil.printApiLog("ris destroy");
        AdManager2.getInstance().destroyRewardedInterstitial("");
    }

    /**
     * Enter an ad scene
     *
     * @param scene the scene id
     */
    public static void enterAdScene(String scene) {
        // The placement id is forwarded as null here, not replaced by the empty string as other
        // overloads do.
        enterAdScene(null, scene);
    }

    /**
     * Get {@link Scene}
     *
     * @param scene the scene id
     * @return {@link Scene} The object of scene
     */
    public static Scene getSceneInfo(String scene) {
        // The value 6 is passed by every scene call in this class (getSceneInfo, isSceneCapped,
        // enterAdScene), so change them together.
        Scene sceneInfo = BaseAd2.getSceneInfo(6, scene);

        SdkUtil.printApiLog("ris getSceneInfo", scene, sceneInfo);
        return sceneInfo;
    }

    /**
     * Check whether scene is capped
     *
     * @param scene the scene id
     * @return boolean
     */
    public static boolean isSceneCapped(String scene) {
        boolean sceneCapped = BaseAd2.isSceneCapped(6, scene);

        SdkUtil.printApiLog("ris isSceneCapped", scene, sceneCapped);
        return sceneCapped;
    }

    /**
     * Check whether the rewarded interstitial ad is ready.
     *
     * @return boolean
     */
    public static boolean isReady() {
        // Uses the default placement and an empty scene string.
        return isReady("");
    }

    /**
     * Load rewarded interstitial ad.
     */
    public static void loadAd() {
        SdkUtil.printApiLog("ris loadAd");
        AdManager2.getInstance().loadRewardedInterstitial("");
    }

    /**
     * Delete a {@link RewardedInterstitialListener} callback
     *
     * @param interstitialListener RewardedInterstitialListener
     */
    public static void removeAdListener(RewardedInterstitialListener interstitialListener) {
        AdManager2.getInstance().removeRewardedInterstitialListener("", interstitialListener);
    }

    /**
     * Set {@link RewardedInterstitialListener} callback listener
     *
     * @param interstitialListener RewardedInterstitialListener
     */
    public static void setAdListener(RewardedInterstitialListener interstitialListener) {
        AdManager2.getInstance().setRewardedInterstitialListener("", interstitialListener);
    }

    /**
     * Set customer extra parameters
     *
     * @param extKey   key
     * @param extValue value
     */
    public static void setExtId(String extKey, String extValue) {
        SdkUtil.printApiLog("ris setExtId", extKey, extValue);
        AdManager2.getInstance().setRewardedInterstitialExtId("", extKey, extValue);
    }

    /**
     * Show a Rewarded Interstitial Ad.
     */
    public static void showAd() {
        showAd("");
    }

    /**
     * Add {@link RewardedInterstitialListener} callback
     *
     * @param placementId          the placement id
     * @param interstitialListener RewardedInterstitialListener
     */
    public static void addAdListener(String placementId, RewardedInterstitialListener interstitialListener) {
        // A null placement id becomes the empty string, so it shares listeners with the
        // no-placement overloads.
        if (placementId == null) {
            AdManager2.getInstance().addRewardedInterstitialListener("", interstitialListener);
        } else {
            AdManager2.getInstance().addRewardedInterstitialListener(placementId, interstitialListener);
        }
    }

    /**
     * Enter an ad scene
     *
     * @param placementId the placement id
     * @param scene       the scene id
     */
    public static void enterAdScene(String placementId, String scene) {
        SdkUtil.printApiLog("ris enterAdScene", placementId, scene);
        AdManager2.getInstance().enterAdScene(placementId, scene, 6);
    }

    /**
     * Check whether the ad of the default placement is ready.
     *
     * @param scene the scene id
     * @return boolean whether the ad is ready.
     */
    public static boolean isReady(String scene) {
        boolean ready = AdManager2.getInstance().isRewardedInterstitialReady("", scene);

        SdkUtil.printApiLog("ris isReady", scene, ready);
        return ready;
    }

    /**
     * Delete {@link RewardedInterstitialListener} callback
     *
     * @param placementId          the placement id
     * @param interstitialListener RewardedInterstitialListener
     */
    public static void removeAdListener(String placementId, RewardedInterstitialListener interstitialListener) {
        if (placementId == null) {
            AdManager2.getInstance().removeRewardedInterstitialListener("", interstitialListener);
        } else {
            AdManager2.getInstance().removeRewardedInterstitialListener(placementId, interstitialListener);
        }
    }

    /**
     * Set  {@link RewardedInterstitialListener} callback
     *
     * @param placementId          the placement id
     * @param interstitialListener RewardedInterstitialListener
     */
    public static void setAdListener(String placementId, RewardedInterstitialListener interstitialListener) {
        if (placementId == null) {
            AdManager2.getInstance().setRewardedInterstitialListener("", interstitialListener);
        } else {
            AdManager2.getInstance().setRewardedInterstitialListener(placementId, interstitialListener);
        }
    }

    /**
     * Show a RewardedInterstitial Ad of the default placement.
     *
     * @param scene the scene id
     */
    public static void showAd(String scene) {
        SdkUtil.printApiLog("ris showAd", scene);
        AdManager2.getInstance().showRewardedInterstitial("", scene);
    }

    /**
     * Destroy rewarded interstitial ad.
     *
     * @param placementId the placement id
     */
    public static void destroy(String placementId) {
        // Logged before the null mapping, so the log shows the id as the caller passed it.
        SdkUtil.printApiLog("ris destroy", placementId);
        if (placementId == null) {
            AdManager2.getInstance().destroyRewardedInterstitial("");
        } else {
            AdManager2.getInstance().destroyRewardedInterstitial(placementId);
        }
    }

    /**
     * Load rewarded interstitial ad.
     *
     * @param placementId the placement id
     */
    public static void loadAd(String placementId) {
        SdkUtil.printApiLog("ris loadAd", placementId);
        if (placementId == null) {
            // Goes through loadAd(), which writes its own log entry without the id after the one
            // above.
            loadAd();
        } else {
            AdManager2.getInstance().loadRewardedInterstitial(placementId);
        }
    }

    /**
     * Set extra parameters
     *
     * @param placementId the placement id
     * @param extKey      key
     * @param extValue    value
     */
    public static void setExtId(String placementId, String extKey, String extValue) {
        // The placement id is forwarded as passed, including null. It is not mapped to the empty
        // string here.
        SdkUtil.printApiLog("ris setExtId", placementId, extKey, extValue);
        AdManager2.getInstance().setRewardedInterstitialExtId(placementId, extKey, extValue);
    }

    /**
     * Check whether the rewarded interstitial ad is ready.
     *
     * @param placementId the placement id
     * @param scene       the scene id
     * @return boolean whether the ad is ready.
     */
    public static boolean isReady(String placementId, String scene) {
        boolean ready;
        // For null, isReady(scene) logs its own entry first, then this one is written.
        if (placementId == null) {
            ready = isReady(scene);
        } else {
            ready = AdManager2.getInstance().isRewardedInterstitialReady(placementId, scene);
        }

        SdkUtil.printApiLog("ris isReady", placementId, scene, ready);
        return ready;
    }

    /**
     * Show a rewarded interstitial Ad.
     *
     * @param placementId the placement id
     * @param scene       the scene id
     */
    public static void showAd(String placementId, String scene) {
        SdkUtil.printApiLog("ris showAd", placementId, scene);
        if (placementId == null) {
            AdManager2.getInstance().showRewardedInterstitial("", scene);
        } else {
            AdManager2.getInstance().showRewardedInterstitial(placementId, scene);
        }
    }

}
