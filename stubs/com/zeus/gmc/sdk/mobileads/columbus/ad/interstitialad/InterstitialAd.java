/*
 * Stand-in for the ad SDK's InterstitialAd (not served here): loads an ad for a unit and shows it with
 * standin.FullScreenUnit in the activity it was made with; registerViewForInteraction() is the show.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.FullScreenAd;
import standin.FullScreenUnit;

public class InterstitialAd {
    private final FullScreenUnit mUnit;
    private final String mAdUnitId;
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String adUnitId) {
        mUnit = new FullScreenUnit(context);
        mAdUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        // Every failed load is passed on here with the SERVER_ERROR code, whatever the cause,
        // while the SDK reports the error that fits, such as no fill.
        mUnit.load(mAdUnitId, () -> mListener.onAdLoaded(),
                message -> mListener.onAdError(new InterstitialAdError(NativeAdError.SERVER_ERROR.getErrorCode(), message)));
    }

    public boolean isAdLoaded() {
        return mUnit.isLoaded();
    }

    public void registerViewForInteraction() {
        mUnit.show("Interstitial ad", false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onLoggingImpression();
            }

            @Override
            public void onClicked() {
                mListener.onAdClicked();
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
