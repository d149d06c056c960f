package com.zeus.gmc.sdk.mobileads.mintmediation.splash;

/**
 * Events of the splash placement, on the main thread. The String arguments named placementId are
 * the placement's id.
 */
public interface SplashAdListener {
    void onSplashAdLoad();

    void onSplashAdFailed(String error);

    void onSplashAdClicked(String placementId);

    void onSplashAdShowed(String placementId);

    void onSplashAdShowFailed(String placementId, String error);

    void onSplashAdTick(long millisUntilFinished);

    void onSplashAdDismissed(String placementId);
}
