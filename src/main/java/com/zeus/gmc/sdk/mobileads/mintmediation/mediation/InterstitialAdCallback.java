package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

/**
 * What an adapter reports about one interstitial load and its show.
 */
public interface InterstitialAdCallback {
    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadFailed(AdapterError error);

    void onInterstitialAdShowSuccess();

    void onInterstitialAdShowFailed(AdapterError error);

    void onInterstitialAdClick();

    void onInterstitialAdClosed();
}
