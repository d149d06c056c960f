/*
 * Stand-in for the TopOn SDK's ATInterstitial (not served here): loads answer through the listener
 * on the main thread; a loaded ad shows once through standin.FullScreenAd.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.FullScreenAd;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        FullScreenAd.answerLoad(placementId, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, message -> listener.onInterstitialAdLoadFail(new AdError(message)));
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Never fires the video start, end or error callbacks, which the SDK fires for video
     * interstitials, and passes on no completion flag at close.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        if (ready && FullScreenAd.show(activity, "Interstitial ad", false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                listener.onInterstitialAdShow(info);
            }

            @Override
            public void onClicked() {
                listener.onInterstitialAdClicked(info);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onInterstitialAdClose(info);
            }
        })) {
            ready = false;
        }
    }
}
