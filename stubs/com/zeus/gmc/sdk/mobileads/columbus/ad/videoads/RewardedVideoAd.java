/*
 * Stand-in for the ad SDK's RewardedVideoAd (not served here): loads an ad for a unit and plays it with
 * standin.FullScreenUnit in the activity it was made with.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.FullScreenAd;
import standin.FullScreenUnit;

public class RewardedVideoAd {
    private final FullScreenUnit mUnit;
    private final String mAdUnitId;
    private RewardedVideoAdListener mListener;

    public RewardedVideoAd(Context context, String adUnitId) {
        mUnit = new FullScreenUnit(context);
        mAdUnitId = adUnitId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // Every failed load reaches onError here as SERVER_ERROR, whatever the cause, while the
        // SDK passes the error that fits, such as NETWORK_ERROR or NO_FILL.
        mUnit.load(mAdUnitId, () -> mListener.onAdLoaded(), message -> mListener.onError(NativeAdError.SERVER_ERROR));
    }

    public boolean isAdLoaded() {
        return mUnit.isLoaded();
    }

    public void show() {
        mUnit.show("Rewarded video ad", true, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onLoggingImpression();
            }

            @Override
            public void onClicked() {
                mListener.onAdClicked();
            }

            @Override
            public void onRewarded() {
                mListener.onRewardedVideoCompleted();
            }

            @Override
            public void onClosed(boolean completed) {
                mListener.onAdClosed();
            }
        }, () -> mListener.onAdClosed());
    }

    public void destroy() {
        mUnit.clear();
    }
}
