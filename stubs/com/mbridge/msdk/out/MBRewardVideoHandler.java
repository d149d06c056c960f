/*
 * Stand-in for Mintegral's MBRewardVideoHandler (not served here): loads a rewarded video for a unit and
 * plays it with standin.FullScreenUnit in the activity it was made with; the reward comes with the close.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import standin.FullScreenAd;
import standin.FullScreenUnit;

public class MBRewardVideoHandler {
    private final FullScreenUnit mUnit;
    private final MBridgeIds mIds;
    private RewardVideoListener mListener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        mUnit = new FullScreenUnit(context);
        mIds = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mUnit.clear();
        mUnit.load(mIds.loadableUnitId(), () -> {
            mListener.onLoadSuccess(mIds);
            mListener.onVideoLoadSuccess(mIds);
        }, message -> mListener.onVideoLoadFail(mIds, message));
    }

    public boolean isReady() {
        return mUnit.isLoaded();
    }

    public void show(String customData) {
        mUnit.show("Rewarded video ad", true, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onAdShow(mIds);
            }

            @Override
            public void onClicked() {
                mListener.onVideoAdClicked(mIds);
            }

            // onEndcardShow is sent at close with no end card drawn, unlike the SDK, which sends
            // it when its end card appears.
            @Override
            public void onClosed(boolean completed) {
                if (completed) {
                    mListener.onVideoComplete(mIds);
                    mListener.onEndcardShow(mIds);
                }
                mListener.onAdClose(mIds, new RewardInfo(completed));
            }
        }, () -> mListener.onShowFail(mIds, "no activity to show in"));
    }
}
