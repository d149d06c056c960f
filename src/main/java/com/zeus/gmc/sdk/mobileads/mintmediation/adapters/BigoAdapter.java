/*
 * Connects the mediation layer to the Bigo ads SDK for rewarded video and interstitial ads, and
 * passes GDPR and CCPA consent on to that SDK. initSDKInternal starts the SDK with the app key and
 * reports success through the callback once the SDK calls back. Each load sends a slot request for
 * the ad unit id. On success it stores the returned ad in a per-format map and sets that id's flag
 * in mAdStatus to true. Each show looks up the stored ad and attaches a listener that turns SDK
 * events into mediation callbacks, and an impression or error sets the flag back to false, which
 * is all the availability checks read.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoAdapter extends BaseAdsAdapter {

    /**
     * Ready flag per ad unit id. It is set true on load success and false on impression or show
     * error. Both formats use this one map, so a rewarded and an interstitial unit with the same
     * id share a single flag.
     */
    private final Map<String, Boolean> mAdStatus = new ConcurrentHashMap<>();
    /**
     * Loaded rewarded ads by ad unit id. A later successful load for the same id replaces the
     * entry, and showing does not remove it; only the flag marks it as used.
     */
    private final Map<String, RewardVideoAd> mRewardVideoAds = new ConcurrentHashMap<>();
    /**
     * Loaded interstitial ads by ad unit id, kept the same way as the rewarded map: replaced on
     * reload, not removed on show.
     */
    private final Map<String, InterstitialAd> mInterstitialAds = new ConcurrentHashMap<>();


    @Override
    public String getMediationVersion() {
        return BigoAdSdk.getSDKVersionName();
    }

    @Override
    protected void initSDKInternal(Context context, Map<String, Object> localExtra,
                                   final CustomAdInitCallback callback) throws Throwable {
        // mAppKey is the app id. Success is reported only from onInitialized, together with this
        // adapter's network id from getAdNetworkId.
        BigoAdSdk.initialize(context, new AdConfig.Builder()
                .setAppId(mAppKey)
                .setDebug(true)
                .build(), new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                log("BigoAdSdk onInitialized");
                if (null != callback)
                    callback.onAdapterInitSucceed(getAdNetworkId());
            }
        });
    }

    @Override
    public void setGDPRConsent(Context context, boolean consent) {
        super.setGDPRConsent(context, consent);
        // GDPR consent goes to the SDK unchanged, after the base class records it.
        BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, consent);
    }

    @Override
    public void setUSPrivacyLimit(Context context, boolean isLimit) {
        super.setUSPrivacyLimit(context, isLimit);
        // The SDK takes a consent value, which is the inverse of the limit flag: isLimit true
        // sends consent false, and isLimit false sends consent true.
        BigoAdSdk.setUserConsent(context, ConsentOptions.CCPA, !isLimit);
    }

    @Override
    public void loadRewardedVideo(Context context, final String adUnitId,
                                  Map<String, Object> localExtra,
                                  final RewardedVideoCallback callback) {
        super.loadRewardedVideo(context, adUnitId, localExtra, callback);
        // A non-empty message from check ends the load with a load-check error, and the SDK is
        // never asked for an ad.
        final String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (null != callback) {
                callback.onRewardedVideoLoadFailed(
                        AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, errorMessage));
            }
            return;
        }
        // The mediation ad unit id is used directly as the Bigo slot id.
        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(adUnitId)
                .build();
        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError error) {
                        // A load failure does not touch the maps, so an ad loaded earlier for this
                        // id stays stored and keeps its flag.
                        log("onError: "+error.getMessage());
                        if (null != callback) {
                            callback.onRewardedVideoLoadFailed(
                                    AdapterErrorBuilder.buildLoadError("Rewarded Video",
                                                    mAdapterName,
                                                    error.getCode(),
                                                    error.getMessage()));
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                        log("onAdLoaded: "+adUnitId);
                        // The ad is stored before the flag is raised, so a show that follows a
                        // true availability check finds it in the map.
                        mRewardVideoAds.put(adUnitId, rewardVideoAd);
                        mAdStatus.put(adUnitId, true);
                        if (null != callback) {
                            callback.onRewardedVideoLoadSuccess();
                        }
                    }
                })
                .build();
        loader.loadAd(request);
    }

    @Override
    public void showRewardedVideo(Context context, final String adUnitId,
                                  final RewardedVideoCallback callback) {
        super.showRewardedVideo(context, adUnitId, callback);
        final String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (null != callback) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError(
                        "Rewarded Video",
                        mAdapterName,
                        errorMessage));
            }
            return;
        }
        // No entry means no successful load has happened for this id. That case reports a show
        // failure instead of showing.
        RewardVideoAd rewardVideoAd = mRewardVideoAds.get(adUnitId);
        if (null != rewardVideoAd) {
            // The listener is attached just before show, so each show routes the ad's events to
            // the callback passed to that call.
            rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
                @Override
                public void onAdError(final AdError error) {
                    log("onAdError: "+error);
                    // An error during show marks the ad used, so isRewardedVideoAvailable returns
                    // false until the next successful load.
                    mAdStatus.put(adUnitId, false);
                    if (null != callback) {
                        callback.onRewardedVideoAdShowFailed(
                                AdapterErrorBuilder.buildShowError(
                                        "Rewarded Video",
                                        mAdapterName,
                                        error.getCode(),
                                        error.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression");
                    // The impression is treated as the successful show. It clears the ready flag
                    // and reports show success and then video start, in that order.
                    mAdStatus.put(adUnitId, false);
                    if (null != callback) {
                        callback.onRewardedVideoAdShowSuccess();
                        callback.onRewardedVideoAdStarted();
                    }
                }

                // Opening is not forwarded; the mediation layer learns of the show from
                // onAdImpression.
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    if (null != callback) {
                        callback.onRewardedVideoAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed");
                    if (null != callback) {
                        // Closing reports the video as ended and then closed, in that order. The
                        // flag is left as the impression set it.
                        callback.onRewardedVideoAdEnded();
                        callback.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onAdRewarded() {
                    log("onAdRewarded");
                    if (null != callback) {
                        callback.onRewardedVideoAdRewarded();
                    }
                }
            });
            rewardVideoAd.show();
        } else {
            if (null != callback) {
                callback.onRewardedVideoAdShowFailed(
                        AdapterErrorBuilder.buildShowError(
                                "Rewarded Video",
                                mAdapterName,
                                "rewardVideoAd is null"));
            }
        }
    }

    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        // True only for a non-null id whose flag is true. For example, the result is true after
        // onAdLoaded, false after onAdImpression, and false for an id that was never loaded.
        return null != adUnitId && mAdStatus.containsKey(adUnitId) && Boolean.TRUE.equals(mAdStatus.get(adUnitId));
    }

    @Override
    public void loadInterstitialAd(Context context, final String adUnitId,
                                   Map<String, Object> localExtra,
                                   final InterstitialAdCallback callback) {
        super.loadInterstitialAd(context, adUnitId, localExtra, callback);
        // Same validation as the rewarded path: a non-empty message from check ends the load with
        // a load-check error.
        final String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (null != callback) {
                callback.onInterstitialAdLoadFailed(
                        AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, errorMessage));
            }
            return;
        }

        InterstitialAdRequest request = new InterstitialAdRequest.Builder()
                .withSlotId(adUnitId)
                .build();
        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onError(AdError error) {
                        // As with rewarded loads, a failure leaves any previously stored
                        // interstitial and its flag unchanged.
                        log("onError: "+error.getMessage());
                        if (null != callback) {
                            callback.onInterstitialAdLoadFailed(
                                    AdapterErrorBuilder.buildLoadError("Interstitial",
                                                    mAdapterName,
                                                    error.getCode(),
                                                    error.getMessage()));
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        log("onAdLoaded: "+adUnitId);
                        // The ad is stored first, then the shared flag is set true, then success
                        // is reported.
                        mInterstitialAds.put(adUnitId, interstitialAd);
                        mAdStatus.put(adUnitId, true);
                        if (null != callback) {
                            callback.onInterstitialAdLoadSuccess();
                        }
                    }
                })
                .build();
        loader.loadAd(request);
    }

    @Override
    public void showInterstitialAd(Context context, final String adUnitId, final InterstitialAdCallback callback) {
        super.showInterstitialAd(context, adUnitId, callback);
        final String errorMessage = check(context, adUnitId);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (null != callback) {
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError(
                        "Interstitial",
                        mAdapterName,
                        errorMessage));
            }
            return;
        }
        // A missing entry means no successful load for this id, which leads to the failure branch
        // below.
        InterstitialAd interstitialAd = mInterstitialAds.get(adUnitId);
        if (null != interstitialAd) {
            // The listener is attached right before show, so this call's callback receives the
            // interaction events.
            interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdError(final AdError error) {
                    log("onAdError: "+error);
                    mAdStatus.put(adUnitId, false);
                    if (null != callback) {
                        callback.onInterstitialAdShowFailed(
                                AdapterErrorBuilder.buildShowError(
                                        "Interstitial",
                                        mAdapterName,
                                        error.getCode(),
                                        error.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression");
                    // The impression clears the ready flag and counts as the successful show.
                    // Opening and closing do not change the flag.
                    mAdStatus.put(adUnitId, false);
                    if (null != callback)
                        callback.onInterstitialAdShowSuccess();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    if (null != callback)
                        callback.onInterstitialAdClick();
                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed");
                    if (null != callback)
                        callback.onInterstitialAdClosed();
                }
            });
            interstitialAd.show();
        } else {
            if (null != callback) {
                callback.onInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError(
                                "Interstitial",
                                mAdapterName,
                                "interstitialAd is null"));
            }
        }
    }

    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        // Same rule as rewarded availability, and it reads the same shared flag map.
        return null != adUnitId && mAdStatus.containsKey(adUnitId) && Boolean.TRUE.equals(mAdStatus.get(adUnitId));
    }

    @Override
    public int getAdNetworkId() {
        // Network id passed to onAdapterInitSucceed and reported to the mediation layer.
        return 25;
    }

    @Override
    public String getAdapterVersion() {
        return "2.8.0.1.9.7.0";
    }
}
