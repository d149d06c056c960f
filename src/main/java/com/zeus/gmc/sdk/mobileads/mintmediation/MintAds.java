/*
 * Static entry point of the mediation SDK, holding no state of its own. Every call forwards to the
 * AdManager2 singleton, ImpressionDataManager, DebugConfig or LocalDefaults, and several first
 * pass their arguments to SdkUtil.printApiLog. All the init overloads lead into init(Activity,
 * InitOptions, InitCallback); the older overloads build an InitOptions first. The lifecycle
 * methods onResume, onPause and onDestroy pass the host Activity through.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.ImpressionDataManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.impression.ImpressionDataListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.debug.DebugConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.helper.LocalDefaults;

/**
 * Declared abstract with only static members, so it is not instantiated directly; callers use the
 * static methods.
 */
public abstract class MintAds {

    public static boolean isInit() {
        return AdManager2.getInstance().isInit();
    }

    public static boolean isInitRunning() {
        return AdManager2.getInstance().isInitRunning();
    }

    public static void setImpressionDataListener(ImpressionDataListener listener) {
        ImpressionDataManager.setListener(listener);
    }

    public static void removeImpressionDataListener() {
        ImpressionDataManager.removeListener();
    }

    /**
     * Logs the call through SdkUtil before handing it to AdManager2; the Activity may be null
     * here.
     */
    public static void init(Activity activity, InitOptions options, InitCallback callback) {
        SdkUtil.printApiLog("init", activity, options, callback);
        AdManager2.getInstance().init(activity, options, callback);
    }

    /**
     * Same as the three-argument init with a null Activity.
     */
    public static void init(InitOptions options, InitCallback callback) {
        init(null, options, callback);
    }

    /**
     * Uses an empty channel string, then follows the five-argument form.
     */
    @Deprecated
    public static void init(Context context, String appKey, InitCallback callback, PRELOAD_AD_TYPE... preloadAdTypes) {
        init(context, appKey, "", callback, preloadAdTypes);
    }

    /**
     * Builds InitOptions from appKey, channel and preload types only, leaving hostUrl and
     * defaultContentUrls null. The Context is logged but not passed on, because the call ends in
     * init(options, callback) with a null Activity.
     */
    @Deprecated
    public static void init(Context context, String appKey, String channel,
                            InitCallback callback,
                            PRELOAD_AD_TYPE... preloadAdTypes) {
        SdkUtil.printApiLog("deprecated init", context, appKey, channel, callback, preloadAdTypes);
        InitOptions options = new InitOptions.Builder()
                .appKey(appKey)
                .channel(channel)
                .preloadAdTypes(preloadAdTypes)
                .build();
        init(options, callback);
    }

    public static void setAppMuted(boolean muted) {
        SdkUtil.printApiLog("setAppMuted", muted);
        AdManager2.getInstance().setAppMuted(muted);
    }

    public static void setIAP(float priceUSD, String productId) {
        SdkUtil.printApiLog("setIAP", priceUSD, productId);
        AdManager2.getInstance().setIAP(priceUSD, productId);
    }

    public static void setGDPRConsent(boolean consent) {
        SdkUtil.printApiLog("setGDPRConsent", consent);
        AdManager2.getInstance().setGDPRConsent(consent);
    }

    public static void setUSPrivacyLimit(boolean limit) {
        AdManager2.getInstance().setUSPrivacyLimit(limit);
    }

    public static void setAgeRestricted(boolean ageRestricted) {
        AdManager2.getInstance().setAgeRestricted(ageRestricted);
    }

    public static void setUserExperienceOn(boolean onOff) {
        SdkUtil.printApiLog("setUserExperienceOn", onOff);
        AdManager2.getInstance().setUserExperienceOn(onOff);
    }

    /**
     * Kept for older callers; it behaves the same as setDebugEnable.
     */
    @Deprecated
    public static void setLogEnable(boolean enabled) {
        setDebugEnable(enabled);
    }

    public static void setDebugEnable(boolean enable) {
        DebugConfig.setDebugEnable(enable);
    }

    public static void setChannel(String channel) {
        AdManager2.getInstance().setChannel(channel);
    }

    public static void setStagingEnable(boolean enable) {
        DebugConfig.setStagingEnable(enable);
    }

    public static void useCachedConfig(boolean enable) {
        DebugConfig.setUseCachedConfig(enable);
    }
    public static void setLocalDefault(String config) {
        LocalDefaults.setLocalDefault(config);
    }

    /**
     * Returns a boxed Boolean from AdManager2 rather than a primitive, so unboxing it assumes
     * AdManager2 supplies a value.
     */
    public static Boolean getGDPRConsent() {
        return AdManager2.getInstance().getGDPRConsent();
    }

    public static Boolean getUSPrivacyLimit() {
        return AdManager2.getInstance().getUSPrivacyLimit();
    }

    public static Boolean getAgeRestricted() {
        return AdManager2.getInstance().getAgeRestricted();
    }

    public static String getSDKVersion() {
        return AdManager2.getInstance().getSDKVersion();
    }

    public static String getUserGender() {
        return AdManager2.getInstance().getUserGender();
    }

    public static void setUserGender(String gender) {
        AdManager2.getInstance().setUserGender(gender);
    }

    public static Integer getUserAge() {
        return AdManager2.getInstance().getUserAge();
    }

    /**
     * Takes a primitive int, while getUserAge returns the Integer that AdManager2 reports.
     */
    public static void setUserAge(int age){
        AdManager2.getInstance().setUserAge(age);
    }

    public static String getCustomDeviceId() {
        return AdManager2.getInstance().getCustomDeviceId();
    }

    public static void setCustomDeviceId(String deviceId) {
        AdManager2.getInstance().setCustomDeviceId(deviceId);
    }

    public static void onResume(Activity activity) {
        AdManager2.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        AdManager2.getInstance().onPause(activity);
    }

    /**
     * Only this lifecycle method skips a null Activity; onResume and onPause forward whatever they
     * receive.
     */
    public static void onDestroy(Activity activity) {
        if (activity != null) {
            AdManager2.getInstance().onDestroy(activity);
        }
    }

    /**
     * Ad types that can be named for preloading at init. Each carries the label that toString
     * returns, so REWARDED_INTERSTITIAL prints as "rewardedInterstitial" and NONE as "NONE".
     */
    public enum PRELOAD_AD_TYPE {
        REWARDED_INTERSTITIAL("rewardedInterstitial"), REWARDED_VIDEO("rewardedVideo"), INTERSTITIAL("interstitial"), NONE("NONE");
        private final String label;

        PRELOAD_AD_TYPE(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
