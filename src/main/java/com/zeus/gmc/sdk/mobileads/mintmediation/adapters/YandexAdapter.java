/*
 * Adapts the Yandex Mobile Ads SDK to the mediation layer for interstitial and rewarded video ads.
 * Each placement key is also the Yandex ad unit id, and it maps to one cached SDK ad object that
 * is created on the first load and reused after that. A load stores the caller's callback and puts
 * a fresh event listener on the cached ad. The listener then turns SDK events into mediation
 * callbacks. Show and availability checks read the same caches, so a key must be loaded before it
 * can be shown. Banners live in YandexBanner, which shares the error-code mapping and the network
 * id.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class YandexAdapter extends BaseAdsAdapter {

    private static final String TAG = "YandexAdapter";

    /**
     * One SDK ad object per key, created lazily by getRv/getIs and kept until the adapter is
     * discarded.
     */
    private ConcurrentMap<String, RewardedAd> mYandexRvAds = new ConcurrentHashMap<>();
    private ConcurrentMap<String, InterstitialAd> mYandexIsAds = new ConcurrentHashMap<>();
    /**
     * Latest callback per key, overwritten by every load; getRv reads it to build the rewarded
     * listener.
     */
    private ConcurrentMap<String, RewardedVideoCallback> mRvCallbacks = new ConcurrentHashMap<>();
    private ConcurrentMap<String, InterstitialAdCallback> mIsCallbacks = new ConcurrentHashMap<>();

    public YandexAdapter() {
        // Fixed app key stored on the base adapter, set here because the SDK needs no per-app key
        // from params.
        mAppKey = "yandex";
    }

    @Override
    public String getMediationVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    protected void initSDKInternal(Context context, Map<String, Object> params, final CustomAdInitCallback callback) throws Exception {
        // Verbose logging and the on-screen debug error indicator are enabled only when the params
        // ask for test mode.
        if (isTestMode(params)) {
            MobileAds.enableLogging(true);
            MobileAds.enableDebugErrorIndicator(true);
        }
        MobileAds.initialize(context, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                logCallback();
                if (callback != null) {
                    callback.onAdapterInitSucceed(getAdNetworkId());
                }
            }
        });
    }

    @Override
    public void setGDPRConsent(Context context, boolean consent) {
        // The base class records the consent first, then the same flag is passed to the SDK.
        super.setGDPRConsent(context, consent);
        MobileAds.setUserConsent(consent);
    }


    @Override
    public void loadInterstitialAd(Context context, String key, Map<String, Object> params, InterstitialAdCallback callback) {
        super.loadInterstitialAd(context, key, params, callback);
        mIsCallbacks.put(key, callback);
        loadIs(context, key, params, callback);
    }

    private void loadIs(Context context, String key, Map<String, Object> params, InterstitialAdCallback callback) {
        // A non-empty message from check means the context or key is unusable, so the load fails
        // at once without touching the SDK.
        String tips = check(context, key);
        if (!TextUtils.isEmpty(tips)) {
            if (null != callback) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, tips));
            }
            return;
        }

        InterstitialAd interstitialAd = getIs(context, key);
        // A new listener is set on every load, so the events of this request reach this request's
        // callback even when the ad object is reused.
        interstitialAd.setInterstitialAdEventListener(new YandexISListener(callback));
        // A new request is sent when nothing is loaded yet or the params ask for a refresh.
        // Otherwise the cached, already loaded ad is reported as a success right away.
        if (!interstitialAd.isLoaded() || isRefreshAvailableInstance(params)) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            if (null != callback) {
                callback.onInterstitialAdLoadSuccess();
            }
        }
    }

    @Override
    public void showInterstitialAd(Context context, String key, InterstitialAdCallback callback) {
        super.showInterstitialAd(context, key, callback);
        // The cache lookup plus isLoaded means a show before any load, or after a failed load,
        // goes to the show-failed branch instead of throwing.
        InterstitialAd ad = mYandexIsAds.get(key);
        if (ad != null && isInterstitialAdAvailable(key)) {
            ad.show();
        } else {
            if (null != callback) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, 341, "No Ad Ready"));
            }
        }
    }

    @Override
    public boolean isInterstitialAdAvailable(String key) {
        // A null or empty key has no cache entry, so it is answered directly as unavailable.
        if (TextUtils.isEmpty(key)) return false;
        InterstitialAd ad = mYandexIsAds.get(key);
        return ad != null && ad.isLoaded();
    }

    private InterstitialAd getIs(Context context, String key) {
        // The key doubles as the Yandex ad unit id, so two keys never share an ad object.
        InterstitialAd ad = mYandexIsAds.get(key);
        if (ad == null) {
            ad = new InterstitialAd(context);
            ad.setAdUnitId(key);
            mYandexIsAds.put(key, ad);

        }
        return ad;
    }

    @Override
    public void loadRewardedVideo(Context context, String key, Map<String, Object> params, RewardedVideoCallback callback) {
        super.loadRewardedVideo(context, key, params, callback);
        // Must run before loadRv. getRv reads this map to build the ad's listener.
        mRvCallbacks.put(key, callback);
        loadRv(context, key, params, callback);
    }

    private void loadRv(Context context, String key, Map<String, Object> params, RewardedVideoCallback callback) {
        String tips = check(context, key);
        if (!TextUtils.isEmpty(tips)) {
            if (null != callback) {
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, tips));
            }
            return;
        }

        RewardedAd rewardedAd = getRv(context, key);
        // Same rule as interstitials: request again unless an ad is already loaded and no refresh
        // is asked for. Only then is the success reported synchronously.
        if (!rewardedAd.isLoaded() || isRefreshAvailableInstance(params)) {
            rewardedAd.loadAd(new AdRequest.Builder().build());
        } else {
            if (null != callback) {
                callback.onRewardedVideoLoadSuccess();
            }
        }
    }

    @Override
    public void showRewardedVideo(Context context, String key, RewardedVideoCallback callback) {
        super.showRewardedVideo(context, key, callback);
        RewardedAd ad = mYandexRvAds.get(key);
        // The rewarded listener's show, start, reward and close events only come after ad.show()
        // succeeds here.
        if (ad != null && isRewardedVideoAvailable(key)) {
            ad.show();
        } else {
            if (null != callback) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, 341, "No Ad Ready"));
            }
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String key) {
        if (TextUtils.isEmpty(key)) return false;
        RewardedAd ad = mYandexRvAds.get(key);
        return ad != null && ad.isLoaded();
    }

    private RewardedAd getRv(Context context, String key) {
        // Created on the first load for this key, then reused so that isLoaded reflects the latest
        // request.
        RewardedAd ad = mYandexRvAds.get(key);
        if (ad == null) {
            ad = new RewardedAd(context);
            ad.setAdUnitId(key);
            mYandexRvAds.put(key, ad);
        }
        // The listener is replaced on every load, so rewarded events go to the callback of the
        // most recent load.
        ad.setRewardedAdEventListener(new YandexRVAdListener(mRvCallbacks.get(key)));
        return ad;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    private static void slog() {
        // Goes through slog(String) so that stack frame 2 is the listener method that called this
        // overload: frame 0 is slog(String) and frame 1 is this method.
        slog(null);
    }

    // Logs the name of the listener method that triggered the call
    private static void slog(String msg) {
        String name = new Throwable().getStackTrace()[2].getMethodName();
        MLog.v(TAG, name + (msg == null ? "" : (": " + msg)));
    }

    protected void logCallback() {
        // Frame 1 is the direct caller, so a call from the initialization listener logs
        // "onInitializationCompleted".
        MLog.d(TAG, new Throwable().getStackTrace()[1].getMethodName());
    }


    // Maps a Yandex load error code to the mediation error code
    static int loadCode2Mint(int errorCode) {
        if (3 == errorCode) {
            return 221;
        } else if (4 == errorCode) {
            return 261;
        } else if (5 == errorCode) {
            return 231;
        } else {
            return 251;
        }
    }


    @Override
    public int getAdNetworkId() {
        // The same number that YandexBanner.getMediation returns, so both formats report one
        // network.
        return 24;
    }

    @Override
    public String getAdapterVersion() {
        return "5.7.0.1.9.7.0";
    }

    /**
     * Bound to the callback of one interstitial load. It forwards load, close, click and
     * impression events and only logs the others.
     */
    private static class YandexISListener implements InterstitialAdEventListener {
        private final InterstitialAdCallback isCallback;

        public YandexISListener(InterstitialAdCallback isCallback) {
            this.isCallback = isCallback;
        }

        @Override
        public void onAdLoaded() {
            slog();
            if (null != isCallback) {
                isCallback.onInterstitialAdLoadSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            slog(error.toString());
            if (null != isCallback) {
                // The mapped code goes into the error, and the raw SDK code and description go
                // into its message, so the original values stay visible.
                isCallback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("Interstitial", TAG, loadCode2Mint(error.getCode()), "code=" + error.getCode() + ",message=" + error.getDescription()));
            }
        }

        @Override
        public void onAdShown() {
            slog();
        }

        @Override
        public void onAdDismissed() {
            slog();
            if (null != isCallback) {
                isCallback.onInterstitialAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (null != isCallback) {
                isCallback.onInterstitialAdClick();
            }
        }

        @Override
        public void onReturnedToApplication() {
        }

        @Override
        public void onLeftApplication() {
            slog();
        }

        @Override
        public void onImpression(ImpressionData data) {
            // For interstitials, show success is taken from the impression event, not from
            // onAdShown, which only logs.
            if (null != isCallback) {
                isCallback.onInterstitialAdShowSuccess();
            }
        }
    }

    /**
     * Bound to the callback of one rewarded load. It turns SDK events into the mediation sequence:
     * show success and start on display, then rewarded and ended on reward, then a single close.
     */
    private static class YandexRVAdListener implements RewardedAdEventListener {

        private final RewardedVideoCallback rvCallback;
        /**
         * Guards the close callback so that repeated dismiss events report at most one close per
         * display.
         */
        private final AtomicBoolean mDidRvCloseCallbacked;

        public YandexRVAdListener(RewardedVideoCallback rvCallback) {
            this.rvCallback = rvCallback;
            mDidRvCloseCallbacked = new AtomicBoolean(false);
        }

        @Override
        public void onAdLoaded() {
            slog("RewardedVideo onAdLoaded");
            if (null != rvCallback) {
                rvCallback.onRewardedVideoLoadSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            slog("RewardedVideo onAdFailedToLoad error=" + error);
            if (null != rvCallback) {
                rvCallback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError("Rewarded Video", TAG, loadCode2Mint(error.getCode()), "code=" + error.getCode() + ",message=" + error.getDescription()));
            }
        }

        @Override
        public void onAdShown() {
            slog("RewardedVideo onAdShown");
            // Clears the guard at each display, so a reused listener can report a close again
            // after a later show.
            mDidRvCloseCallbacked.set(false);
            if (null != rvCallback) {
                rvCallback.onRewardedVideoAdShowSuccess();
                rvCallback.onRewardedVideoAdStarted();
            }
        }

        @Override
        public void onAdDismissed() {
            slog("RewardedVideo onAdDismissed");
            // The first dismiss sets the flag and reports the close, and later dismisses are
            // dropped until the next onAdShown.
            if (rvCallback != null && !mDidRvCloseCallbacked.get()) {
                mDidRvCloseCallbacked.set(true);
                rvCallback.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (null != rvCallback) {
                rvCallback.onRewardedVideoAdClicked();
            }
        }

        @Override
        public void onReturnedToApplication() {
        }

        @Override
        public void onLeftApplication() {
            slog("RewardedVideo onLeftApplication");
        }

        @Override
        public void onRewarded(Reward reward) {
            slog("RewardedVideo onRewarded");
            if (null != rvCallback) {
                // Rewarded comes before ended, so the mediation layer sees the reward while the
                // video is still counted as playing.
                rvCallback.onRewardedVideoAdRewarded();
                rvCallback.onRewardedVideoAdEnded();
            }
        }

        @Override
        public void onImpression(ImpressionData data) {
            // Show success is already reported from onAdShown.
            slog("RewardedVideo onImpression");
        }
    }
}
