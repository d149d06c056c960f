/*
 * Connects the mediation layer to the Columbus ad SDK for rewarded video and interstitial ads.
 * Every load and show call is posted to the main looper, so it returns at once and its result
 * arrives later through the callback passed in. A load builds a fresh SDK ad object for the ad
 * unit id and stores it in a map for its format. It attaches a listener that marks the id in a
 * shared ready map and forwards SDK events to the load callback. Show removes the ready mark and
 * displays the stored object. Interstitial ids with the "GameCenter:" prefix skip the SDK, open
 * ColumbusWebViewAdActivity and report through a static callback slot.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.a_2;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ColumbusAdapter extends BaseAdsAdapter {
    private String TAG = "ColumbusAdapter";

    /**
     * Holds at most one object per id. getRewardedAd replaces and destroys the previous object,
     * and the listener drops the entry on SDK error or on close.
     */
    private ConcurrentMap<String, RewardedVideoAd> mRewardedAds = new ConcurrentHashMap<>();  // adUnitId -> RewardedVideoAd
    /**
     * Holds at most one object per id. getInterstitialAd replaces and destroys the previous
     * object, and the entry is dropped only on SDK error, so it stays stored after close.
     */
    private ConcurrentMap<String, InterstitialAd> mInterstitialAds = new ConcurrentHashMap<>();  // adUnitId -> InterstitialAd

    /**
     * Shared by both formats and keyed by ad unit id. Only the presence of a key matters, because
     * every put stores true. A key is added on a successful load, removed at show, and cleared by
     * onDestroy and clearAdCache; both availability checks read nothing else.
     */
    private ConcurrentHashMap<String, Boolean> mAdUnitReadyStatus = new ConcurrentHashMap<>();

    /**
     * Read only inside initSDKInternal, so the value must be set before init runs to reach the
     * SDK.
     */
    private static boolean sColumbusStagingMode = false;
    /**
     * Static, so all adapter instances share this one slot. It holds the callback of the latest
     * GameCenter show, each new show overwrites it, and onIsAdClosed empties it.
     */
    private static InterstitialAdCallback interstitialAdCallback;

    static void setColumbusStagingMode(boolean mode) {
        sColumbusStagingMode = mode;
    }

    /**
     * MediationVersion
     *
     * @return String
     */
    @Override
    public String getMediationVersion() {
        String version = "1.5.0.1";
        // Reads a static String field reflectively from the imported SDK class. Any Throwable,
        // such as a missing field or a value that is not a String, is printed and the default
        // above is returned; a field holding null returns null.
        try {
            Field field = a_2.class.getDeclaredField("f");
            field.setAccessible(true);
            version = (String) field.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Load Rewarded Video Ad
     */
    @Override
    public void loadRewardedVideo(final Context context,
                                  final String adUnitId,
                                  Map<String, Object> adMarkup,
                                  RewardedVideoCallback callback) {
        // The base class's load handling runs synchronously on the calling thread before the SDK
        // work is queued.
        super.loadRewardedVideo(context, adUnitId, adMarkup, callback);

        // Creating and loading the SDK object happen on the main thread, so no callback can fire
        // before this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-empty message from check ends the load with a load-check error before
                    // any ad object is created.
                    String error = check(context, adUnitId);
                    if (!TextUtils.isEmpty(error)) {
                        if (callback != null) {
                            callback.onRewardedVideoLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Rewarded Video",
                                            mAdapterName, error));

                        }
                        return;
                    }

                    RewardedVideoAd rewardedVideo = getRewardedAd(context, adUnitId);
                    if (rewardedVideo != null) {
                        // Success is reported at once only when the object already holds a loaded
                        // ad and isRefreshAvailableInstance(adMarkup) is false. Otherwise a
                        // listener bound to this id and callback is attached and the SDK load
                        // starts, so the result arrives through createRvCallback.
                        if (rewardedVideo.isAdLoaded() && !isRefreshAvailableInstance(adMarkup)) {
                            mAdUnitReadyStatus.put(adUnitId, true);
                            if (callback != null) {
                                callback.onRewardedVideoLoadSuccess();
                            }
                        } else {
                            rewardedVideo.setAdListener(createRvCallback(adUnitId, callback));
                            rewardedVideo.loadAd();
                        }
                    }
                } catch (Exception exception) {
                    // Any exception from creating or loading the object becomes a load failure
                    // with code 245 and the exception message.
                    MLog.e(TAG, "Load RewardedVideo Error", exception);
                    if (callback != null) {
                        callback.onRewardedVideoLoadFailed(
                                AdapterErrorBuilder.buildInitError("Rewarded Video",
                                        mAdapterName,
                                        245,
                                        "RewardedVideoAd Load Failed: " + exception.getMessage()));
                    }
                }
            }
        });


    }

    /**
     * Show rewards ad
     */
    @Override
    public void showRewardedVideo(final Context context,
                                  final String adUnitId,
                                  RewardedVideoCallback callback) {
        // Posted to the main thread like load, so the show and any failure callback happen after
        // this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String error = check(context, adUnitId);
                    if (!TextUtils.isEmpty(error)) {
                        if (callback != null) {
                            callback.onRewardedVideoAdShowFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Rewarded Video",
                                            mAdapterName, error));

                        }
                        return;
                    }

                    // Looks up the object made by the last load rather than creating one, because
                    // only that object can hold the loaded ad.
                    RewardedVideoAd rewardedVideo = mRewardedAds.get(adUnitId);
                    if (rewardedVideo != null && rewardedVideo.isAdLoaded()) {
                        // The ready mark is removed before show, so availability reads false from
                        // here on and each load allows one show. Later impression, reward, click
                        // and close events go to the callback of the load, through its listener.
                        // This method's callback hears only failures.
                        mAdUnitReadyStatus.remove(adUnitId);
                        rewardedVideo.show();
                    } else {
                        if (callback != null) {
                            callback.onRewardedVideoAdShowFailed(
                                    AdapterErrorBuilder.buildShowError("Rewarded Video",
                                            mAdapterName,
                                            341,
                                            "No Ad Ready"));

                        }
                    }
                } catch (Exception exception) {
                    MLog.e(TAG, "Show RewardedVideo Error", exception);
                    if (callback != null) {
                        callback.onRewardedVideoAdShowFailed(
                                AdapterErrorBuilder.buildShowError("Rewarded Video",
                                        mAdapterName,
                                        345,
                                        "RewardedVideoAd Show Failed:" + exception.getMessage()));

                    }
                }
            }
        });

    }

    /**
     * Are rewards videos available
     */
    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        // Availability comes only from the ready map; the SDK object is not asked. An empty or
        // null id gives false.
        if (TextUtils.isEmpty(adUnitId)) return false;
        boolean bRewardedVideoReady = false;

        /** 1.判断广告是否准备好 */
        if (mAdUnitReadyStatus != null && mAdUnitReadyStatus.containsKey(adUnitId)) {
            bRewardedVideoReady = true;
        }

        return bRewardedVideoReady;

    }

    /**
     * Always builds a new instance and replaces, destroying it, any earlier entry for the id, so
     * the isAdLoaded check in load runs on this new object.
     */
    private RewardedVideoAd getRewardedAd(Context context, String adUnitId) {
        RewardedVideoAd rewardedVideo = new RewardedVideoAd(context, adUnitId);
        RewardedVideoAd oldAd = mRewardedAds.put(adUnitId, rewardedVideo);
        if (oldAd != null) oldAd.destroy();
        return rewardedVideo;
    }

    /**
     * The listener captures the id and callback of one load, so events from that object reach the
     * callback of the load that created it, even after a newer load replaces the object.
     */
    private RewardedVideoAdListener createRvCallback(final String adUnitId,
                                                     final RewardedVideoCallback rewardedVideoCallback) {
        return new RewardedVideoAdListener() {

            @Override
            public void onAdLoaded() {
                log("RewardedVideo onAdLoaded");
                // Marking the id ready here is what lets isRewardedVideoAvailable return true and
                // lets show find a loaded ad.
                mAdUnitReadyStatus.put(adUnitId, true);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.onRewardedVideoLoadSuccess();
                }
            }

            @Override
            public void onError(NativeAdError nativeAdError) {
                log("RewardedVideo onError error=" + nativeAdError);
                // Dropping the object makes any later show fail with No Ad Ready until a new load
                // stores a fresh one.
                mRewardedAds.remove(adUnitId);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError("Rewarded Video",
                            mAdapterName,
                            loadCode2Mint(nativeAdError.getErrorCode()),
                            "code=" + nativeAdError.getErrorCode()
                                    + ",message=" + nativeAdError.getErrorMessage()));
                }
            }

            @Override
            public void onLoggingImpression() {
                log("RewardedVideo onLoggingImpression");
                if (rewardedVideoCallback != null) {
                    // The impression is the only event here that signals a successful show, so
                    // show success and started are both reported from it, in that order.
                    rewardedVideoCallback.onRewardedVideoAdShowSuccess();
                    rewardedVideoCallback.onRewardedVideoAdStarted();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                log("RewardedVideo onRewardedVideoCompleted");
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.onRewardedVideoAdRewarded();
                }
            }

            @Override
            public void onAdClicked() {
                log("RewardedVideo onAdClicked");
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.onRewardedVideoAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                log("RewardedVideo onAdClosed");
                // After close the id has no stored object, so a further show needs a new load.
                // Closed is reported before ended.
                mRewardedAds.remove(adUnitId);
                if (rewardedVideoCallback != null) {
                    rewardedVideoCallback.onRewardedVideoAdClosed();
                    rewardedVideoCallback.onRewardedVideoAdEnded();
                }
            }
        };
    }

    /**
     * Load an interstitial advertisement
     */
    @Override
    public void loadInterstitialAd(final Context context,
                                   final String adUnitId,
                                   Map<String, Object> adMarkup,
                                   InterstitialAdCallback callback) {
        // The base class's load handling runs on the calling thread first, as in the rewarded
        // load.
        super.loadInterstitialAd(context, adUnitId, adMarkup, callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String error = check(context, adUnitId);
                    if (!TextUtils.isEmpty(error)) {
                        if (callback != null) {
                            callback.onInterstitialAdLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Interstitial",
                                            mAdapterName, error));

                        }
                        return;
                    }
                    // A "GameCenter:" id needs no SDK load. For example "GameCenter:abc" is marked
                    // ready and reported as loaded at once, and a later show opens the web
                    // activity with url "abc".
                    if (adUnitId.startsWith("GameCenter:")) {
                        mAdUnitReadyStatus.put(adUnitId, true);
                        if (callback != null) {
                            callback.onInterstitialAdLoadSuccess();
                        }
                    } else {
                        InterstitialAd interstitialAd = getInterstitialAd(context, adUnitId);
                        // Same rule as the rewarded load: immediate success only for an already
                        // loaded object when isRefreshAvailableInstance is false.
                        if (interstitialAd.isAdLoaded() && !isRefreshAvailableInstance(adMarkup)) {
                            mAdUnitReadyStatus.put(adUnitId, true);
                            if (callback != null) {
                                callback.onInterstitialAdLoadSuccess();
                            }
                        } else {
                            // The listener is attached before loadAd, binding this id and callback
                            // to the object's events.
                            interstitialAd.setAdEventListener(createInterstitialListener(adUnitId, callback));
                            interstitialAd.loadAd();
                        }
                    }

                } catch (Exception exception) {
                    // Any exception becomes a load failure with code 245 and the exception
                    // message.
                    MLog.e(TAG, "Load Interstitial Failed", exception);
                    if (callback != null) {
                        callback.onInterstitialAdLoadFailed(
                                AdapterErrorBuilder.buildLoadError("Interstitial",
                                        mAdapterName,
                                        245,
                                        "InterstitialAd Load Failed:" + exception.getMessage()));

                    }
                }
            }
        });

    }

    /**
     * Display interstitial interstitial ad
     */
    @Override
    public void showInterstitialAd(final Context context,
                                   final String adUnitId,
                                   InterstitialAdCallback callback) {
        super.showInterstitialAd(context, adUnitId, callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-empty message from check ends the show with code 311.
                    String error = check(context, adUnitId);
                    if (!TextUtils.isEmpty(error)) {
                        if (callback != null) {
                            callback.onInterstitialAdShowFailed(
                                    AdapterErrorBuilder.buildShowError("Interstitial",
                                            mAdapterName,
                                            311,
                                            error));

                        }
                        return;
                    }

                    // The shared ready map decides. A show without a successful load, or a second
                    // show after one, fails here with No Ad Ready.
                    if (!isInterstitialAdAvailable(adUnitId)) {
                        if (callback != null) {
                            callback.onInterstitialAdShowFailed(
                                    AdapterErrorBuilder.buildShowError("Interstitial",
                                            mAdapterName,
                                            341,
                                            "No Ad Ready"));

                        }
                        return;
                    }
                    // Cleared before either branch displays, so availability is false even if
                    // displaying then fails.
                    mAdUnitReadyStatus.remove(adUnitId);
                    if (adUnitId.startsWith("GameCenter:")) {
                        // When requireActivity gives null, nothing is launched and the show fails
                        // with code 345.
                        Activity activity = requireActivity(context);

                        if (activity != null) {
                            // The callback is stored before the activity starts, so close and
                            // click events routed through onIsAdClosed and onIsAdClicked reach
                            // this show's callback.
                            setIsCallback(callback);
                            Intent pkgWebAgIntent = new Intent(activity, ColumbusWebViewAdActivity.class);
                            // "GameCenter:abc" gives url "abc". replace removes every occurrence
                            // of the prefix, not only the leading one.
                            pkgWebAgIntent.putExtra("url", adUnitId.replace("GameCenter:", ""));
                            activity.startActivity(pkgWebAgIntent);

                            // Success is reported right after startActivity returns, with no wait
                            // for the page to appear.
                            if (callback != null) {
                                callback.onInterstitialAdShowSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onInterstitialAdShowFailed(
                                        AdapterErrorBuilder.buildShowError("Interstitial",
                                                mAdapterName,
                                                345,
                                                "Activity is null"));

                            }
                        }
                    } else {
                        // For SDK ids, registerViewForInteraction is the call used to display the
                        // stored object. Later impression, click and close events go to the load
                        // callback through its listener. An object dropped after an SDK error ends
                        // in No Ad Ready.
                        InterstitialAd interstitialAd = mInterstitialAds.get(adUnitId);

                        if (interstitialAd != null) {
                            interstitialAd.registerViewForInteraction();
                        } else {
                            if (callback != null) {
                                callback.onInterstitialAdShowFailed(
                                        AdapterErrorBuilder.buildShowError("Interstitial",
                                                mAdapterName,
                                                341,
                                                "No Ad Ready"));
                            }
                        }
                    }

                } catch (Exception exception) {
                    // Any exception while displaying becomes a show failure with code 345 and the
                    // exception message.
                    MLog.e(TAG, "Show Interstitial Failed", exception);
                    if (callback != null) {
                        callback.onInterstitialAdShowFailed(
                                AdapterErrorBuilder.buildShowError("Interstitial",
                                        mAdapterName,
                                        345,
                                        "InterstitialAd Show Failed:" + exception.getMessage()));

                    }
                }
            }
        });

    }

    /**
     * Whether the interstitial is available
     */
    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        // Reads the same shared map as the rewarded check, so an id used for both formats has one
        // ready mark.
        if (TextUtils.isEmpty(adUnitId)) return false;
        boolean isAvailable = false;

        /** 1.判断广告是否准备好 */
        if (mAdUnitReadyStatus != null && mAdUnitReadyStatus.containsKey(adUnitId)) {
            isAvailable = true;
        }

        return isAvailable;
    }

    /**
     * Stores the callback in the single static slot, replacing any earlier one.
     */
    static void setIsCallback(InterstitialAdCallback callback) {
        interstitialAdCallback = callback;
    }

    /**
     * The slot is emptied after notifying, so closed fires at most once per stored callback and
     * later clicks are ignored.
     */
    static void onIsAdClosed() {
        if (interstitialAdCallback != null) {
            interstitialAdCallback.onInterstitialAdClosed();
        }
        interstitialAdCallback = null;
    }

    /**
     * Does not empty the slot, so each click is reported until the close.
     */
    static void onIsAdClicked() {
        if (interstitialAdCallback != null) {
            interstitialAdCallback.onInterstitialAdClick();
        }
    }

    @Override
    protected void initSDKInternal(Context context,
                                   Map<String, Object> adMarkup,
                                   CustomAdInitCallback callback) throws Exception {
        // The app key must have the form "siteId#secretKey": "123#abc" gives site "123" and key
        // "abc". Any further "#" parts are ignored. A key without "#" throws
        // ArrayIndexOutOfBoundsException, which the base answers as an init failure.
        String[] keys = mAppKey.split("#");
        String siteId = keys[0];
        String secretKey = keys[1];
        // mUserConsent is passed to the SDK before initialize is called.
        AdGlobalSdk.setGDPRConsent(mUserConsent);
        AdGlobalSdk.initialize(context, siteId, secretKey);

        // Staging and debug are only switched on here, never off.
        if (sColumbusStagingMode) {
            AdGlobalSdk.setStaging(true);
        }

        if (isTestMode(adMarkup)) {
            AdGlobalSdk.setDebugOn(true);
        }
        // Success is reported synchronously once initialize returns. Failures reach the caller as
        // exceptions thrown from this method.
        callback.onAdapterInitSucceed(getAdNetworkId());
    }


    /**
     * @return ID of the third-party ad platform
     */
    @Override
    public int getAdNetworkId() {
        return 18;
    }

    @Override
    public String getAdapterVersion() {
        return "2.0.3.0.1.9.7.0";
    }

    /**
     * Same rule as getRewardedAd: it always builds a new object and destroys any earlier one
     * stored for the id.
     */
    private InterstitialAd getInterstitialAd(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context, adUnitId);
        InterstitialAd oldAd = mInterstitialAds.put(adUnitId, interstitialAd);
        if (oldAd != null) oldAd.destroy();
        return interstitialAd;
    }

    /**
     * The listener binds one id and load callback. Close leaves the object stored until the next
     * load replaces it or cleanup destroys it.
     */
    private InterstitialAdListener createInterstitialListener(final String adUnitId,
                                                              final InterstitialAdCallback callback) {
        return new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                log("Interstitial onAdLoaded");
                // Marking the id ready lets isInterstitialAdAvailable pass and lets show go ahead.
                mAdUnitReadyStatus.put(adUnitId, true);
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess();
                }
            }

            @Override
            public void onAdError(InterstitialAdError error) {
                log("Interstitial onAdError error=" + error);
                // With the object dropped, a later show for this id ends in No Ad Ready.
                mInterstitialAds.remove(adUnitId);
                if (callback != null) {
                    callback.onInterstitialAdLoadFailed(
                            AdapterErrorBuilder.buildLoadError("Interstitial",
                                    mAdapterName,
                                    loadCode2Mint(error.getErrorCode()),
                                    "code=" + error.getErrorCode() + ",message=" + error.getErrorMessage()));

                }
            }

            @Override
            public void onLoggingImpression() {
                log("Interstitial onLoggingImpression");
                if (callback != null) {
                    // The impression is the event used to report show success for SDK
                    // interstitials.
                    callback.onInterstitialAdShowSuccess();
                }
            }

            @Override
            public void onAdClicked() {
                log("Interstitial onAdClicked");
                if (callback != null) {
                    callback.onInterstitialAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                log("Interstitial onAdClosed");
                if (callback != null) {
                    callback.onInterstitialAdClosed();
                }
            }
        };
    }

    @Override
    public void onDestroy(Activity activity) {
        // The ready map is cleared first, so availability reads false while ads are destroyed.
        // Each ad is destroyed and then removed through the iterator, which ConcurrentHashMap
        // allows during iteration. An exception stops the remaining cleanup and is logged.
        try {
            if (mAdUnitReadyStatus != null) {
                mAdUnitReadyStatus.clear();
            }
            if (mRewardedAds != null) {
                Iterator<Map.Entry<String, RewardedVideoAd>> iterator = mRewardedAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    RewardedVideoAd ad = iterator.next().getValue();
                    if (ad != null) {
                        ad.destroy();
                    }
                    iterator.remove();
                }
            }
            if (mInterstitialAds != null) {
                Iterator<Map.Entry<String, InterstitialAd>> iterator = mInterstitialAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    InterstitialAd ad = iterator.next().getValue();
                    if (ad != null) {
                        ad.destroy();
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, "onDestroy had exception", e);
        }
    }

    @Override
    public void clearAdCache() {
        // The base cache is cleared first, then the same steps as onDestroy run: ready marks, then
        // every rewarded and interstitial object is destroyed and removed.
        super.clearAdCache();
        try {
            if (mAdUnitReadyStatus != null) {
                mAdUnitReadyStatus.clear();
            }
            if (mRewardedAds != null) {
                Iterator<Map.Entry<String, RewardedVideoAd>> iterator = mRewardedAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    RewardedVideoAd ad = iterator.next().getValue();
                    if (ad != null) {
                        ad.destroy();
                    }
                    iterator.remove();
                }
            }
            if (mInterstitialAds != null) {
                Iterator<Map.Entry<String, InterstitialAd>> iterator = mInterstitialAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    InterstitialAd ad = iterator.next().getValue();
                    if (ad != null) {
                        ad.destroy();
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, "clearAdCache had exception", e);
        }
    }

    /**
     * Maps an SDK error code to a mediation code by comparing it with the codes of NativeAdError
     * constants. Interstitial errors pass through the same table. A code equal to NO_FILL's gives
     * 261, and LOADING and LOAD_TOO_FREQUENTLY both give 243. Any code that matches none gives
     * 251.
     */
    static int loadCode2Mint(int errorCode) {
        if (NativeAdError.NETWORK_ERROR.getErrorCode() == errorCode) {
            return 221;
        }
        if (NativeAdError.NO_FILL.getErrorCode() == errorCode) {
            return 261;
        }
        if (NativeAdError.SERVER_ERROR.getErrorCode() == errorCode) {
            return 231;
        }
        if (NativeAdError.LOAD_TOO_FREQUENTLY.getErrorCode() == errorCode
                || NativeAdError.LOADING.getErrorCode() == errorCode) {
            return 243;
        }
        return 251;
    }
}
