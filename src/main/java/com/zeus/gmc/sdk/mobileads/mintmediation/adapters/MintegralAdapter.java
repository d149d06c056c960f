/*
 * Connects the mediation layer's interstitial and rewarded-video requests to the MBridge SDK. Init
 * splits mAppKey into an app id and key and runs SDK init away from the main thread. A load splits
 * the "placement#unit" id, registers the caller's callback under a cacheKey and records whether
 * the unit loads by bid token. It then creates or reuses the SDK handler for that key and mode.
 * The adapter listens on every handler it creates, so SDK events come back here with placement and
 * unit ids; they are rebuilt into the same cacheKey and fanned out to the callbacks registered for
 * it. mAdAvailable turns true on load success and false when a show starts, and a show relies on
 * the bid flag and handler left by an earlier load of the same adUnitId.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One instance serves every unit: it is passed as the listener to each SDK handler it builds, so
 * all events for both ad types arrive through the override methods below and are routed by
 * cacheKey.
 */
public class MintegralAdapter extends BaseAdsAdapter implements RewardVideoListener, NewInterstitialListener {
    private final String TAG = MintegralAdapter.class.getSimpleName();

    /**
     * Key read from the load params; a non-empty value is taken as the bid token and switches that
     * load and the following show into bid mode.
     */
    static final String PAY_LOAD = "pay_load";
    /**
     * Selector for loadVideoAd and showVideoAd; a value other than these two makes both methods
     * fall through every branch and do nothing.
     */
    static final int AD_TYPE_INTERSTITIAL = 1;
    static final int AD_TYPE_REWARDED_VIDEO = 2;

    /**
     * Used only to move the do-not-track setting onto the main thread when it is changed from
     * another thread.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Callback lists keyed by cacheKey; they are kept across loads, so later SDK events for the
     * same key still reach every callback registered earlier.
     */
    private final Map<String, List<RewardedVideoCallback>> mRewardedVideoCallbacks = new ConcurrentHashMap<>();
    /**
     * Handlers are cached per cacheKey and reused by later loads and shows. Bid and non-bid
     * handlers live in separate maps, so a unit that changes mode gets a different handler.
     */
    private final Map<String, MBRewardVideoHandler> mRewardedVideoHandlers = new ConcurrentHashMap<>();
    private final Map<String, MBBidRewardVideoHandler> mBidRewardedVideoHandlers = new ConcurrentHashMap<>();
    private final Map<String, List<InterstitialAdCallback>> mInterstitialCallbacks = new ConcurrentHashMap<>();
    private final Map<String, MBNewInterstitialHandler> mInterstitialHandlers = new ConcurrentHashMap<>();
    private final Map<String, MBBidNewInterstitialHandler> mBidInterstitialHandlers = new ConcurrentHashMap<>();
    /**
     * One availability map serves both ad types, keyed by cacheKey ("placement#unit"): load
     * results, availability checks and shows all map the adUnitId to that key.
     */
    private final Map<String, Boolean> mAdAvailable = new ConcurrentHashMap<>();
    /**
     * Holds the raw adUnitId, not the cacheKey, of units whose most recent load carried a token;
     * only the keys matter, and show reads them to choose bid or non-bid handlers.
     */
    private final ConcurrentHashMap<String, Boolean> mBidAdUnits = new ConcurrentHashMap<>();

