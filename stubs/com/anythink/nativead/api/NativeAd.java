/*
 * Stand-in for the TopOn SDK's NativeAd (not served here): prepare binds the close view and the
 * click views, and reports the impression once the ad view is on screen. destory() (sic, as in the SDK)
 * drops the listeners.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATNativeMaterial material;
    private final ATAdInfo info;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeEventExListener eventListener;

    NativeAd(String placementId) {
        material = new ATNativeMaterial(placementId);
        info = new ATAdInfo(placementId, "Native");
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View container) {
        if (container.getParent() == null) {
            view.addView(container, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        for (View clickView : prepareInfo.clickViewList) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, info);
                }
            });
        }
        prepareInfo.closeView.setOnClickListener(v -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        view.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
    }

    public void destory() {
        dislikeListener = null;
        eventListener = null;
    }
}
