/* Stand-in for the ad SDK's BannerAdListener (not served here). */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

public interface BannerAdListener {
    void onAdLoaded(int width, int height);

    void onAdError(BannerAdError error);

    void onAdClicked();

    void onLoggingImpression();

    void onAdClosed();
}
