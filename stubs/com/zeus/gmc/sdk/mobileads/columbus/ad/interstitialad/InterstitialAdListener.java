/* Stand-in for the ad SDK's InterstitialAdListener (not served here). */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdError(InterstitialAdError error);

    void onLoggingImpression();

    void onAdClicked();

    void onAdClosed();
}