    /**
     * A single thread runs GDPR and init work in the order it is submitted, so a consent change
     * queued before init reaches the SDK first.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public int getAdNetworkId() {
        // Fixed network id reported to the mediation layer and passed in every init callback.
        return 14;
    }

    @Override
    public String getAdapterVersion() {
        // Fixed adapter version string reported to the mediation layer.
        return "16.4.61.1.9.7.0";
    }

    @Override
    public String getMediationVersion() {
        // Reads the SDK's version constant by reflection. A missing field, a denied access or a
        // non-String value all throw, are caught as Throwable, and lead to the fixed fallback
        // string below.
        try {
            Field versionField =  MBConfiguration.class.getDeclaredField("SDK_VERSION");
            versionField.setAccessible(true);
            return (String) versionField.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "MAL_16.4.61";
    }

    @Override
    public void setGDPRConsent(final Context context, final boolean consent) {
        // The base class is called first, so its own handling of consent runs even when context is
        // null and the SDK is not touched.
        super.setGDPRConsent(context, consent);

        if (context != null) {
            // The SDK call is kept off the main thread: from the main thread it is queued on the
            // executor, and from any other thread it runs inline.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        setGDPROnWorkThread(context, consent);
                    }
                });
            } else {
                setGDPROnWorkThread(context, consent);
            }
        }
    }

    private void setGDPROnWorkThread(Context context, boolean consent) {
        // Repeats the null check because this method can be reached directly as well as through
        // the guarded path.
        if (context == null) {
            return;
        }
        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // The boolean is sent as 1 for consent and 0 for none, with the application context rather
        // than the caller's context.
        mBridgeSDK.setConsentStatus(context.getApplicationContext(), consent ? 1 : 0);
    }

    @Override
    public void setUSPrivacyLimit(Context context, final boolean value) {
        super.setUSPrivacyLimit(context, value);

        // Unlike GDPR, this setting is applied on the main thread: it runs inline there and is
        // posted through mMainThreadHandler from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setUSPrivacyLimitInMainThread(value);
        } else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    setUSPrivacyLimitInMainThread(value);
                }
            });
        }
    }

    private void setUSPrivacyLimitInMainThread(boolean limit) {
        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // A null SDK instance is skipped here.
        if (mBridgeSDK != null) {
            mBridgeSDK.setDoNotTrackStatus(limit);
        }
    }

    @Override
    public boolean isSDKInitSucceed() {
        // Only the COMPLETED status counts as success; any other status, including an init still
        // in progress, reads as not initialized.
        return MBridgeSDKFactory.getMBridgeSDK().getStatus() == MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED;
    }

    @Override
    protected void initSDKInternal(final Context context, Map<String, Object> params, final CustomAdInitCallback callback) throws Exception {
        // The checks run in order and each one overwrites errorMessage, so the last failing check
        // wins. With a null context and an empty key, the reported message is the key-format one.
        String errorMessage = check(context);
        // mAppKey must hold exactly "appId#appKey". "123#abc" gives ["123","abc"], while "123",
        // "1#2#3" and "123#" (split drops the trailing empty part, leaving one element) all fail
        // the length check.
        final String[] keyArray = TextUtils.isEmpty(mAppKey) ? null : mAppKey.split("#");
        if (TextUtils.isEmpty(mAppKey)) {
            errorMessage = "get appKey failed";
        }
        if (context == null) {
            errorMessage = "context is null";
        }
        if (keyArray == null || keyArray.length != 2) {
            errorMessage = "get appKey and placement Id failed";
        }

        // Any error is reported through the callback, and init stops before the SDK is touched.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (callback != null) {
                callback.onAdapterInitFailed(getAdNetworkId(),
                        AdapterErrorBuilder.buildInitError(
                                "", mAdapterName, errorMessage));
            }
            return;
        }

        String appId = keyArray[0];
        String appKey = keyArray[1];
        final MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // The configuration map is built on the calling thread; only the init call itself is
        // handed to the executor.
        final Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(appId, appKey);

        // The main-thread test is the reverse of setGDPRConsent's but has the same effect: init
        // runs inline on a worker thread and is queued on the executor from the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            initSDKOnWorkThread(mBridgeSDK, context, sdkMap, callback);
        } else {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    initSDKOnWorkThread(mBridgeSDK, context, sdkMap, callback);
                }
            });
        }
    }

    private void initSDKOnWorkThread(MBridgeSDK mBridgeSDK, Context context,
                                     Map<String, String> sdkMap, final CustomAdInitCallback callback) {
        // Checked again because this runs later on the executor. A failure here is reported with
        // the explicit code used in this method.
        if (context == null) {
            if (callback != null) {
                callback.onAdapterInitFailed(getAdNetworkId(),
                        AdapterErrorBuilder.buildInitError(
                                "", mAdapterName, 151, "context is null"));
            }
            return;
        }
        // Init gets the application context, and the listener maps SDK success or failure to the
        // mediation callback, passing the SDK's failure message through unchanged.
        mBridgeSDK.init(sdkMap, context.getApplicationContext(), new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                log("onInitSuccess");
                if (callback != null) {
                    callback.onAdapterInitSucceed(getAdNetworkId());
                }
            }

            @Override
            public void onInitFail(String message) {
                log("onInitFail message=" + message);
                if (callback != null) {
                    callback.onAdapterInitFailed(getAdNetworkId(),
                            AdapterErrorBuilder.buildInitError(
                                    "", mAdapterName, 151, message));
                }
            }
        });
    }

    @Override
    public void loadInterstitialAd(final Context context, final String adUnitId, Map<String, Object> params, final InterstitialAdCallback callback) {
        // The base class runs first. Then validation failures are reported as load-check errors
        // without any SDK call.
        super.loadInterstitialAd(context, adUnitId, params, callback);

        String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(
                        AdapterErrorBuilder.buildLoadCheckError(
                                "Interstitial",
                                mAdapterName, errorMessage));
            }
            return;
        }

        // Without a params map or a PAY_LOAD entry the token is null and the load takes the
        // non-bid path; any present value is turned into text with String.valueOf.
        String payLoad = params != null && params.containsKey(PAY_LOAD) ? String.valueOf(params.get(PAY_LOAD)) : null;

        // "p1#u1" becomes ["p1","u1"], and a plain "u1" becomes ["","u1"] with an empty placement.
        final String[] mappingUnitId = splitPlacementAndUnit(adUnitId);

        // The callback is registered before the load starts, so SDK events for this key find it
        // whenever they arrive.
        addCallback(mappingUnitId[0], mappingUnitId[1], mInterstitialCallbacks, callback);

        // The bid flag is keyed by the raw adUnitId that show will receive. It is cleared on a
        // token-less load, so the mode always follows the latest load.
        if (!TextUtils.isEmpty(payLoad)) {
            mBidAdUnits.put(adUnitId, true);
        } else {
            mBidAdUnits.remove(adUnitId);
        }
        // The shared loader picks the bid or plain interstitial handler from the token.
        loadVideoAd(context, mappingUnitId[0], mappingUnitId[1], payLoad, AD_TYPE_INTERSTITIAL);
    }

    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }

        final String[] mappingUnitId = splitPlacementAndUnit(adUnitId);
        // A key that was never loaded returns null, and Boolean.TRUE.equals treats that as not
        // available.
        if (Boolean.TRUE.equals(mAdAvailable.get(cacheKey(mappingUnitId[0], mappingUnitId[1])))) {
            return true;
        }

        return false;
    }

    @Override
    public void showInterstitialAd(final Context context, final String adUnitId, final InterstitialAdCallback callback) {
        super.showInterstitialAd(context, adUnitId, callback);

        String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (callback != null) {
                callback.onInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError(
                                "Interstitial", mAdapterName, errorMessage));
            }
            return;
        }

        final String[] mappingUnitId = splitPlacementAndUnit(adUnitId);
        // The mode comes from the latest load of this adUnitId. A unit never loaded in bid mode
        // falls to the non-bid handler.
        final boolean isBid = mBidAdUnits.containsKey(adUnitId);
        // Availability is cleared before the show is attempted, so later checks report false even
        // if the show then fails as not ready.
        mAdAvailable.put(cacheKey(mappingUnitId[0], mappingUnitId[1]), false);

        // Interstitials pass no custom data; only the rewarded show supplies it.
        showVideoAd(mappingUnitId[0], mappingUnitId[1], isBid, AD_TYPE_INTERSTITIAL, null);
    }

    @Override
    public void loadRewardedVideo(final Context context, final String adUnitId, Map<String, Object> params, final RewardedVideoCallback callback) {
        super.loadRewardedVideo(context, adUnitId, params, callback);

        String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (callback != null) {
                callback.onRewardedVideoLoadFailed(
                        AdapterErrorBuilder.buildLoadCheckError(
                                "Rewarded Video",
                                mAdapterName, errorMessage));
            }
            return;
        }

        // Token parsing and bid-flag handling match loadInterstitialAd. Only the callback map and
        // the ad type differ.
        String payLoad = params != null && params.containsKey(PAY_LOAD) ? String.valueOf(params.get(PAY_LOAD)) : null;

        final String[] mappingUnitId = splitPlacementAndUnit(adUnitId);

        // The callback is registered in the rewarded map, which makes the shared listener methods
        // route this key's events to rewarded callbacks.
        addCallback(mappingUnitId[0], mappingUnitId[1], mRewardedVideoCallbacks, callback);

        if (!TextUtils.isEmpty(payLoad)) {
            mBidAdUnits.put(adUnitId, true);
        } else {
            mBidAdUnits.remove(adUnitId);
        }
        loadVideoAd(context, mappingUnitId[0], mappingUnitId[1], payLoad, AD_TYPE_REWARDED_VIDEO);
    }

    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }

        final String[] mappingUnitId = splitPlacementAndUnit(adUnitId);
        // As with interstitials, only an explicit true in the shared availability map counts.
        if (Boolean.TRUE.equals(mAdAvailable.get(cacheKey(mappingUnitId[0], mappingUnitId[1])))) {
            return true;
        }

        return false;
    }

    @Override
    public void showRewardedVideo(final Context context, final String adUnitId, final RewardedVideoCallback callback) {
        super.showRewardedVideo(context, adUnitId, callback);

        String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (callback != null) {
                callback.onRewardedVideoAdShowFailed(
                        AdapterErrorBuilder.buildShowError(
                                "Rewarded Video", mAdapterName, errorMessage));
            }
            return;
        }

        // The bid mode recorded by the latest load of this exact adUnitId string selects the
        // handler map.
        final boolean isBid = mBidAdUnits.containsKey(adUnitId);
        // The mediation SDK's custom device id is passed to the show call as custom data for this
        // rewarded video.
        String customData = MintAds.getCustomDeviceId();

        final String[] mappingUnitId = splitPlacementAndUnit(adUnitId);
        // Availability is cleared before the show, as in showInterstitialAd.
        mAdAvailable.put(cacheKey(mappingUnitId[0], mappingUnitId[1]), false);

        showVideoAd(mappingUnitId[0], mappingUnitId[1], isBid, AD_TYPE_REWARDED_VIDEO, customData);
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
        // unused
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The reward info is only logged here; rewards are granted from onAdClose.
        log("onAdCloseWithIVReward id=" + mBridgeIds + " rewardInfo=" + rewardInfo);
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // Video load success is the point at which a unit becomes available. The same flag is also
        // set from onResourceLoadSuccess.
        log("onVideoLoadSuccess id=" + mBridgeIds);

        if (mBridgeIds == null) {
            return;
        }
        // The key is rebuilt from the ids the SDK reports, so it matches the registered callbacks
        // only when they equal the placement and unit the handler was created with.
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        mAdAvailable.put(cacheKey, true);

        // Rewarded callbacks are checked first. If a key sits in both maps, only the rewarded
        // callbacks are notified.
        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    callback.onRewardedVideoLoadSuccess();
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdLoadSuccess();
                }
            });
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        // Only logged: availability and the load-success callbacks wait for onVideoLoadSuccess or
        // onResourceLoadSuccess.
        log("onLoadSuccess id=" + mBridgeIds);
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, final String message) {
        // A failure leaves mAdAvailable unchanged and forwards the SDK message with a fixed
        // load-error code.
        log("onVideoLoadFail id=" + mBridgeIds + " message=" + message);

        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    callback.onRewardedVideoLoadFailed(
                            AdapterErrorBuilder.buildLoadError(
                                    "Rewarded Video",
                                    mAdapterName, 251, message));
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdLoadFailed(
                            AdapterErrorBuilder.buildLoadError(
                                    "Interstitial",
                                    mAdapterName, 251, message));
                }
            });
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // Show success moves availability no further; show methods already set it to false before
        // showing.
        log("onAdShow id=" + mBridgeIds);

        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    // Rewarded callbacks get show success followed immediately by started, both
                    // from this one SDK event.
                    callback.onRewardedVideoAdShowSuccess();
                    callback.onRewardedVideoAdStarted();
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdShowSuccess();
                }
            });
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, final RewardInfo rewardInfo) {
        // Closing reports a reward, when earned, before the close, so listeners see the reward
        // first.
        log("onAdClose id=" + mBridgeIds + " rewardInfo=" + rewardInfo);

        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    // reward only when the video was watched to completion
                    if (rewardInfo != null && rewardInfo.isCompleteView()) {
                        callback.onRewardedVideoAdRewarded();
                    }

                    callback.onRewardedVideoAdClosed();
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdClosed();
                }
            });
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, final String message) {
        log("onShowFail id=" + mBridgeIds + " message=" + message);

        // Delegates to the shared show-failure routing, which rebuilds the key and picks the
        // callback map.
        callbackShowFailed(mBridgeIds, 351, message);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        // Video clicks and ad clicks map to the same mediation click callbacks.
        log("onVideoAdClicked id=" + mBridgeIds);
        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    callback.onRewardedVideoAdClicked();
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdClick();
                }
            });
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        // Same routing as onVideoAdClicked: rewarded callbacks first, then interstitial callbacks.
        log("onVideoAdClicked id=" + mBridgeIds);
        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    callback.onRewardedVideoAdClicked();
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdClick();
                }
            });
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Completion is only logged; reaching the end card produces the ended callback instead.
        log("onVideoComplete id=" + mBridgeIds);
        // ignore
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        log("onEndcardShow id=" + mBridgeIds);
        // Only rewarded callbacks are consulted, so interstitial units get nothing for this event.
        callback(cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId()), mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
            @Override
            public void onGetCallback(RewardedVideoCallback callback) {
                // 播放到片尾，视为广告播放结束
                callback.onRewardedVideoAdEnded();
            }
        });
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // The interstitial path: it marks the key available and reports load success to
        // interstitial callbacks only.
        log("onInterstitialLoadSuccess id=" + mBridgeIds);

        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        // The flag is set even when no interstitial callback is registered for the key, so
        // availability checks still see the ad.
        mAdAvailable.put(cacheKey, true);
        if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdLoadSuccess();
                }
            });
        }
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, final String message) {
        // Reports the failure to interstitial callbacks only and, like onVideoLoadFail, leaves
        // availability unchanged.
        log("onInterstitialLoadFail id=" + mBridgeIds + " message=" + message);

        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());
        if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdLoadFailed(
                            AdapterErrorBuilder.buildLoadError(
                                    "Interstitial", mAdapterName,
                                    251, message));
                }
            });
        }
    }

    /**
     * Carries one event to each callback in a list, letting callback() walk either typed map
     * without knowing the event.
     */
    interface CallbackMapper<T> {
        void onGetCallback(T callback);
    }

