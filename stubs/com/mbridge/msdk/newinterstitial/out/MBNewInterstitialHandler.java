/*
 * Stand-in for Mintegral's MBNewInterstitialHandler (not served here): loads an interstitial for a unit
 * and shows it with standin.FullScreenUnit in the activity it was made with.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import standin.FullScreenAd;
import standin.FullScreenUnit;

public class MBNewInterstitialHandler {
    private final FullScreenUnit mUnit;
    private final MBridgeIds mIds;
    private NewInterstitialListener mListener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        mUnit = new FullScreenUnit(context);
        mIds = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mUnit.clear();
        mUnit.load(mIds.loadableUnitId(), () -> {
            mListener.onLoadCampaignSuccess(mIds);
            mListener.onResourceLoadSuccess(mIds);
        }, message -> mListener.onResourceLoadFail(mIds, message));
    }

    public boolean isReady() {
        return mUnit.isLoaded();
    }

    public void show() {
        // Unlike the SDK, this stub never calls onEndcardShow or onAdCloseWithNIReward for an
        // interstitial.
        mUnit.show("Interstitial ad", false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                mListener.onAdShow(mIds);
            }

            @Override
            public void onClicked() {
                mListener.onAdClicked(mIds);
            }

            @Override
            public void onClosed(boolean completed) {
                if (completed) {
                    mListener.onVideoComplete(mIds);
                }
                mListener.onAdClose(mIds, new RewardInfo(completed));
            }
        }, () -> mListener.onShowFail(mIds, "no activity to show in"));
    }
}
