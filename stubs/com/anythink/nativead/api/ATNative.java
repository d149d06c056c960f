/*
 * Stand-in for the TopOn SDK's ATNative (not served here): a request answers through the listener on
 * the main thread; the loaded NativeAd is handed out once.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.FullScreenAd;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        FullScreenAd.answerLoad(placementId, () -> {
            nativeAd = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        }, message -> listener.onNativeAdLoadFail(new AdError(message)));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd != null);
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
