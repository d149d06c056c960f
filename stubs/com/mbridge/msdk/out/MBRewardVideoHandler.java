/*
 * Stand-in for Mintegral's MBRewardVideoHandler (not served here): loads a rewarded video for a unit and
 * plays it with standin.FullScreenAd in the activity it was made with; the reward comes with the close.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

import standin.FullScreenAd;

public class MBRewardVideoHandler {
    private final Context mContext;
    private final MBridgeIds mIds;
    private RewardVideoListener mListener;
    private boolean mReady;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        mContext = context;
        mIds = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mReady = false;
        FullScreenAd.answerLoad(mIds.loadableUnitId(), () -> {
            mReady = true;
            mListener.onLoadSuccess(mIds);
            mListener.onVideoLoadSuccess(mIds);
        }, message -> mListener.onVideoLoadFail(mIds, message));
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(String customData) {
        mReady = false;
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        boolean shown = FullScreenAd.show(activity, "Rewarded video ad", true, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onAdShow(mIds);
            }

            @Override
            public void onClicked() {
                mListener.onVideoAdClicked(mIds);
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed(boolean completed) {
                if (completed) {
                    mListener.onVideoComplete(mIds);
                    mListener.onEndcardShow(mIds);
                }
                mListener.onAdClose(mIds, new RewardInfo(completed));
            }
        });
        if (!shown) {
            FullScreenAd.MAIN.post(() -> mListener.onShowFail(mIds, "no activity to show in"));
        }
    }
}
