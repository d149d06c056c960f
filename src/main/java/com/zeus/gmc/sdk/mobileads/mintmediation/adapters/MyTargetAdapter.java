/*
 * Bridges myTarget interstitial and rewarded ads to the mediation layer's BaseAdsAdapter. For each
 * ad type it keeps three maps: the live ad per adUnitId, a ready flag per adUnitId, and the
 * mediation callback keyed by the ad instance. A load parses adUnitId as the integer slot id,
 * destroys any earlier ad for that unit, creates a new one with the stored age and gender,
 * registers the callback and this object as listener, marks it not ready and loads it either from
 * the bid payload or plainly. The SDK listener methods here find the callback by ad instance and
 * set the ready flag through a reverse lookup from ad to adUnitId, and show refuses unless that
 * flag is true. Privacy settings go straight to MyTargetPrivacy, while age and gender are held
 * until the next load.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.my.target.ads.InterstitialAd;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.BaseAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetPrivacy;
import com.my.target.common.MyTargetVersion;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyTargetAdapter extends BaseAdsAdapter implements InterstitialAd.InterstitialAdListener,
        RewardedAd.RewardedAdListener {
    private final String TAG = "MyTargetAdapter";
    /**
     * Only the presence of this key in serverExtras, not its content, switches a load to
     * loadFromBid; the value is turned into text with String.valueOf.
     */
    private static final String PAY_LOAD = "pay_load";

    /**
     * -1 means unset, and setAdCustomParams then leaves the age off the request.
     */
    private int mUserAge = -1;
    private String mUserGender = null;

    /**
     * Holds at most one live ad per adUnitId; each load destroys and replaces the previous entry.
     */
    private final Map<String, InterstitialAd> mInterstitialAds = new ConcurrentHashMap<>();
    /**
     * Ready flags written only by updateAdAvailableState: false when a load starts, true on
     * onLoad, false again on onNoAd and onDisplay, so an ad reads as ready only between a
     * successful load and its display.
     */
    private final Map<String, Boolean> mInterstitialReady = new ConcurrentHashMap<>();
    /**
     * Keyed by the ad instance, so events from an ad whose entry was removed on replacement or
     * destroy find no callback and are ignored.
     */
    private final Map<InterstitialAd, InterstitialAdCallback> mInterstitialAdCallbacks = new ConcurrentHashMap<>();

    /**
     * Rewarded counterparts of the three interstitial maps above, kept under the same rules.
     */
    private final Map<String, RewardedAd> mRewardAds = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mRewardReady = new ConcurrentHashMap<>();
    private final Map<RewardedAd, RewardedVideoCallback> mRewardCallbacks = new ConcurrentHashMap<>();

    /**
     * Privacy setters record the value through super and then pass it to MyTargetPrivacy at once,
     * unlike age and gender, which are only stored.
     */
    @Override
    public void setGDPRConsent(Context context, boolean hasConsent) {
        super.setGDPRConsent(context, hasConsent);
        MyTargetPrivacy.setUserConsent(hasConsent);
    }

    @Override
    public void setUSPrivacyLimit(Context context, boolean privacyLimit) {
        super.setUSPrivacyLimit(context, privacyLimit);
        // The value is inverted: a privacy limit of true is passed as a CCPA consent of false.
        MyTargetPrivacy.setCcpaUserConsent(!privacyLimit);
    }

    @Override
    public void setAgeRestricted(Context context, boolean ageRestricted) {
        super.setAgeRestricted(context, ageRestricted);
        MyTargetPrivacy.setUserAgeRestricted(ageRestricted);
    }

    @Override
    public void setUserAge(Context context, int age) {
        super.setUserAge(context, age);
        // Affects only ads created by later loads; ads already created keep the parameters set
        // when they were built.
        this.mUserAge = age;
    }

    @Override
    public void setUserGender(Context context, String gender) {
        super.setUserGender(context, gender);
        this.mUserGender = gender;
    }

    @Override
    public String getMediationVersion() {
        // Reads MyTargetVersion.VERSION by reflection; if the field is missing or cannot be read,
        // the fixed fallback string below is returned instead.
        try {
            Field versionField = MyTargetVersion.class.getDeclaredField("VERSION");
            versionField.setAccessible(true);
            return (String) versionField.get(null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "5.16.5";
    }

    @Override
    protected void initSDKInternal(Context context, Map<String, Object> serverExtras, CustomAdInitCallback callback) throws Exception {
        MyTargetConfig.Builder builder = new MyTargetConfig.Builder();

        List<String> testDevices = getTestDeviceList(serverExtras);
        // Test devices are set only when serverExtras yields a list; otherwise the config is built
        // without them.
        if (testDevices != null) {
            builder.withTestDevices(testDevices.toArray(new String[0]));
        }

        // The config must be set before initSdk so the SDK starts with it. Success is reported as
        // soon as initSdk returns, without waiting for any SDK-side callback.
        MyTargetManager.setSdkConfig(builder.build());
        MyTargetManager.initSdk(context);
        callback.onAdapterInitSucceed(this.getAdNetworkId());
    }

    @Override
    public void loadInterstitialAd(Context context, String adUnitId, Map<String, Object> serverExtras, InterstitialAdCallback customInterstitialAdCallback) {
        super.loadInterstitialAd(context, adUnitId, serverExtras, customInterstitialAdCallback);
        int adSlotId;
        try {
            // For example "12345" becomes slot 12345, while "abc" throws NumberFormatException and
            // the load fails with code 211 before any ad is created.
            adSlotId = Integer.parseInt(adUnitId);
        } catch (Exception e) {
            customInterstitialAdCallback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError(
                    "Interstitial", mAdapterName, 211, "Can Not Get SoltId"));
            return;
        }

        try {
            InterstitialAd oldAd = mInterstitialAds.get(adUnitId);
            // The old ad is destroyed and its callback removed so that late events from it are
            // ignored; its ready flag is overwritten further down.
            if (oldAd != null) {
                oldAd.destroy();
                mInterstitialAdCallbacks.remove(oldAd);
            }

            InterstitialAd newAd = new InterstitialAd(adSlotId, context);
            mInterstitialAds.put(adUnitId, newAd);

            setAdCustomParams(newAd.getCustomParams(), mUserAge, mUserGender);

            mInterstitialAdCallbacks.put(newAd, customInterstitialAdCallback);
            newAd.setListener(this);
            // This must follow the put into mInterstitialAds, because updateAdAvailableState finds
            // the adUnitId by searching that map for this very instance; it clears any true flag
            // left by the previous ad.
            updateAdAvailableState(mInterstitialReady, newAd, false);

            if (serverExtras != null && serverExtras.containsKey(PAY_LOAD)) {
                newAd.loadFromBid(String.valueOf(serverExtras.get(PAY_LOAD)));
            } else {
                newAd.load();
            }

        } catch (Throwable t) {
            t.printStackTrace();
            customInterstitialAdCallback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError(
                    "Interstitial", mAdapterName, 251, t.getMessage()));
        }
    }

    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        // A unit that was never loaded has no flag, and the null check makes it read as
        // unavailable instead of failing on unboxing.
        return mInterstitialAds.get(adUnitId) != null
                && mInterstitialReady.get(adUnitId) != null
                && mInterstitialReady.get(adUnitId);
    }

    @Override
    public void showInterstitialAd(Context context, String adUnitId, InterstitialAdCallback customInterstitialAdCallback) {
        super.showInterstitialAd(context, adUnitId, customInterstitialAdCallback);
        String message = null;
        InterstitialAd interstitialAd = mInterstitialAds.get(adUnitId);
        if (interstitialAd == null) {
            message = "Get Ad failed";
        }
        // The first failing check sets the message: a missing ad gives "Get Ad failed", otherwise
        // a cleared flag gives "Not ready"; both are reported with code 311.
        if (message == null && !isInterstitialAdAvailable(adUnitId)) {
            message = "Not ready";
        }

        if (message != null) {
            customInterstitialAdCallback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError(
                    "Interstitial", mAdapterName, 311, message));
            return;
        }

        try {
            // A throw from show is reported with code 351; success and closing are reported later
            // through onDisplay and onDismiss.
            interstitialAd.show(context);

        } catch (Throwable t) {
            t.printStackTrace();
            customInterstitialAdCallback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError(
                    "Interstitial", mAdapterName, 351, t.getMessage()));
        }
    }

    @Override
    public void loadRewardedVideo(Context context, String adUnitId, Map<String, Object> serverExtras, RewardedVideoCallback customRewardedVideoCallback) {
        super.loadRewardedVideo(context, adUnitId, serverExtras, customRewardedVideoCallback);
        int adSlotId;
        try {
            // Same slot-id rule as the interstitial load: text that is not an integer fails with
            // code 211 and creates no ad.
            adSlotId = Integer.parseInt(adUnitId);
        } catch (Exception e) {
            customRewardedVideoCallback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError(
                    "Rewarded Video", mAdapterName, 211, "Can Not Get SoltId"));
            return;
        }
        try {
            // Same replacement order as the interstitial path: destroy the old ad, drop its
            // callback, register the new one, then clear its ready flag after it is in mRewardAds.
            RewardedAd oldAd = mRewardAds.get(adUnitId);
            if (oldAd != null) {
                oldAd.destroy();
                mRewardCallbacks.remove(oldAd);
            }

            RewardedAd newAd = new RewardedAd(adSlotId, context);
            mRewardAds.put(adUnitId, newAd);

            setAdCustomParams(newAd.getCustomParams(), mUserAge, mUserGender);

            mRewardCallbacks.put(newAd, customRewardedVideoCallback);
            newAd.setListener(this);
            updateAdAvailableState(mRewardReady, newAd, false);

            if (serverExtras != null && serverExtras.containsKey(PAY_LOAD)) {
                newAd.loadFromBid(String.valueOf(serverExtras.get(PAY_LOAD)));
            } else {
                newAd.load();
            }

        } catch (Exception e) {
            e.printStackTrace();
            customRewardedVideoCallback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError(
                    "Rewarded Video", mAdapterName, 251, e.getMessage()));
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        return mRewardAds.get(adUnitId) != null
                && mRewardReady.get(adUnitId) != null
                && mRewardReady.get(adUnitId);
    }

    @Override
    public void showRewardedVideo(Context context, String adUnitId, RewardedVideoCallback customRewardedVideoCallback) {
        super.showRewardedVideo(context, adUnitId, customRewardedVideoCallback);
        RewardedAd rewardAd = mRewardAds.get(adUnitId);
        String message = null;
        if (rewardAd == null) {
            message = "Get Ad failed";
        }
        if (message == null && !isRewardedVideoAvailable(adUnitId)) {
            message = "Not ready";
        }

        if (message != null) {
            // Either failed check is reported with code 341 and the fixed message "No Ad Ready".
            customRewardedVideoCallback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError(
                    "Rewarded Video", mAdapterName, 341, "No Ad Ready"));
            return;
        }
        try {
            rewardAd.show(context);
        } catch (Throwable t) {
            t.printStackTrace();
            customRewardedVideoCallback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError(
                    "Rewarded Video", mAdapterName, 351, t.getMessage()));
        }
    }

    // interstitial
    @Override
    public void onLoad(InterstitialAd interstitialAd) {
        // The flag is set before notifying, so isInterstitialAdAvailable already returns true
        // inside onInterstitialAdLoadSuccess.
        log("Interstitial onLoad ad=" + interstitialAd);
        updateAdAvailableState(mInterstitialReady, interstitialAd, true);
        InterstitialAdCallback callback = mInterstitialAdCallbacks.get(interstitialAd);
        // No callback is found when this ad was replaced by a newer load or cleared by onDestroy,
        // and the event is then dropped.
        if (callback == null) {
            return;
        }
        callback.onInterstitialAdLoadSuccess();
    }

    @Override
    public void onNoAd(String reason, InterstitialAd interstitialAd) {
        log("Interstitial onNoAd ad=" + interstitialAd + " message=" + reason);
        // Clears the flag for the unit, so a failed load leaves it unavailable.
        updateAdAvailableState(mInterstitialReady, interstitialAd, false);
        InterstitialAdCallback callback = mInterstitialAdCallbacks.get(interstitialAd);
        if (callback == null) {
            return;
        }
        callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError(
                "Interstitial", mAdapterName, 251, reason));
    }

    @Override
    public void onClick(InterstitialAd interstitialAd) {
        log("Interstitial onClick ad=" + interstitialAd);
        InterstitialAdCallback callback = mInterstitialAdCallbacks.get(interstitialAd);
        if (callback == null) {
            return;
        }
        callback.onInterstitialAdClick();
    }

    @Override
    public void onDismiss(InterstitialAd interstitialAd) {
        log("Interstitial onDismiss ad=" + interstitialAd);
        InterstitialAdCallback callback = mInterstitialAdCallbacks.get(interstitialAd);
        if (callback == null) {
            return;
        }
        callback.onInterstitialAdClosed();
    }

    @Override
    public void onVideoCompleted(InterstitialAd interstitialAd) {
        // Only logged; video completion is not forwarded for interstitials.
        log("Interstitial onVideoCompleted ad=" + interstitialAd);
    }

    @Override
    public void onDisplay(InterstitialAd interstitialAd) {
        log("Interstitial onDisplay ad=" + interstitialAd);
        // Clearing the flag on display means the same ad cannot be shown a second time until the
        // unit is loaded again.
        updateAdAvailableState(mInterstitialReady, interstitialAd, false);
        InterstitialAdCallback callback = mInterstitialAdCallbacks.get(interstitialAd);
        if (callback == null) {
            return;
        }
        callback.onInterstitialAdShowSuccess();
    }

    // rewarded
    @Override
    public void onLoad(RewardedAd rewardedAd) {
        // As with interstitials, the flag is set before the callback runs, so
        // isRewardedVideoAvailable is true during onRewardedVideoLoadSuccess.
        log("Rewarded onLoad ad=" + rewardedAd);
        updateAdAvailableState(mRewardReady, rewardedAd, true);
        RewardedVideoCallback callback = mRewardCallbacks.get(rewardedAd);
        if (callback == null) {
            return;
        }
        callback.onRewardedVideoLoadSuccess();
    }

    @Override
    public void onNoAd(String reason, RewardedAd rewardedAd) {
        log("Rewarded onNoAd ad=" + rewardedAd + " message=" + reason);
        // A failed rewarded load leaves the unit unavailable and reports code 251 with the SDK's
        // reason.
        updateAdAvailableState(mRewardReady, rewardedAd, false);
        RewardedVideoCallback callback = mRewardCallbacks.get(rewardedAd);
        if (callback == null) {
            return;
        }
        callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError(
                "Rewarded Video", mAdapterName, 251, reason));
    }

    @Override
    public void onClick(RewardedAd rewardedAd) {
        log("Rewarded onClick ad=" + rewardedAd);
        RewardedVideoCallback callback = mRewardCallbacks.get(rewardedAd);
        if (callback == null) {
            return;
        }
        callback.onRewardedVideoAdClicked();
    }

    @Override
    public void onDismiss(RewardedAd rewardedAd) {
        log("Rewarded onDismiss ad=" + rewardedAd);
        RewardedVideoCallback callback = mRewardCallbacks.get(rewardedAd);
        if (callback == null) {
            return;
        }
        callback.onRewardedVideoAdClosed();
    }

    @Override
    public void onReward(Reward reward, RewardedAd rewardedAd) {
        log("Rewarded onReward ad=" + rewardedAd + " reward=" + reward);
        RewardedVideoCallback callback = mRewardCallbacks.get(rewardedAd);
        if (callback == null) {
            return;
        }
        // The reward event is reported as two callbacks in this order: the video ended, then the
        // reward was earned.
        callback.onRewardedVideoAdEnded();
        callback.onRewardedVideoAdRewarded();
    }

    @Override
    public void onDisplay(RewardedAd rewardedAd) {
        log("Rewarded onDisplay ad=" + rewardedAd);
        // Display clears the flag and then reports show success followed by start, in that order.
        updateAdAvailableState(mRewardReady, rewardedAd, false);
        RewardedVideoCallback callback = mRewardCallbacks.get(rewardedAd);
        if (callback == null) {
            return;
        }
        callback.onRewardedVideoAdShowSuccess();
        callback.onRewardedVideoAdStarted();
    }

    /**
     * 设置自定义定向 年龄、性别.
     *
     * @param customParams the custom parameters
     * @param age          the age, -1 if unset
     * @param gender       the gender
     */
    static void setAdCustomParams(CustomParams customParams, int age, String gender) {
        // A null parameter object leaves the request unchanged.
        if (customParams == null) {
            return;
        }

        if (age != -1) {
            customParams.setAge(age);
        }

        if (gender != null) {
            // Only the exact strings "male" and "female" map to 1 and 2; any other text, including
            // a differently cased "Male", leaves the gender unset.
            if ("male".equals(gender)) {
                customParams.setGender(1);
            } else if ("female".equals(gender)) {
                customParams.setGender(2);
            }
        }
    }

    /**
     * A write happens only when the ad is still present in one of the ad maps; events from
     * replaced or destroyed ads therefore never change a flag.
     */
    private void updateAdAvailableState(final Map<String, Boolean> adAvailableStateCache, BaseAd baseAd, boolean available) {
        if (baseAd == null) {
            return;
        }
        String adUnitId = getUnitIdWithCachedAd(baseAd);
        if (adUnitId == null) {
            return;
        }
        adAvailableStateCache.put(adUnitId, available);
    }

    /**
     * A linear scan by identity, interstitials first and then rewarded ads, returning the first
     * adUnitId whose stored ad is this exact instance, or null when none matches.
     */
    private String getUnitIdWithCachedAd(BaseAd ad) {
        if (ad == null) {
            return null;
        }
        if (!mInterstitialAds.isEmpty()) {
            for (Map.Entry<String, InterstitialAd> entry : mInterstitialAds.entrySet()) {
                if (ad == entry.getValue()) {
                    return entry.getKey();
                }
            }
        }
        if (!mRewardAds.isEmpty()) {
            for (Map.Entry<String, RewardedAd> entry : mRewardAds.entrySet()) {
                if (ad == entry.getValue()) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Every ad is destroyed before the six maps are cleared; afterwards, SDK events find
        // neither a callback nor an adUnitId, and both availability checks return false.
        for (RewardedAd ad : mRewardAds.values()) {
            ad.destroy();
        }
        for (InterstitialAd ad : mInterstitialAds.values()) {
            ad.destroy();
        }
        mRewardCallbacks.clear();
        mRewardAds.clear();
        mRewardReady.clear();

        mInterstitialAds.clear();
        mInterstitialReady.clear();
        mInterstitialAdCallbacks.clear();
    }

    @Override
    public int getAdNetworkId() {
        return 16;
    }

    @Override
    public String getAdapterVersion() {
        return "5.16.5.1.9.7.0";
    }
}
