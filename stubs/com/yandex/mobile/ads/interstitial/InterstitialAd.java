/*
 * Stand-in for Yandex Mobile Ads' InterstitialAd (not served here): loads an interstitial for a unit and shows it with
 * standin.FullScreenAd in the activity it was made with.
 */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.FullScreenAd;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private InterstitialAdEventListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = false;
        FullScreenAd.answerLoad(mAdUnitId, () -> {
            mLoaded = true;
            mListener.onAdLoaded();
        }, message -> mListener.onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST, message)));
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        boolean shown = FullScreenAd.show(activity, "Interstitial ad", false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onAdShown();
                mListener.onImpression(new ImpressionData());
            }

            @Override
            public void onClicked() {
                mListener.onAdClicked();
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed(boolean completed) {
                mListener.onAdDismissed();
            }
        });
        if (!shown) {
            FullScreenAd.MAIN.post(mListener::onAdDismissed);
        }
    }
}
