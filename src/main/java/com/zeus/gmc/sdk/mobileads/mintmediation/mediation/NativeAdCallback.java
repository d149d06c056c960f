package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;

import java.util.List;

/**
 * What a native adapter reports about one load (one ad, or a batch) and the ad's show.
 */
public interface NativeAdCallback {
    void onNativeAdLoadSuccess(AdInfo adInfo);

    void onNativeAdsLoadSuccess(List<AdInfo> adInfos);

    void onNativeAdLoadFailed(AdapterError error);

    void onNativeAdClick();

    void onNativeAdShowSuccess();
}
