/*
 * Acts as one shared bridge between Unity Ads' placement-keyed load and show listener and the
 * mediation's per-ad callbacks. load and show register a RewardedVideoCallback or
 * InterstitialAdCallback under a placement id and then call UnityAds with this instance as the
 * listener. Each Unity event is moved to the main thread and sent to every callback registered for
 * that placement, using the method that matches the callback's type. mPlacementStatus tracks
 * readiness: a load sets it to true, and the start or completion of a show sets it to false.
 * Nothing in this class removes a registration, so later events for a placement reach every
 * callback ever added to it.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.HandlerUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * unity ads 单例
 * <p>
 * 作为 unity ads 加载和展示回调的中间层
 * <p>
 * 使用 map 用来保存所有的广告的回调和是否 ready
 */
public class UnitySingleTon implements IUnityAdsLoadListener, IUnityAdsShowListener {
    private static final String TAG = "UnitySingleTon";

    /**
     * Inserted into every error built here; null until setAdapterName is called.
     */
    private String mAdapterName;

    /**
     * Maps a placement id to its registered callbacks; CopyOnWriteArrayList lets main-thread
     * iteration go on while another thread adds to the list.
     */
    private final Map<String, List<Object>> mMintCallbacks = new ConcurrentHashMap<>();
    /**
     * Placement id mapped to its ready flag; an absent key means the placement is not ready.
     */
    private final Map<String, Boolean> mPlacementStatus = new ConcurrentHashMap<>();

    private UnitySingleTon() {
    }

    /**
     * The holder class creates the instance lazily on the first call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    static UnitySingleTon getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final UnitySingleTon sInstance = new UnitySingleTon();
    }

    void setAdapterName(String adapterName) {
        mAdapterName = adapterName;
    }

    boolean isReady(String placementId) {
        // containsKey guards against unboxing a null Boolean, so an unknown placement returns
        // false.
        return mPlacementStatus.containsKey(placementId) && mPlacementStatus.get(placementId);
    }

    /**
     * 加载广告, 如果已 ready，则先直接回调成功
     *
     * @param placementId 广告位
     * @param reload      为 true 时不直接回调成功
     */
    void load(String placementId, boolean reload, Object callback) {
        // The callback is registered first so that it receives the result of this load.
        insertCallback(placementId, callback);
        // When the placement is already ready and reload is false, success is reported at once to
        // every callback of that placement, not only this one. Unity is still asked to load
        // afterwards, so a second success can follow.
        if (!reload && isReady(placementId) && callback != null) {
            onUnityAdsAdLoaded(placementId);
        }
        UnityAds.load(placementId, this);
    }

    /**
     * 展示广告
     */
    void show(Activity activity, String placementId, Object callback) {
        // Registering here lets a callback that only shows still receive show, click and
        // completion events.
        insertCallback(placementId, callback);
        UnityAds.show(activity, placementId, this);
    }

