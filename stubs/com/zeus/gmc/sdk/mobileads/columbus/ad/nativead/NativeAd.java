/*
 * Stand-in for the ad SDK's native NativeAd (not served here): a text-only ad (title, body, call to
 * action, no images or video). Registered views report clicks; registering reports the impression.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.nativead;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.FullScreenAd;

public class NativeAd {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final String mPlacementId;
    private final String mId = String.valueOf(NEXT_ID.incrementAndGet());
    private final VideoController mVideoController = new VideoController();
    private final List<View> mClickViews = new ArrayList<>();
    private AdListener mListener;
    private String mCategory;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdEventListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        FullScreenAd.answerLoad(mPlacementId, () -> mListener.onAdLoaded(this),
                message -> mListener.onAdError(NativeAdError.SERVER_ERROR));
    }

    public void registerViewForInteraction(View adView, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> mListener.onAdClicked(this));
            mClickViews.add(view);
        }
        FullScreenAd.MAIN.post(() -> mListener.onLoggingImpression(this));
    }

    public void destroy() {
        for (View view : mClickViews) {
            view.setOnClickListener(null);
        }
        mClickViews.clear();
    }

    public void setAdCategory(String category) {
        mCategory = category;
    }

    public String getID() {
        return mId;
    }

    /**
     * The title is built from the instance counter here, while the SDK gives the served ad's own
     * title.
     */
    public String getAdTitle() {
        return "Native ad " + mId;
    }

    public String getAdBody() {
        return "A plain native ad.";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getCategoryName() {
        return mCategory;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdCoverImageUrl() {
        return null;
    }

    public boolean isVideoAd() {
        return false;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }
}
