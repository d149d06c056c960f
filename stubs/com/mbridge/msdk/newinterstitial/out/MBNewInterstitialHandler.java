/*
 * Stand-in for Mintegral's MBNewInterstitialHandler (not served here): loads an interstitial for a unit
 * and shows it with standin.FullScreenAd in the activity it was made with.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.FullScreenAd;

public class MBNewInterstitialHandler {
    private final Context mContext;
    private final MBridgeIds mIds;
    private NewInterstitialListener mListener;
    private boolean mReady;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        mContext = context;
        mIds = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mReady = false;
        FullScreenAd.answerLoad(mIds.loadableUnitId(), () -> {
            mReady = true;
            mListener.onLoadCampaignSuccess(mIds);
            mListener.onResourceLoadSuccess(mIds);
        }, message -> mListener.onResourceLoadFail(mIds, message));
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        mReady = false;
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        boolean shown = FullScreenAd.show(activity, "Interstitial ad", false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onAdShow(mIds);
            }

            @Override
            public void onClicked() {
                mListener.onAdClicked(mIds);
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed(boolean completed) {
                if (completed) {
                    mListener.onVideoComplete(mIds);
                }
                mListener.onAdClose(mIds, new RewardInfo(completed));
            }
        });
        if (!shown) {
            FullScreenAd.MAIN.post(() -> mListener.onShowFail(mIds, "no activity to show in"));
        }
    }
}
