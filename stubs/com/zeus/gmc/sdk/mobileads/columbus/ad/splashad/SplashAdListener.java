/* Stand-in for the ad SDK's SplashAdListener (not served here). */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdError(SplashAdError error);

    void onAdFinish();

    void onAdTick(long tick);

    void onAdClicked();

    void onLoggingImpression();
}
