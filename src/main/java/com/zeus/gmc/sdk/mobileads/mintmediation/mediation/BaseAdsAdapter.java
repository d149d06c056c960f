package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ActLifecycle;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.crash.CrashReporter;

import java.util.Map;

/**
 * Base of the network adapters that AdapterUtil creates by class name. The load and show methods
 * here only log; a subclass overrides those of the formats it serves and answers the callback.
 */
public abstract class BaseAdsAdapter extends BaseAdParams {
    protected String mAppKey;

    public abstract int getAdNetworkId();

    public abstract String getAdapterVersion();

    public abstract String getMediationVersion();

    public boolean isSDKInitSucceed() {
        return false;
    }

    /**
     * Takes the app key from the config's "AppKey" (without one, a key the adapter set itself
     * stays), then starts the SDK. An exception is reported and answered as an init failure, so
     * that every placement waiting on this network goes on to its next instance.
     */
    public void initSDK(Context context, Map<String, Object> config, CustomAdInitCallback callback) {
        Object appKey = config.get("AppKey");
        if (appKey != null) {
            mAppKey = appKey.toString();
        }
        try {
            initSDKInternal(context, config, callback);
        } catch (Throwable t) {
            CrashReporter.getInstance().report(t);
            callback.onAdapterInitFailed(getAdNetworkId(),
                    AdapterErrorBuilder.buildInitError("", mAdapterName, String.valueOf(t)));
        }
    }

    protected abstract void initSDKInternal(Context context, Map<String, Object> config, CustomAdInitCallback callback) throws Throwable;

    public void loadRewardedVideo(Context context, String adUnitId, Map<String, Object> extras, RewardedVideoCallback callback) {
        log("loadRewardedVideo " + adUnitId);
    }

    public void showRewardedVideo(Context context, String adUnitId, RewardedVideoCallback callback) {
        log("showRewardedVideo " + adUnitId);
    }

    public boolean isRewardedVideoAvailable(String adUnitId) {
        return false;
    }

    public void loadInterstitialAd(Context context, String adUnitId, Map<String, Object> extras, InterstitialAdCallback callback) {
        log("loadInterstitialAd " + adUnitId);
    }

    public void showInterstitialAd(Context context, String adUnitId, InterstitialAdCallback callback) {
        log("showInterstitialAd " + adUnitId);
    }

    public boolean isInterstitialAdAvailable(String adUnitId) {
        return false;
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void clearAdCache() {
        log("clearAdCache");
    }

    /**
     * The error message, or null when the request may go on.
     */
    protected String check(Context context) {
        return context == null ? "context is null" : null;
    }

    protected String check(Context context, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return "adUnitId is empty";
        }
        return check(context);
    }

    /**
     * The context when it is an Activity, otherwise the app's current activity; null when there is
     * none.
     */
    protected Activity requireActivity(Context context) {
        return context instanceof Activity ? (Activity) context : ActLifecycle.getInstance().getActivity();
    }

    protected void log(String msg) {
        MLog.v(mAdapterName, msg);
    }
}
