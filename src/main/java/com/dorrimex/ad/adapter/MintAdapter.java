/*
 * Connects the Mint mediation SDK to the AdBaseAdapter contract that AdManager drives, covering
 * banner, interstitial, rewarded video and splash ads. A static block registers one instance with
 * AdManager when the class loads. initAd starts the SDK with the configured app key, then calls
 * loadAllAds on success or tryInitAd on error. Each format uses ready and loading flags from the
 * base class: load methods set the loading flag before asking the SDK, and the SDK listeners clear
 * it, so a repeat load while one is pending returns early. Show methods store the caller's
 * callback in a shared field, then either show a ready ad or start a load; the listeners later
 * report start, click and finish through that field.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.config.AdConfig;
import com.dorrimex.analytics.AnalyticsManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.InitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.InitOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.banner.AdSize;
import com.zeus.gmc.sdk.mobileads.mintmediation.banner.BannerAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.banner.BannerAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.impression.ImpressionData;
import com.zeus.gmc.sdk.mobileads.mintmediation.impression.ImpressionDataListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.splash.SplashAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.splash.SplashAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene;
import com.zeus.gmc.sdk.mobileads.mintmediation.video.RewardedVideoAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.video.RewardedVideoListener;

import java.util.HashMap;

import org.json.JSONObject;

public class MintAdapter extends AdBaseAdapter {
    private static final String TAG = "Mint";

    static {
        // Registration only happens once the class is loaded; AdManager then holds this instance
        // and drives it through the AdBaseAdapter methods.
        AdManager.ins().addAdapter(new MintAdapter());
    }

    /**
     * SDK banner loader. loadBannerAds creates a new one each time and destroys the previous one;
     * onDestroy destroys it as well.
     */
    private BannerAd mBannerAd;
    /**
     * View delivered by onAdReady. showBanner attaches a banner only when both this and mBannerAd
     * are non-null. hideBanner nulls it, so the next show goes through a load.
     */
    private View mBannerView;

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);
        // Without an app key the method returns before MintAds.init, so neither the SDK nor the
        // impression listener is set up.
        if (TextUtils.isEmpty(mConfigValue.appId)) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + "] Init Ad Failed: AppID is null");
            }
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());
            MintAds.setDebugEnable(true);
        }

        // Consent is passed as true on every run, before init.
        MintAds.setGDPRConsent(true);

        MintAds.init(activity,
                new InitOptions.Builder()
                        .appKey(mConfigValue.appId)
                        .build(),
                new InitCallback() {

                    @Override
                    public void onSuccess() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - Init] onSuccess");
                        }
                        loadAllAds();
                    }

                    @Override
                    public void onError(com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - Init] onError: " + error);
                        }
                        // Init errors are handed to the base class's tryInitAd rather than retried
                        // here.
                        tryInitAd();
                    }
                });

        // The impression listener is registered right after the init call, whatever the init
        // outcome turns out to be.
        MintAds.setImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData data) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + "] onImpressionSuccess : " + data.toString());
                }
                if (data != null) {
                    try {
                        // Fields are gathered into one JSON object and sent as a single string
                        // under "iaa" in the "st_iaa_revenue" event. The "sdk" value is TAG, so
                        // the string looks like {"revenue":…,"currency":…,"sdk":"Mint",…}.
                        JSONObject params = new JSONObject();
                        params.put("revenue", data.getRevenue());
                        params.put("currency", data.getCurrency());
                        params.put("sdk", TAG);
                        params.put("ad_network", data.getMediationId());
                        params.put("ad_type", data.getAdType());
                        params.put("ad_unit_name", data.getPlacementId());
                        HashMap<String, Object> valueMap = new HashMap<>();
                        valueMap.put("iaa", params.toString());
                        AnalyticsManager.ins().reportEvent("st_iaa_revenue", valueMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showBanner");
        }
        // Recorded so that onAdReady can show the banner automatically if it arrives after this
        // call.
        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;
        if (mBannerAd != null && mBannerView != null) {
            // A view that already has a parent cannot be added again (Android throws), so it is
            // detached before addContentView.
            MOMUtil.removeSelfFromParent(mBannerView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The banner spans the full width and sits centred at the bottom of the content view.
            params.gravity = Gravity.CENTER | Gravity.BOTTOM;
            mActivity.addContentView(mBannerView, params);

            mBannerView.setVisibility(View.VISIBLE);

            if (this.adBannerCallBack != null) {
                this.adBannerCallBack.onStart(new JSONObject());
            }
        } else {
            // With no loaded view, the banner is loaded instead. Because isTryShowBanner is now
            // true, onAdReady calls showBanner again once the view arrives.
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideBanner");
        }
        // Cleared first, so a load that is still pending will not show itself on completion.
        isTryShowBanner = false;
        // If no banner is attached, hiding only clears isTryShowBanner; the callback is not
        // finished and nothing reloads.
        if (mBannerAd != null && mBannerView != null) {
            MOMUtil.removeSelfFromParent(mBannerView);

            mBannerView.setVisibility(View.GONE);
            // Dropping the view forces the next showBanner down the load path until onAdReady
            // supplies a fresh view.
            mBannerView = null;

            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
            }

            // Both flags are reset so the guard in loadBannerAds passes. A new banner starts
            // loading at once and replaces the destroyed loader.
            isBannerReady = false;
            isBannerLoading = false;
            loadBannerAds();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showInter");
        }
        this.adInterCallBack = adInterCallBack;
        // The interstitial is static SDK state whose events come from the listener set in
        // loadInterAds. If it is not ready, the callback is kept and a load starts, but the
        // availability listener never calls showInter itself.
        if (InterstitialAd.isReady()) {
            InterstitialAd.showAd();
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        // Returns false without querying the SDK while not initialised or while video is disabled
        // in config.
        if (!isInit || !mConfigValue.videoEnable) {
            return false;
        }
        // The cached flag is refreshed from the SDK on every query instead of trusting the
        // listener's last value.
        isVideoReady = RewardedVideoAd.isReady();

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        }

        // Each query also starts a load when nothing is ready or loading, so polling readiness
        // keeps a video in flight.
        if (!isVideoReady && !isVideoLoading) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showVideo");
        }
        // Stored before showing because the rewarded listener reads adVideoCallBack when the SDK's
        // events arrive.
        this.adVideoCallBack = adVideoCallBack;

        if (RewardedVideoAd.isReady()) {
            RewardedVideoAd.showAd();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showSplash(AdManager.AdCallBack adSplashCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showSplash");
        }
        this.adSplashCallBack = adSplashCallBack;

        // When not ready, loadSplashAds may later call back into showSplash from onSplashAdLoad,
        // using the callback stored just above.
        if (SplashAd.isReady()) {
            SplashAd.showAd(mActivity);
        } else {
            loadSplashAds();
        }
    }

    @Override
    public void onResume() {
        // Lifecycle calls are forwarded to the SDK only after initialisation, using the activity
        // kept by the base class.
        if (!isInit) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onResume");
        }

        MintAds.onResume(mActivity);
    }

    @Override
    public void onPause() {
        if (!isInit) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onPause");
        }

        MintAds.onPause(mActivity);
    }

    @Override
    public void onDestroy() {
        if (!isInit) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onDestroy");
        }

        // Only the banner loader is released here; mBannerView and the static interstitial, video
        // and splash state are left as they are.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    @Override
    public void loadBannerAds() {
        // Returns silently on any blocking condition, including an active load, removed ads or an
        // empty banner key.
        if (!isInit || !mConfigValue.bannerEnable || isBannerLoading || isRemoveAds || TextUtils.isEmpty(mConfigValue.bannerKey)) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadBannerAds");
        }

        // Destroying the old loader first keeps at most one live BannerAd.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        mBannerAd = new BannerAd(mActivity, mConfigValue.bannerKey, new BannerAdListener() {
            @Override
            public void onAdReady(View bannerView) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdReady");
                }

                // The previous view is detached when a replacement arrives, so two banners are
                // never attached at once.
                if (mBannerView != null && bannerView != null) {
                    MOMUtil.removeSelfFromParent(mBannerView);
                }
                mBannerView = bannerView;

                // A null view leaves the banner marked not ready, which also suppresses the
                // auto-show below.
                isBannerReady = mBannerView != null;
                isBannerLoading = false;

                if (isTryShowBanner && isBannerReady) {
                    showBanner(adBannerCallBack);
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdFailed :" + error);
                }
                isBannerReady = false;
                // No retry is scheduled on failure; the next showBanner or hideBanner call starts
                // a new load.
                isBannerLoading = false;
            }

            @Override
            public void onAdClicked() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked");
                }
                if (adBannerCallBack != null) {
                    adBannerCallBack.onClick(new JSONObject());
                }

                // When AdManager forwards these calls here, the hide detaches the view and starts
                // a reload. The show then finds no view and hits the loading guard, so onAdReady
                // shows the fresh banner, because isTryShowBanner is true again.
                AdManager.ins().hideBanner();
                AdManager.ins().showBanner(adBannerCallBack);
            }
        });
        mBannerAd.setAdSize(AdSize.BANNER);
        // Flags are set before loadAd so that any call arriving during the load is rejected by the
        // guard above.
        isBannerReady = false;
        isBannerLoading = true;
        mBannerAd.loadAd();
    }

    @Override
    public void loadInterAds() {
        // Removed ads block interstitials, as they block banners and splash; loadRewardAds does
        // not check isRemoveAds.
        if (!isInit || !mConfigValue.interEnable || isInterLoading || isRemoveAds) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadInterAds");
        }

        // If the SDK already holds an ad, no listener is installed and no load is made; the flag
        // is simply updated.
        isInterReady = InterstitialAd.isReady();
        if (!isInterReady) {
            // Each load installs a new listener that replaces the previous one. Because the
            // listener reads adInterCallBack when an event fires, it always reports to the most
            // recent showInter caller.
            InterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialAdAvailabilityChanged(boolean isAvailable) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdAvailabilityChanged : " + isAvailable);
                    }
                    isInterReady = isAvailable;
                    isInterLoading = false;

                    // True availability ends the base class's retry cycle through
                    // finishTryLoadInterAds; false hands over to tryLoadInterAds for another
                    // attempt.
                    if (isInterReady) {
                        finishTryLoadInterAds();
                    } else {
                        tryLoadInterAds();
                    }
                }

                @Override
                public void onInterstitialAdShowed(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdShowed");
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onInterstitialAdShowFailed(Scene scene, com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdShowFailed : " + error.getErrorMessage());
                    }
                    // A failed show is treated as a close, so the caller still gets onFinish and a
                    // reload starts.
                    onInterstitialAdClosed(scene);
                }

                @Override
                public void onInterstitialAdClosed(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdClosed");
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onFinish(new JSONObject());
                        // Cleared so that events from a later show never reach a caller that has
                        // already finished.
                        adInterCallBack = null;
                    }
                    // Both flags are reset before loadInterAds so its guard passes; the method
                    // then asks the SDK whether an ad is already ready.
                    isInterReady = false;
                    isInterLoading = false;
                    loadInterAds();
                }

                @Override
                public void onInterstitialAdClicked(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdClicked");
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onClick(new JSONObject());
                    }
                }
            });

            isInterLoading = true;
            InterstitialAd.loadAd();
        }
    }

    @Override
    public void loadRewardAds() {
        // Unlike the other formats, removed ads do not block rewarded video.
        if (!isInit || !mConfigValue.videoEnable || isVideoLoading) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadRewardAds");
        }

        isVideoReady = RewardedVideoAd.isReady();
        if (!isVideoReady) {
            RewardedVideoAd.setAdListener(new RewardedVideoListener() {

                @Override
                public void onRewardedVideoAvailabilityChanged(boolean isAvailable) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAvailabilityChanged : " + isAvailable);
                    }
                    // No retry is made here when availability turns false; the next isVideoReady
                    // query, showVideo or close starts another load.
                    isVideoReady = isAvailable;
                    isVideoLoading = false;
                }

                @Override
                public void onRewardedVideoAdShowed(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdShowed");
                    }
                    // Reset at the start of each show. Only onRewardedVideoAdRewarded sets it to
                    // true, and the close reports it to the caller.
                    isVideoPlayFinish = false;
                    if (adVideoCallBack != null) {
                        adVideoCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onRewardedVideoAdShowFailed(Scene scene, com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdShowFailed : " + error.getErrorMessage());
                    }
                    // Nothing played, so the close reports no reward.
                    isVideoPlayFinish = false;
                    onRewardedVideoAdClosed(scene);
                }

                @Override
                public void onRewardedVideoAdClicked(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdClicked");
                    }
                    if (adVideoCallBack != null) {
                        adVideoCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdClosed");
                    }
                    if (adVideoCallBack != null) {
                        JSONObject result = new JSONObject();
                        try {
                            // "Status" is true only if the reward event fired during this show. If
                            // the user closes before onRewardedVideoAdRewarded, the caller
                            // receives {"Status":false}.
                            result.put("Status", isVideoPlayFinish);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adVideoCallBack.onFinish(result);
                        // Dropped after finishing so that a later close cannot report to the same
                        // caller twice.
                        adVideoCallBack = null;
                    }
                    // A reload is requested after every close, including closes forwarded from
                    // onRewardedVideoAdShowFailed.
                    loadRewardAds();
                }

                @Override
                public void onRewardedVideoAdStarted(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdStarted");
                    }
                }

                @Override
                public void onRewardedVideoAdEnded(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdEnded");
                    }
                }

                @Override
                public void onRewardedVideoAdRewarded(Scene scene) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdRewarded");
                    }
                    isVideoPlayFinish = true;
                }
            });

            isVideoLoading = true;
            RewardedVideoAd.loadAd();
        }
    }

    @Override
    public void loadSplashAds() {
        if (!isInit || !mConfigValue.splashEnable || isSplashLoading || isRemoveAds || !hasFirstInit) {
            // Because && binds tighter than ||, this reads as (splashEnable && !hasFirstInit) ||
            // isRemoveAds. In those cases the waiting caller is finished with null; the other
            // guard reasons (not initialised, disabled, already loading) return without a
            // callback. For example, splash enabled with hasFirstInit false gives onFinish(null).
            if (mConfigValue.splashEnable && !hasFirstInit || isRemoveAds) {
                if (adSplashCallBack != null) {
                    adSplashCallBack.onFinish(null);
                }
            }
            return;
        }
        // Elapsed time is measured in milliseconds from mSplashLoadTime. Once it exceeds
        // AdConfig.SPLASH_TIMEOUT, the caller is finished with null instead of waiting for a load.
        if (System.currentTimeMillis() - mSplashLoadTime > AdConfig.SPLASH_TIMEOUT) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
            }
            if (adSplashCallBack != null) {
                adSplashCallBack.onFinish(null);
            }
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadSplashAds");
        }

        // If a splash is already ready, no listener or load is set up and nothing is shown here;
        // showing is left to showSplash.
        isSplashReady = SplashAd.isReady();

        if (!isSplashReady) {
            SplashAd.setSplashAdListener(new SplashAdListener() {

                @Override
                public void onSplashAdLoad() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdLoad");
                    }
                    isSplashLoading = false;
                    isSplashReady = SplashAd.isReady();

                    // AdManager.splashShowed stops a late-loading splash from showing a second
                    // time. It is set before showSplash so a repeated load event sees it.
                    if (isSplashReady && !AdManager.ins().splashShowed) {
                        // The timeout is checked again because the load may finish after the
                        // caller has already waited too long.
                        if (System.currentTimeMillis() - mSplashLoadTime > AdConfig.SPLASH_TIMEOUT) {
                            if (isDebug) {
                                Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
                            }
                            if (adSplashCallBack != null) {
                                adSplashCallBack.onFinish(null);
                            }
                        } else {
                            AdManager.ins().splashShowed = true;
                            showSplash(adSplashCallBack);
                        }
                    }
                }

                @Override
                public void onSplashAdFailed(String error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdFailed Error: " + error);
                    }

                    isSplashLoading = false;
                    isSplashReady = false;

                    if (adSplashCallBack != null) {
                        // A load failure finishes with an empty JSON object, while timeouts and
                        // show failures finish with null; callers receive either.
                        adSplashCallBack.onFinish(new JSONObject());
                    }
                }

                @Override
                public void onSplashAdClicked(String placementId) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdClicked");
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onSplashAdShowed(String placementId) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdShowed");
                    }

                    if (adSplashCallBack != null) {
                        adSplashCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onSplashAdShowFailed(String placementId, String error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdShowFailed Error: " + error);
                    }

                    if (adSplashCallBack != null) {
                        adSplashCallBack.onFinish(null);
                    }
                }

                @Override
                public void onSplashAdTick(long millisUntilFinished) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdTick");
                    }
                }

                @Override
                public void onSplashAdDismissed(String placementId) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdDismissed");
                    }
                    // Dismissal is the normal end of a shown splash, reported as onFinish with an
                    // empty JSON object.
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onFinish(new JSONObject());
                    }
                }
            });

            isSplashLoading = true;
            SplashAd.loadAd();
        }
    }

    @Override
    public String adName() {
        // The same TAG string prefixes every log line and fills the "sdk" field of revenue events.
        return TAG;
    }
}
