/*
 * Stand-in for the TopOn SDK's ATRewardVideoAd (not served here): loads answer through the listener
 * on the main thread; a loaded ad plays once through standin.FullScreenAd and pays the reward when
 * it plays to the end. A show that cannot play reports a play failure.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.FullScreenAd;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        FullScreenAd.answerLoad(placementId, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, message -> listener.onRewardedVideoAdFailed(new AdError(message)));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        if (ready && FullScreenAd.show(activity, "Rewarded video ad", true, new FullScreenAd.Events() {
            @Override
            public void onShown() {
                listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void onClicked() {
                listener.onRewardedVideoAdPlayClicked(info);
            }

            @Override
            public void onRewarded() {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onRewardedVideoAdClosed(info);
            }
        })) {
            ready = false;
        } else {
            listener.onRewardedVideoAdPlayFailed(new AdError(ready ? "no activity to show in" : "no ad ready"), info);
        }
    }
}