    /**
     * Shared by SDK-reported show failures and the locally built not-ready case. The mediation
     * error is built from the message alone.
     */
    private void callbackShowFailed(final MBridgeIds mBridgeIds, final int errorCode, final String message) {
        if (mBridgeIds == null) {
            return;
        }
        final String cacheKey = cacheKey(mBridgeIds.getPlacementId(), mBridgeIds.getUnitId());

        // The same rewarded-first order as the other listener methods decides which callbacks
        // receive the failure.
        if (mRewardedVideoCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mRewardedVideoCallbacks, new CallbackMapper<RewardedVideoCallback>() {
                @Override
                public void onGetCallback(RewardedVideoCallback callback) {
                    callback.onRewardedVideoAdShowFailed(
                            AdapterErrorBuilder.buildShowError(
                                    "Rewarded Video", mAdapterName, message));
                }
            });
        } else if (mInterstitialCallbacks.containsKey(cacheKey)) {
            callback(cacheKey, mInterstitialCallbacks, new CallbackMapper<InterstitialAdCallback>() {
                @Override
                public void onGetCallback(InterstitialAdCallback callback) {
                    callback.onInterstitialAdShowFailed(
                            AdapterErrorBuilder.buildShowError(
                                    "Interstitial", mAdapterName, message));
                }
            });
        }
    }

    /**
     * "p#u" gives ["p","u"], "#u" gives ["","u"] and "u" gives ["","u"]. "a#b#c" and "p#" (split
     * leaves one part) keep the whole string as the unit with an empty placement. A null or empty
     * id is passed through unchanged.
     */
    static String[] splitPlacementAndUnit(String unitId) {
        final String placementId;
        if (TextUtils.isEmpty(unitId)) {
            // 此时 adUnit 非法，本身不会请求广告，所以透传
            placementId = "";
        } else {
            if (unitId.contains("#")) {
                final String[] idParts = unitId.split("#");
                if (idParts.length == 2) {
                    placementId = idParts[0];
                    unitId = idParts[1];
                } else {
                    placementId = "";
                }
            } else {
                // 不包含 placementId
                placementId = "";
            }
        }

        // The placement always comes first and the unit second, which is the order every caller
        // indexes.
        return new String[]{placementId, unitId};
    }

    /**
     * 根据是否为 bid token 类型的广告单元组合请求方式
     */
    void loadVideoAd(Context context, String placementId, String unitId, String token, int adType) {
        // Callers have already rejected a null context through check, so this guard returns
        // without notifying any callback.
        if (context == null) {
            return;
        }
        final String cacheKey = cacheKey(placementId, unitId);
        // A non-empty token chooses the bid handlers and loadFromBid; otherwise the plain handlers
        // and load() are used.
        if (!TextUtils.isEmpty(token)) {
            if (adType == AD_TYPE_INTERSTITIAL) {
                MBBidNewInterstitialHandler bidNewInterstitialHandler = mBidInterstitialHandlers.get(cacheKey);
                // A handler is created once per cacheKey with this adapter as its listener, and
                // reused by every later load of that key.
                if (bidNewInterstitialHandler == null) {
                    bidNewInterstitialHandler = new MBBidNewInterstitialHandler(context, placementId, unitId);
                    bidNewInterstitialHandler.setInterstitialVideoListener(this);
                    mBidInterstitialHandlers.put(cacheKey, bidNewInterstitialHandler);
                }

                bidNewInterstitialHandler.loadFromBid(token);
            } else if (adType == AD_TYPE_REWARDED_VIDEO) {
                MBBidRewardVideoHandler bidRewardVideoHandler = mBidRewardedVideoHandlers.get(cacheKey);
                if (bidRewardVideoHandler == null) {
                    bidRewardVideoHandler = new MBBidRewardVideoHandler(context, placementId, unitId);
                    bidRewardVideoHandler.setRewardVideoListener(this);
                    mBidRewardedVideoHandlers.put(cacheKey, bidRewardVideoHandler);
                }

                bidRewardVideoHandler.loadFromBid(token);
            }
        } else {
            if (adType == AD_TYPE_INTERSTITIAL) {
                // The non-bid maps are separate from the bid ones, so both handler kinds can exist
                // for one key.
                MBNewInterstitialHandler newInterstitialHandler = mInterstitialHandlers.get(cacheKey);
                if (newInterstitialHandler == null) {
                    newInterstitialHandler = new MBNewInterstitialHandler(context, placementId, unitId);
                    newInterstitialHandler.setInterstitialVideoListener(this);
                    mInterstitialHandlers.put(cacheKey, newInterstitialHandler);
                }
                newInterstitialHandler.load();
            } else if (adType == AD_TYPE_REWARDED_VIDEO) {
                MBRewardVideoHandler rewardVideoHandler = mRewardedVideoHandlers.get(cacheKey);
                if (rewardVideoHandler == null) {
                    rewardVideoHandler = new MBRewardVideoHandler(context, placementId, unitId);
                    rewardVideoHandler.setRewardVideoListener(this);
                    mRewardedVideoHandlers.put(cacheKey, rewardVideoHandler);
                }

                rewardVideoHandler.load();
            }
        }
    }

    /**
     * 根据是否为 bid token 类型的广告单元组合展示方式
     */
    void showVideoAd(String placementId, String unitId, boolean isBid, int adType, String customData) {
        // Each branch shows only when its cached handler exists and reports ready; otherwise the
        // failure goes through the same show-failed path as SDK errors.
        final String cacheKey = cacheKey(placementId, unitId);
        if (isBid) {
            if (adType == AD_TYPE_INTERSTITIAL) {
                MBBidNewInterstitialHandler bidNewInterstitialHandler = mBidInterstitialHandlers.get(cacheKey);
                if (bidNewInterstitialHandler != null && bidNewInterstitialHandler.isBidReady()) {
                    bidNewInterstitialHandler.showFromBid();
                } else {
                    showFailedWithNotReady(placementId, unitId);
                }
            } else if (adType == AD_TYPE_REWARDED_VIDEO) {
                MBBidRewardVideoHandler bidRewardVideoHandler = mBidRewardedVideoHandlers.get(cacheKey);
                if (bidRewardVideoHandler != null && bidRewardVideoHandler.isBidReady()) {
                    // The bid rewarded show passes customData through; the bid interstitial show
                    // takes none.
                    bidRewardVideoHandler.showFromBid(customData);
                } else {
                    showFailedWithNotReady(placementId, unitId);
                }
            }
        } else {
            if (adType == AD_TYPE_INTERSTITIAL) {
                MBNewInterstitialHandler newInterstitialHandler = mInterstitialHandlers.get(cacheKey);
                if (newInterstitialHandler != null && newInterstitialHandler.isReady()) {
                    newInterstitialHandler.show();
                } else {
                    showFailedWithNotReady(placementId, unitId);
                }
            } else if (adType == AD_TYPE_REWARDED_VIDEO) {
                MBRewardVideoHandler rewardVideoHandler = mRewardedVideoHandlers.get(cacheKey);
                if (rewardVideoHandler != null && rewardVideoHandler.isReady()) {
                    rewardVideoHandler.show(customData);
                } else {
                    showFailedWithNotReady(placementId, unitId);
                }
            }
        }
    }

    private void showFailedWithNotReady(String placementId, String unitId) {
        // An MBridgeIds is built from the split ids, so the not-ready case reuses
        // callbackShowFailed's key lookup and callback routing.
        MBridgeIds mBridgeIds = new MBridgeIds();
        mBridgeIds.setPlacementId(placementId);
        mBridgeIds.setUnitId(unitId);

        callbackShowFailed(mBridgeIds, 341, "No Ad Ready");
    }

    private String cacheKey(String placementId, String unitId) {
        // ("p1","u1") gives "p1#u1" and ("","u1") gives "#u1". This format must match between
        // registration, handler caching and the keys rebuilt from SDK events.
        return placementId + "#" + unitId;
    }

    private <T> void addCallback(String placementId, String unitId, Map<String, List<T>> callbackMap, T callback) {
        // A null callback is ignored, so a load without one still runs but nothing is notified.
        if (callback == null) {
            return;
        }

        final String cacheKey = cacheKey(placementId, unitId);

        List<T> callbackList = callbackMap.get(cacheKey);
        if (callbackList == null) {
            // The list is created lazily on the first registration for a key and stored in the
            // concurrent map.
            callbackList = new ArrayList<>(1);
            callbackMap.put(cacheKey, callbackList);
        }

        // The same callback object is added only once, so repeated loads with it do not cause
        // duplicate notifications.
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    private <T> void callback(String cacheKey, Map<String, List<T>> callbackListMap, CallbackMapper<T> callbackMapper) {
        // Null arguments make this a no-op instead of throwing.
        if (cacheKey == null || callbackListMap == null || callbackMapper == null) {
            return;
        }

        final List<T> callbackList = callbackListMap.get(cacheKey);
        // With no callbacks registered for the key, the event is dropped silently.
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }

        // Each registered callback is invoked in registration order, on whichever thread delivered
        // the SDK event.
        for (T callback : callbackList) {
            callbackMapper.onGetCallback(callback);
        }
    }
}
