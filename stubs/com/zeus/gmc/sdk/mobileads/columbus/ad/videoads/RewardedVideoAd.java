/*
 * Stand-in for the ad SDK's RewardedVideoAd (not served here): loads an ad for a unit and plays it with
 * standin.FullScreenAd in the activity it was made with.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.videoads;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.FullScreenAd;

public class RewardedVideoAd {
    private final Context mContext;
    private final String mAdUnitId;
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        FullScreenAd.answerLoad(mAdUnitId, () -> {
            mLoaded = true;
            mListener.onAdLoaded();
        }, message -> mListener.onError(NativeAdError.SERVER_ERROR));
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        boolean shown = FullScreenAd.show(activity, "Rewarded video ad", true, new FullScreenAd.Events() {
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
        });
        if (!shown) {
            FullScreenAd.MAIN.post(mListener::onAdClosed);
        }
    }

    public void destroy() {
        mLoaded = false;
    }
}
