/*
 * Stand-in for the myTarget SDK's InterstitialAd (not served here): shows in the activity it is
 * given; throws when given no live activity.
 */
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.BaseAd;

import standin.FullScreenAd;

public class InterstitialAd extends BaseAd {
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        super(slotId, context);
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * myTarget opens its own activity for this, even from an application context.
     */
    public void show(Context context) {
        play(context, false, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                listener.onDisplay(InterstitialAd.this);
            }

            @Override
            public void onClicked() {
                listener.onClick(InterstitialAd.this);
            }

            @Override
            public void onClosed(boolean completed) {
                if (completed) {
                    listener.onVideoCompleted(InterstitialAd.this);
                }
                listener.onDismiss(InterstitialAd.this);
            }
        });
    }

    @Override
    protected void onLoaded() {
        listener.onLoad(this);
    }

    @Override
    protected void onNoAd(String reason) {
        listener.onNoAd(reason, this);
    }
}
