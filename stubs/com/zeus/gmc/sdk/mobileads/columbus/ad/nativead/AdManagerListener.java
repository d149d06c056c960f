/* Stand-in for the ad SDK's AdManagerListener (not served here): the answer to a NativeAdManager batch load. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

public interface AdManagerListener {
    void onAdsLoaded();

    void onAdError(NativeAdError error);
}
