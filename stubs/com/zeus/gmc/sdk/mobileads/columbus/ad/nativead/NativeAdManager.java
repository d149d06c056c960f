/* Stand-in for the ad SDK's NativeAdManager (not served here): loads a batch of count native ads for a placement. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.FullScreenAd;

public class NativeAdManager {
    private final Context mContext;
    private final String mPlacementId;
    private final int mCount;
    private final List<NativeAd> mAds = new ArrayList<>();
    private AdManagerListener mListener;
    private String mCategory;

    public NativeAdManager(Context context, String placementId, int count) {
        mContext = context;
        mPlacementId = placementId;
        mCount = count;
    }

    public void setListener(AdManagerListener listener) {
        mListener = listener;
    }

    public void setAdCategory(String category) {
        mCategory = category;
    }

    public void loadAds() {
        FullScreenAd.answerLoad(mPlacementId, () -> {
            mAds.clear();
            // Builds exactly mCount local ads here, and none when mCount is zero or less, while
            // the SDK fills the list from served ads.
            for (int i = 0; i < mCount; i++) {
                NativeAd ad = new NativeAd(mContext, mPlacementId);
                ad.setAdCategory(mCategory);
                mAds.add(ad);
            }
            mListener.onAdsLoaded();
        }, message -> mListener.onAdError(NativeAdError.SERVER_ERROR));
    }

    public List<NativeAd> getAdsList() {
        return mAds;
    }
}
