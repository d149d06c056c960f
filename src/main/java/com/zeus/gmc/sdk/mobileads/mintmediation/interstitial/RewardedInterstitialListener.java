package com.zeus.gmc.sdk.mobileads.mintmediation.interstitial;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene;

/**
 * Callbacks for one rewarded interstitial placement. Every callback except the availability change
 * receives the scene the ad was shown in. onRewardedInterstitialAdRewarded reports the reward
 * separately from onRewardedInterstitialAdClosed.
 */
public interface RewardedInterstitialListener {

    /**
     * Called when rewarded interstitial load successfully or ability changed.
     *
     * @param available whether an ad is available
     */
    void onRewardedInterstitialAdAvailabilityChanged(boolean available);

    /**
     * Called when rewarded interstitial has been viewed completely and user should get reward.
     *
     * @param scene The scene that show the rewarded interstitial ad.
     */
    void onRewardedInterstitialAdRewarded(Scene scene);

    /**
     * Called when rewarded interstitial closed.
     *
     * @param scene The scene that show the rewarded interstitial ad.
     */
    void onRewardedInterstitialAdClosed(Scene scene);

    /**
     * Called when rewarded interstitial show successfully.
     *
     * @param scene The scene that show the rewarded interstitial ad.
     */
    void onRewardedInterstitialAdShowed(Scene scene);

    /**
     * Called when rewarded interstitial show failed.
     *
     * @param scene The scene that show the rewarded interstitial ad.
     * @param error The reason of the failure.
     */
    void onRewardedInterstitialAdShowFailed(Scene scene, Error error);

    /**
     * Called when rewarded interstitial is clicked.
     *
     * @param scene The scene that show the rewarded interstitial ad.
     */
    void onRewardedInterstitialAdClicked(Scene scene);

}
