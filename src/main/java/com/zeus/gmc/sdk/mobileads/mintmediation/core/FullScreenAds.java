/*
 * Runs the waterfall for an interstitial or rewarded video placement. Waterfall picks each
 * instance and calls loadInstance, which asks that instance's network adapter to load and hands it
 * one callback object kept per instance id. Those callbacks send load results back into Waterfall
 * and send show events out to the listener AdManager2 holds for the ad type. show asks the ready
 * instance's adapter for availability before asking it to show, and an event with no listener set
 * is dropped.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.core;

import android.content.Context;
import android.util.SparseArray;

import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.video.RewardedVideoListener;

import java.util.HashMap;

/**
 * An interstitial or rewarded video placement: its instances load and show through their
 * network's BaseAdsAdapter, and the adapter's callbacks reach the listener set for the ad type.
 */
public class FullScreenAds extends Waterfall {
    public static final int REWARDED_VIDEO = 2;
    public static final int INTERSTITIAL = 3;

    private final boolean mVideo;
    private final SparseArray<Object> mEvents = new SparseArray<>();

    public FullScreenAds(int adType, ZoneConfig zone) {
        super(zone);
        // Only REWARDED_VIDEO selects the video path; any other adType, INTERSTITIAL included,
        // gives interstitial behaviour.
        mVideo = adType == REWARDED_VIDEO;
    }

    private static Context context() {
        return AdManager2.getInstance().getContext();
    }

    private static BaseAdsAdapter adapter(BaseInstance ins) {
        return AdapterUtil.getCustomAdsAdapter(ins.getMediationId());
    }

    @Override
    protected void loadInstance(BaseInstance ins) {
        if (mVideo) {
            // Each load gets a new empty extras map, and the same per-instance callback as every
            // earlier load of this instance.
            adapter(ins).loadRewardedVideo(context(), ins.getKey(), new HashMap<>(), events(ins));
        } else {
            adapter(ins).loadInterstitialAd(context(), ins.getKey(), new HashMap<>(), events(ins));
        }
    }

    public boolean isReady() {
        // While loading, mCurrent is the instance being tried, not a ready one; after every
        // instance failed, Waterfall has set it to null.
        if (isLoading() || mCurrent == null) {
            return false;
        }
        return mVideo ? adapter(mCurrent).isRewardedVideoAvailable(mCurrent.getKey())
                : adapter(mCurrent).isInterstitialAdAvailable(mCurrent.getKey());
    }

    public void show() {
        if (!isReady()) {
            Error error = new Error("No Ad Ready");
            // Nothing is asked of any adapter here; only the listener of this placement's own type
            // hears the failure.
            if (mVideo && rv() != null) rv().onRewardedVideoAdShowFailed(getScene(), error);
            if (!mVideo && is() != null) is().onInterstitialAdShowFailed(getScene(), error);
        } else if (mVideo) {
            // The show uses the callback cached for the load, so show events come back through the
            // same RvEvents or IsEvents object.
            adapter(mCurrent).showRewardedVideo(context(), mCurrent.getKey(), events(mCurrent));
        } else {
            adapter(mCurrent).showInterstitialAd(context(), mCurrent.getKey(), events(mCurrent));
        }
    }

    /**
     * One callback per instance, for all its loads and shows: some adapters keep every callback
     * they are given and send each event to all of them.
     */
    @SuppressWarnings("unchecked")
    private <T> T events(BaseInstance ins) {
        // SparseArray.get gives null for an id not stored yet, so the first load of an instance
        // creates its callback. mVideo is final, so the stored class always matches the callback
        // type the adapter method expects at the unchecked cast.
        Object events = mEvents.get(ins.getId());
        if (events == null) {
            events = mVideo ? new RvEvents(ins) : new IsEvents(ins);
            mEvents.put(ins.getId(), events);
        }
        return (T) events;
    }

