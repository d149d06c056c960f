/*
 * Connects Unity Ads to the mediation layer for rewarded video and interstitial ads. The privacy
 * setters write Unity MetaData entries, and initSDKInternal commits mediation metadata and starts
 * the SDK unless it is already initialised. Load and show calls are delegated to the shared
 * UnitySingleTon, which answers readiness per placement. Both ad types follow the same flow:
 * validate the context and placement, report success at once if the placement is ready and no
 * refresh is asked for, and otherwise ask the singleton to load. Show requires both readiness and
 * an activity. The static mappers turn Unity error enums into the mediation layer's numeric codes.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;

import java.util.Map;

public class UnityAdapter extends BaseAdsAdapter {

    private static final String TAG = "UnityAdapter";

    public UnityAdapter() {
        super();
        // Passes this adapter's name to the shared singleton that performs the loads and shows.
        UnitySingleTon.getInstance().setAdapterName(mAdapterName);
    }

    @Override
    public int getAdNetworkId() {
        return 4;
    }

    @Override
    public String getAdapterVersion() {
        return "4.7.1.1.9.7.0";
    }


    @Override
    public String getMediationVersion() {
        // Reports the Unity SDK's own version rather than a fixed string.
        return UnityAds.getVersion();
    }

    @Override
    public void setGDPRConsent(Context context, boolean consent) {
        super.setGDPRConsent(context, consent);
        // MetaData is written only when a context is given; the base-class call runs either way.
        if (context != null) {
            MetaData gdprMetaData = new MetaData(context);
            gdprMetaData.set("gdpr.consent", consent);
            gdprMetaData.commit();
        }
    }

    @Override
    public void setAgeRestricted(Context context, boolean isAgeRestricted) {
        super.setAgeRestricted(context, isAgeRestricted);
        if (context != null) {
            MetaData ageRestrictedData = new MetaData(context);
            // The key says the user is over the age limit, the opposite of age-restricted.
            ageRestrictedData.set("privacy.useroveragelimit", !isAgeRestricted);
            ageRestrictedData.commit();
        }


    }

    @Override
    public void setUSPrivacyLimit(Context context, boolean isUSPrivacyLimit) {
        super.setUSPrivacyLimit(context, isUSPrivacyLimit);
        if (context != null) {
            MetaData privacyMetaData = new MetaData(context);
            // The value is written as the inverse of the flag, so a user under the US privacy
            // limit gets false.
            privacyMetaData.set("privacy.consent", !isUSPrivacyLimit);
            privacyMetaData.commit();
        }
    }

    @Override
    public void loadRewardedVideo(Context context, final String placementId, Map<String, Object> serverExtras, final RewardedVideoCallback callback) {
        super.loadRewardedVideo(context, placementId, serverExtras, callback);
        String error = check(context, placementId);
        if (TextUtils.isEmpty(error)) {
            // A refresh request from serverExtras forces a new load even when the placement is
            // already ready.
            boolean reload = isRefreshAvailableInstance(serverExtras);
            UnitySingleTon unitySingleTon = UnitySingleTon.getInstance();
            // A ready placement with no refresh gets an immediate success callback and no new
            // request. A ready placement with refresh, or one that is not ready, goes to the
            // singleton's load together with the callback.
            if (unitySingleTon.isReady(placementId) && !reload) {
                if (callback != null) {
                    callback.onRewardedVideoLoadSuccess();
                }
            } else {
                unitySingleTon.load(placementId, reload, callback);
            }
        } else {
            // A non-empty check result means the context or placement failed validation, and that
            // message becomes a load-check error.
            if (callback != null) {
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, error));
            }
        }
    }

    @Override
    public void showRewardedVideo(Context context, final String placementId, RewardedVideoCallback callback) {
        super.showRewardedVideo(context, placementId, callback);
        String error = check(context, placementId);
        if (!TextUtils.isEmpty(error)) {
            if (callback != null) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, 311, error));
            }
            return;
        }

        UnitySingleTon unitySingleTon = UnitySingleTon.getInstance();
        if (unitySingleTon.isReady(placementId)) {
            // Readiness is checked before the activity is resolved. If requireActivity gives null,
            // the same not-ready error is reported as for an unready placement.
            Activity activity = requireActivity(context);
            if (activity == null) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, 341, "No Ad Ready"));
                return;
            } else {
                unitySingleTon.show(activity, placementId, callback);
            }
        } else if (callback != null) {
            callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, 341, "No Ad Ready"));
        }

    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        // Availability is read straight from the shared singleton, so it reflects loads made
        // through any adapter instance that uses it.
        return UnitySingleTon.getInstance().isReady(placementId);
    }

    @Override
    public void loadInterstitialAd(Context context, final String placementId, Map<String, Object> serverExtras, final InterstitialAdCallback callback) {
        super.loadInterstitialAd(context, placementId, serverExtras, callback);
        String error = check(context, placementId);
        if (TextUtils.isEmpty(error)) {
            boolean reload = isRefreshAvailableInstance(serverExtras);
            UnitySingleTon unitySingleTon = UnitySingleTon.getInstance();
            if (unitySingleTon.isReady(placementId) && !reload) {
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess();
                }
            } else {
                unitySingleTon.load(placementId, reload, callback);
            }
        } else {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, error));
            }
        }
    }

    @Override
    public boolean isInterstitialAdAvailable(String placementId) {
        return UnitySingleTon.getInstance().isReady(placementId);
    }

    @Override
    public boolean isSDKInitSucceed() {
        return UnityAds.isInitialized();
    }

    @Override
    protected void initSDKInternal(Context context, Map<String, Object> serverExtras, final CustomAdInitCallback callback) throws Exception {
        // Once the SDK is initialised, a repeat init succeeds at once without committing the
        // metadata again.
        if (UnityAds.isInitialized()) {
            callback.onAdapterInitSucceed(getAdNetworkId());
            return;
        }

        // Mediation name and version metadata are committed before initialize is called.
        MediationMetaData mediationMetaData = new MediationMetaData(context);
        mediationMetaData.setName("Mint");
        mediationMetaData.setVersion("4.7.1.1.9.7.0");
        mediationMetaData.commit();

        IUnityAdsInitializationListener listener = new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                log("onInitializationComplete");
                callback.onAdapterInitSucceed(getAdNetworkId());
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                log("onInitializationFailed error=" + error + " message=" + message);
                // With a message, the text is the enum name, a comma and the message, for example
                // "INVALID_ARGUMENT,bad id". With a null message it is the enum name alone. The
                // ordinal is prefixed as "code=".
                String errorMessage = message == null ? error.name() : error.name() + "," + message;
                callback.onAdapterInitFailed(getAdNetworkId(), AdapterErrorBuilder.buildInitError("", mAdapterName, initCode2Mint(error), "code=" + error.ordinal() + ",message=" + errorMessage));
            }
        };

        boolean testMode = isTestMode(serverExtras);
        // The SDK is started on the application context with the inherited mAppKey; test mode is
        // read from serverExtras.
        UnityAds.initialize(context.getApplicationContext(), mAppKey, testMode, listener);
    }

    @Override
    public void showInterstitialAd(Context context, final String placementId, final InterstitialAdCallback callback) {
        super.showInterstitialAd(context, placementId, callback);
        String error = check(context, placementId);
        if (!TextUtils.isEmpty(error)) {
            if (callback != null) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, 311, error));
            }
            return;
        }

        UnitySingleTon unitySingleTon = UnitySingleTon.getInstance();
        if (unitySingleTon.isReady(placementId)) {
            Activity activity = requireActivity(context);
            if (activity == null) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, 341, "No Ad Ready"));
                return;
            } else {
                unitySingleTon.show(activity, placementId, callback);
            }
        } else if (callback != null) {
            callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, 341, "No Ad Ready"));
        }

    }


    /**
     * Only INVALID_ARGUMENT gets its own code; every other value, and null, falls through to 151.
     */
    static int initCode2Mint(UnityAds.UnityAdsInitializationError error) {
        if (error != null) {
            switch (error) {
                case INVALID_ARGUMENT:
                    return 133;
            }
        }
        return 151;
    }

    /**
     * Three load errors have their own codes, for example NO_FILL gives 261. Any other value, or
     * null, gives 251.
     */
    static int loadCode2Mint(UnityAds.UnityAdsLoadError error) {
        if (error != null) {
            switch (error) {
                case INITIALIZE_FAILED:
                    return 242;
                case NO_FILL:
                    return 261;
                case INVALID_ARGUMENT:
                    return 211;
            }
        }
        return 251;
    }

    /**
     * NOT_READY maps to 341, the same code the show methods use when the singleton reports the
     * placement not ready. Other values, or null, give 351.
     */
    static int showCode2Mint(UnityAds.UnityAdsShowError error) {
        if (error != null) {
            switch (error) {
                case INVALID_ARGUMENT:
                    return 311;
                case NOT_READY:
                    return 341;
                case NOT_INITIALIZED:
                    return 342;
            }
        }
        return 351;
    }


}