    private void insertCallback(String placementId, Object callback) {
        // Null callbacks are ignored, and a callback equal to one already in the list is not added
        // twice.
        if (callback != null) {
            List<Object> callbacks = mMintCallbacks.get(placementId);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArrayList<>();
                mMintCallbacks.put(placementId, callbacks);
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void onUnityAdsAdLoaded(final String placementId) {
        log("onUnityAdsAdLoaded placementId=" + placementId);
        // Same pattern in every listener method: run directly on the main thread, otherwise post
        // to it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdLoadOnMain(placementId);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdLoadOnMain(placementId);
                }
            });
        }
    }

    private void callbackAdLoadOnMain(final String placementId) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        // Readiness is set before callbacks run, so a callback that checks isReady during its
        // success handler sees true.
        mPlacementStatus.put(placementId, true);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (Object callback : callbacks) {
                // Callbacks of any other type are skipped without notice.
                if (callback instanceof RewardedVideoCallback) {
                    ((RewardedVideoCallback) callback).onRewardedVideoLoadSuccess();
                } else if (callback instanceof InterstitialAdCallback) {
                    ((InterstitialAdCallback) callback).onInterstitialAdLoadSuccess();
                }
            }
        }
    }

    @Override
    public void onUnityAdsFailedToLoad(final String placementId, final UnityAds.UnityAdsLoadError error, final String message) {
        log("onUnityAdsFailedToLoad placementId=" + placementId + " error=" + error + " message=" + message);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Message format example: an error with ordinal 2 and message "x" becomes
            // "code=2,message=x"; the numeric code comes from UnityAdapter.loadCode2Mint.
            callbackAdLoadFailedOnMain(placementId, UnityAdapter.loadCode2Mint(error), "code=" + error.ordinal() + ",message=" + message);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdLoadFailedOnMain(placementId, UnityAdapter.loadCode2Mint(error), "code=" + error.ordinal() + ",message=" + message);
                }
            });
        }
    }

    private void callbackAdLoadFailedOnMain(final String placementId, int errorCode, String errorMsg) {
        // A load failure leaves mPlacementStatus untouched, so an earlier true value stays.
        List<Object> callbacks = mMintCallbacks.get(placementId);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (Object callback : callbacks) {
                if (callback instanceof RewardedVideoCallback) {
                    ((RewardedVideoCallback) callback).onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError("Rewarded Video", mAdapterName, errorCode, errorMsg));
                } else if (callback instanceof InterstitialAdCallback) {
                    ((InterstitialAdCallback) callback).onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("Interstitial", mAdapterName, errorCode, errorMsg));
                }
            }
        }
    }

    @Override
    public void onUnityAdsShowFailure(final String placementId, final UnityAds.UnityAdsShowError error, final String message) {
        log("onUnityAdsShowFailure placementId=" + placementId + " error=" + error + " message=" + message);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Show errors follow the load format, using showCode2Mint for the code.
            callbackShowFailedOnMain(placementId, UnityAdapter.showCode2Mint(error), "code=" + error.ordinal() + ",message=" + message);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackShowFailedOnMain(placementId, UnityAdapter.showCode2Mint(error), "code=" + error.ordinal() + ",message=" + message);
                }
            });
        }
    }

    private void callbackShowFailedOnMain(final String placementId, int errorCode, String errorMsg) {
        // A show failure also leaves the readiness flag unchanged.
        List<Object> callbacks = mMintCallbacks.get(placementId);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (Object callback : callbacks) {
                if (callback instanceof RewardedVideoCallback) {
                    ((RewardedVideoCallback) callback).onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, errorCode, errorMsg));
                } else if (callback instanceof InterstitialAdCallback) {
                    ((InterstitialAdCallback) callback).onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, errorCode, errorMsg));
                }
            }
        }
    }

    @Override
    public void onUnityAdsShowStart(final String placementId) {
        log("onUnityAdsShowStart placementId=" + placementId);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdStartOnMain(placementId);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdStartOnMain(placementId);
                }
            });
        }
    }

    private void callbackAdStartOnMain(final String placementId) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        // The ad is being shown, so the placement is no longer ready.
        mPlacementStatus.put(placementId, false);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (Object callback : callbacks) {
                if (callback instanceof RewardedVideoCallback) {
                    RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) callback;
                    // Rewarded callbacks receive show success and then started, in that order.
                    rewardedVideoCallback.onRewardedVideoAdShowSuccess();
                    rewardedVideoCallback.onRewardedVideoAdStarted();
                } else if (callback instanceof InterstitialAdCallback) {
                    ((InterstitialAdCallback) callback).onInterstitialAdShowSuccess();
                }
            }
        }
    }

    @Override
    public void onUnityAdsShowClick(final String placementId) {
        log("onUnityAdsShowClick placementId=" + placementId);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdClickOnMain(placementId);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdClickOnMain(placementId);
                }
            });
        }
    }

    private void callbackAdClickOnMain(final String placementId) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (Object callback : callbacks) {
                if (callback instanceof RewardedVideoCallback) {
                    ((RewardedVideoCallback) callback).onRewardedVideoAdClicked();
                } else if (callback instanceof InterstitialAdCallback) {
                    ((InterstitialAdCallback) callback).onInterstitialAdClick();
                }
            }
        }
    }

    @Override
    public void onUnityAdsShowComplete(final String placementId, final UnityAds.UnityAdsShowCompletionState state) {
        log("onUnityAdsShowComplete placementId=" + placementId + " state=" + state);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackShowCompleteOnMain(placementId, state);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackShowCompleteOnMain(placementId, state);
                }
            });
        }
    }

    private void callbackShowCompleteOnMain(final String placementId, UnityAds.UnityAdsShowCompletionState state) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        // Completion clears readiness as well.
        mPlacementStatus.put(placementId, false);
        if (callbacks != null && !callbacks.isEmpty()) {
            for (Object callback : callbacks) {
                if (callback instanceof RewardedVideoCallback) {
                    RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) callback;
                    // Only COMPLETED grants the reward, calling ended and then rewarded before
                    // closed; for example, a SKIPPED state calls only onRewardedVideoAdClosed.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        rewardedVideoCallback.onRewardedVideoAdEnded();
                        rewardedVideoCallback.onRewardedVideoAdRewarded();
                    }
                    rewardedVideoCallback.onRewardedVideoAdClosed();
                } else if (callback instanceof InterstitialAdCallback) {
                    ((InterstitialAdCallback) callback).onInterstitialAdClosed();
                }
            }
        }
    }


    private void log(String msg) {
        MLog.v(TAG, msg);
    }
}