    private InterstitialAdListener is() {
        // The listener is looked up on every event, so one set after a load still hears later
        // events; it is null when the host set none.
        return AdManager2.getInstance().getListener(INTERSTITIAL);
    }

    private RewardedVideoListener rv() {
        return AdManager2.getInstance().getListener(REWARDED_VIDEO);
    }

    @Override
    protected void onLoaded() {
        // Waterfall calls this once, when an instance loads and the load ends.
        if (mVideo && rv() != null) rv().onRewardedVideoAvailabilityChanged(true);
        if (!mVideo && is() != null) is().onInterstitialAdAvailabilityChanged(true);
    }

    @Override
    protected void onLoadFailed(String message) {
        if (mVideo && rv() != null) rv().onRewardedVideoAvailabilityChanged(false);
        if (!mVideo && is() != null) is().onInterstitialAdAvailabilityChanged(false);
    }

    /**
     * The adapter callbacks of one interstitial instance's load and show. (Interstitial and
     * rewarded callbacks are separate classes: adapters tell them apart with instanceof.)
     */
    private final class IsEvents implements InterstitialAdCallback {
        private final BaseInstance mIns;

        IsEvents(BaseInstance ins) {
            mIns = ins;
        }

        @Override
        public void onInterstitialAdLoadSuccess() {
            // Waterfall ignores this unless a load is running and mIns is still the instance being
            // tried, so a late success from an instance already given up changes nothing.
            onInsLoaded(mIns);
        }

        @Override
        public void onInterstitialAdLoadFailed(AdapterError error) {
            onInsFailed(mIns, error);
        }

        @Override
        public void onInterstitialAdShowSuccess() {
            // onInsShowed is true only for the first show success after a load, so a network
            // reporting one show twice gives one onInterstitialAdShowed and one impression.
            if (onInsShowed() && is() != null) is().onInterstitialAdShowed(getScene());
        }

        @Override
        public void onInterstitialAdShowFailed(AdapterError error) {
            // Show failures do not go through Waterfall; the adapter error's toString becomes the
            // message of the host's Error.
            if (is() != null) is().onInterstitialAdShowFailed(getScene(), new Error(error.toString()));
        }

        @Override
        public void onInterstitialAdClick() {
            if (is() != null) is().onInterstitialAdClicked(getScene());
        }

        @Override
        public void onInterstitialAdClosed() {
            if (is() != null) is().onInterstitialAdClosed(getScene());
        }
    }

    /**
     * The adapter callbacks of one rewarded video instance's load and show.
     */
    private final class RvEvents implements RewardedVideoCallback {
        private final BaseInstance mIns;

        RvEvents(BaseInstance ins) {
            mIns = ins;
        }

        @Override
        public void onRewardedVideoLoadSuccess() {
            onInsLoaded(mIns);
        }

        @Override
        public void onRewardedVideoLoadFailed(AdapterError error) {
            onInsFailed(mIns, error);
        }

        @Override
        public void onRewardedVideoAdShowSuccess() {
            // As for interstitials, only the first show success after a load reaches the listener.
            if (onInsShowed() && rv() != null) rv().onRewardedVideoAdShowed(getScene());
        }

        @Override
        public void onRewardedVideoAdShowFailed(AdapterError error) {
            if (rv() != null) rv().onRewardedVideoAdShowFailed(getScene(), new Error(error.toString()));
        }

        @Override
        public void onRewardedVideoAdStarted() {
            if (rv() != null) rv().onRewardedVideoAdStarted(getScene());
        }

        @Override
        public void onRewardedVideoAdEnded() {
            if (rv() != null) rv().onRewardedVideoAdEnded(getScene());
        }

        @Override
        public void onRewardedVideoAdRewarded() {
            if (rv() != null) rv().onRewardedVideoAdRewarded(getScene());
        }

        @Override
        public void onRewardedVideoAdClicked() {
            if (rv() != null) rv().onRewardedVideoAdClicked(getScene());
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (rv() != null) rv().onRewardedVideoAdClosed(getScene());
        }
    }
}
