/*
 * Stand-in for Yandex Mobile Ads' InterstitialAd (not served here): loads an interstitial for a unit and shows it with
 * standin.FullScreenUnit in the activity it was made with.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.FullScreenAd;
import standin.FullScreenUnit;

public class InterstitialAd {
    private final FullScreenUnit mUnit;
    private String mAdUnitId;
    private InterstitialAdEventListener mListener;

    public InterstitialAd(Context context) {
        mUnit = new FullScreenUnit(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mUnit.clear();
        mUnit.load(mAdUnitId, () -> mListener.onAdLoaded(),
                message -> mListener.onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST, message)));
    }

    public boolean isLoaded() {
        return mUnit.isLoaded();
    }

    public void show() {
        mUnit.show("Interstitial ad", false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onAdShown();
                mListener.onImpression(new ImpressionData());
            }

            @Override
            public void onClicked() {
                // In this stub a click never leads to onLeftApplication or
                // onReturnedToApplication, which the SDK reports when a click takes the user out
                // of the app.
                mListener.onAdClicked();
            }

            @Override
            public void onClosed(boolean completed) {
                mListener.onAdDismissed();
            }
        }, () -> mListener.onAdDismissed());
    }
}
