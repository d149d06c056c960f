/*
 * Stand-in for the myTarget SDK's NativeAd (not served here): a load gives a text-only promo
 * banner; registered views report a tap as a click, and registering reports the show.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.common.BaseAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;
import java.util.List;

import standin.FullScreenAd;

public class NativeAd extends BaseAd {
    private final List<View> registered = new ArrayList<>();
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
        super(slotId, context);
    }

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        /**
         * This stub never calls the video callbacks; the myTarget SDK calls them as a video ad
         * plays, pauses and ends.
         */
        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(View adView, List<View> clickableViews) {
        unregisterView();
        registered.add(adView);
        registered.addAll(clickableViews);
        for (View view : registered) {
            view.setOnClickListener(v -> listener.onClick(this));
        }
        // This stub reports the show on the next main-thread turn whether or not the view is on
        // screen; the myTarget SDK waits until the ad is actually seen.
        FullScreenAd.MAIN.post(() -> {
            if (!destroyed) {
                listener.onShow(this);
            }
        });
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    @Override
    protected void onLoaded() {
        listener.onLoad(new NativePromoBanner("Ad " + slotId, "Sample ad for slot " + slotId, "Open"), this);
    }

    @Override
    protected void onNoAd(String reason) {
        listener.onNoAd(reason, this);
    }
}
