/*
 * Holds one ad network's shared state for the adapters built on it: the config keys, a ready flag
 * and a loading flag per format, and the callback given with the last show of each format.
 * AdManager reads these flags to choose which adapter shows; initAd records the activity, and a
 * subclass calls loadAllAds once its SDK is up, which loads each format. Retries of init and of
 * interstitial loads go through a single main-thread Handler with a fixed delay. Native, float and
 * lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorrimex.ad.AdManager;

/**
 * Base of the ad adapters. AdManager sets isDebug and isRemoveAds; AdConfig fills mConfigValue.
 */
public abstract class AdBaseAdapter {

    /**
     * Keys per format; toString lists every field for logging.
     */
    public static class ConfigValue {
        public String appId;
        public String appKey;
        public String bannerKey;
        public String interKey;
        public String videoKey;
        public String nativeKey;
        public String floatKey;
        public String boxKey;
        public String splashKey;
        // Read by MintAdapter only; nothing sets them, so every format is enabled.
        public boolean bannerEnable = true;
        public boolean interEnable = true;
        public boolean videoEnable = true;
        public boolean splashEnable = true;

        @Override
        public String toString() {
            return "appId=" + appId + ", appKey=" + appKey + ", bannerKey=" + bannerKey
                    + ", interKey=" + interKey + ", videoKey=" + videoKey + ", nativeKey=" + nativeKey
                    + ", floatKey=" + floatKey + ", boxKey=" + boxKey + ", splashKey=" + splashKey
                    + ", bannerEnable=" + bannerEnable + ", interEnable=" + interEnable
                    + ", videoEnable=" + videoEnable + ", splashEnable=" + splashEnable;
        }
    }

    /**
     * In milliseconds; used for both the init retry and the interstitial retry.
     */
    private static final int RETRY_DELAY = 5000;

    /**
     * Public, so a host can set keys directly before init, as the example does with appId and
     * bannerKey.
     */
    public ConfigValue mConfigValue = new ConfigValue();
    public boolean isDebug;
    public boolean isRemoveAds;
    /**
     * Public because AdManager tests these two as fields; the other ready flags are read through
     * methods.
     */
    public boolean isBannerReady;
    public boolean isFloatReady;
    protected boolean isInit;
    protected boolean hasFirstInit;
    protected Activity mActivity;
    protected long mSplashLoadTime;
    protected boolean isTryShowBanner;
    protected boolean isBannerLoading;
    protected boolean isInterReady;
    protected boolean isInterLoading;
    protected boolean isVideoReady;
    protected boolean isVideoLoading;
    protected boolean isVideoPlayFinish;
    protected boolean isSplashReady;
    protected boolean isSplashLoading;
    protected boolean isNativeReady;
    protected boolean isNativeLoading;
    protected boolean isFloatLoading;
    /**
     * One slot per format, so a new show replaces the callback from the previous one.
     */
    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adSplashCallBack;
    protected AdManager.AdCallBack adNativeCallBack;
    protected AdManager.AdCallBack adFloatCallBack;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find the pending retry; a new lambda on each
     * call would never match the posted one.
     */
    private final Runnable mInterRetry = this::loadInterAds;

    public abstract String adName();

    /**
     * Keeps the activity; the subclass sets isInit once its SDK is initialised. The splash window
     * starts at the first init, so a retried init does not reopen it.
     */
    public void initAd(Activity activity) {
        mActivity = activity;
        if (!hasFirstInit) mSplashLoadTime = System.currentTimeMillis();
        hasFirstInit = true;
    }

    protected void tryInitAd() {
        // Re-runs initAd, and any subclass override of it, with the stored activity after
        // RETRY_DELAY.
        mHandler.postDelayed(() -> initAd(mActivity), RETRY_DELAY);
    }

    /**
     * Called when the SDK's init succeeds (Mint sets no isInit of its own). A splash loads only if
     * one was asked for, as a loaded splash shows itself.
     */
    protected void loadAllAds() {
        // Set before the loads so that they see the SDK as ready.
        isInit = true;
        loadBannerAds();
        loadInterAds();
        loadRewardAds();
        loadNativeAds();
        loadFloatAds();
        if (adSplashCallBack != null) loadSplashAds();
    }

    // Loads again every RETRY_DELAY ms until an interstitial loads.
    protected void tryLoadInterAds() {
        // Removing first keeps at most one retry pending, however often this is called.
        mHandler.removeCallbacks(mInterRetry);
        mHandler.postDelayed(mInterRetry, RETRY_DELAY);
    }

    protected void finishTryLoadInterAds() {
        mHandler.removeCallbacks(mInterRetry);
    }

    public abstract void showBanner(AdManager.AdCallBack callBack);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack callBack);

    /**
     * Same name as the field; AdManager.pick uses this method by reference.
     */
    public boolean isInterReady() {
        return isInterReady;
    }

    public boolean isVideoReady() {
        return isVideoReady;
    }

    public abstract void showVideo(AdManager.AdCallBack callBack);

    public void showSplash(AdManager.AdCallBack callBack) {
        adSplashCallBack = callBack;
        // If the SDK is not up yet, this load is left to loadAllAds, which now sees
        // adSplashCallBack set.
        loadSplashAds();
    }

    public boolean isNativeReady() {
        return isNativeReady;
    }

    /**
     * When AdManager falls back to the first adapter and it keeps this empty body, the callback is
     * never called.
     */
    public void showNative(ViewGroup viewGroup, AdManager.AdCallBack callBack) {
    }

    public void hideNative() {
    }

    public void showFloat(ViewGroup viewGroup, AdManager.AdCallBack callBack) {
    }

    public void hideFloat() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void onDestroy();

    protected abstract void loadBannerAds();

    protected abstract void loadInterAds();

    protected abstract void loadRewardAds();

    protected abstract void loadSplashAds();

    protected void loadNativeAds() {
    }

    protected void loadFloatAds() {
    }
}
