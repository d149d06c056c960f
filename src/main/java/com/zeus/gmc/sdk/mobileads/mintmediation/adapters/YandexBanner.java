/*
 * Loads and reports one Yandex banner, with this object as both the mediation banner event and the
 * SDK's event listener. loadAd validates the params, picks a fixed size from the banner
 * description, and starts a request on a new view. SDK callbacks then forward ready, error, click
 * and impression to the base class. After destroy, the isDestroyed flag makes every forwarding
 * callback return without reporting.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

public class YandexBanner extends BaseBannerEvent implements BannerAdEventListener {

    private static final String TAG = "YandexBanner";

    private BannerAdView adView;

    @Override
    public void loadAd(Activity activity, Map<String, String> params) throws Throwable {
        super.loadAd(activity, params);
        // If check returns false, nothing is created and no request is sent.
        if (!check(activity, params, "Banner")) return;
        AdSize adSize = getAdSize(activity, params);
        // The view is built on the application context rather than the activity. The instance key
        // becomes the Yandex ad unit id.
        adView = new BannerAdView(activity.getApplicationContext());
        adView.setAdUnitId(mInstancesKey);
        adView.setAdSize(adSize);
        adView.setBannerAdEventListener(this);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private AdSize getAdSize(Context context, Map<String, String> params) {
        String desc = getBannerDesc(params);
        // The description picks the size. LEADERBOARD gives 728x90, and RECTANGLE gives 300x250.
        // SMART gives 728x90 on a large screen and 320x50 otherwise, and any other value also
        // gives 320x50.
        switch (desc) {
            case "LEADERBOARD": {
                return AdSize.BANNER_728x90;
            }
            case "RECTANGLE": {
                return AdSize.BANNER_300x250;
            }
            case "SMART": {
                if (isLargeScreen(context)) {
                    return AdSize.BANNER_728x90;
                } else {
                    return AdSize.BANNER_320x50;
                }
            }
            default: {
                return AdSize.BANNER_320x50;
            }
        }
    }

    @Override
    public void destroy(Activity activity) {
        if (adView != null) {
            // Destroys the SDK view and drops the reference, and the flag set below stops later
            // SDK events from reaching the mediation layer.
            adView.destroy();
            adView = null;
        }
        isDestroyed = true;
    }

    @Override
    public int getMediation() {
        return 24;
    }

    @Override
    public void onAdLoaded() {
        log("Banner onAdLoaded");
        if (isDestroyed) return;
        // Hands the loaded view itself to the base class as the ready banner.
        onInsReady(adView);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        log("Banner onAdFailedToLoad error=" + adRequestError);
        if (isDestroyed) return;
        // Uses YandexAdapter's code mapping, so banner and full-screen load errors carry the same
        // mediation codes.
        onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, YandexAdapter.loadCode2Mint(adRequestError.getCode()), "code=" + adRequestError.getCode() + ",message=" + adRequestError.getDescription()));
    }

    @Override
    public void onAdClicked() {
        log("Banner onAdClicked");
        if (isDestroyed) return;
        onInsClicked();
    }

    @Override
    public void onLeftApplication() {
    }

    @Override
    public void onReturnedToApplication() {
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        log("Banner onImpression");
        if (isDestroyed) return;
        // Show success is reported on the SDK impression, the same event interstitials use.
        onInsShowSuccess();
    }
    private void log(String message) {
        MLog.v(TAG, message);
    }
}
