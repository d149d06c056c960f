/*
 * Stand-in for the ad SDK's InterstitialAd (not served here): loads an ad for a unit and shows it with
 * standin.FullScreenAd in the activity it was made with; registerViewForInteraction() is the show.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.FullScreenAd;

public class InterstitialAd {
    private final Context mContext;
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        FullScreenAd.answerLoad(mAdUnitId, () -> {
            mLoaded = true;
            mListener.onAdLoaded();
        }, message -> mListener.onAdError(new InterstitialAdError(NativeAdError.SERVER_ERROR.getErrorCode(), message)));
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void registerViewForInteraction() {
        mLoaded = false;
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        boolean shown = FullScreenAd.show(activity, "Interstitial ad", false, new FullScreenAd.Events() {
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
            }

            @Override
            public void onClosed(boolean completed) {
                mListener.onAdClosed();
            }
        });
        if (!shown) {
            FullScreenAd.MAIN.post(mListener::onAdClosed);
        }
    }

    public void destroy() {
        mLoaded = false;
    }
}
