/*
 * Stand-in for the myTarget SDK's RewardedAd (not served here): shows in the activity it is
 * given and pays the reward when played to the end; throws when given no live activity.
 */
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.BaseAd;

import standin.FullScreenAd;

/**
 * Custom params set through getCustomParams are never read by this stub's loads, while the
 * myTarget SDK sends them with the ad request.
 */
public class RewardedAd extends BaseAd {
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
        super(slotId, context);
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(String reason, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onDisplay(RewardedAd ad);
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        play(context, true, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                listener.onDisplay(RewardedAd.this);
            }

            @Override
            public void onClicked() {
                listener.onClick(RewardedAd.this);
            }

            @Override
            public void onRewarded() {
                listener.onReward(new Reward(), RewardedAd.this);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onDismiss(RewardedAd.this);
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
