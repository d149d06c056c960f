/*
 * Stand-in for Yandex Mobile Ads' RewardedAd (not served here): loads a rewarded ad for a unit and shows it with
 * standin.FullScreenUnit in the activity it was made with.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.FullScreenAd;
import standin.FullScreenUnit;

public class RewardedAd {
    private final FullScreenUnit mUnit;
    private String mAdUnitId;
    private RewardedAdEventListener mListener;

    public RewardedAd(Context context) {
        mUnit = new FullScreenUnit(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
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
        mUnit.show("Rewarded ad", true, new FullScreenAd.Events() {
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
                // This stub's reward has no amount or type, unlike the SDK's Reward, which carries
                // both.
                mListener.onRewarded(new Reward());
            }

            @Override
            public void onClosed(boolean completed) {
                mListener.onAdDismissed();
            }
        }, () -> mListener.onAdDismissed());
    }
}
