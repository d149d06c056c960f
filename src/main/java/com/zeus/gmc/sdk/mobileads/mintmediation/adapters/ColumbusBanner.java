/*
 * Adapts the network's banner view to the mediation banner event. loadAd checks its input, builds
 * one BannerAdView sized from the server extras, and registers this object as the view's listener.
 * The view's callbacks are turned into the base class's onIns notifications. The view stays in
 * mBannerView between loads, so a later loadAd reloads the same view. destroy or a close callback
 * releases the view and sets isDestroyed, after which load, error, click and impression events are
 * dropped.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

public class ColumbusBanner extends BaseBannerEvent implements BannerAdListener {
    private String TAG = "ColumbusBanner";

    private BannerAdView mBannerView;


    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtra) throws Throwable {
        super.loadAd(activity, serverExtra);

        // Stops when check rejects the activity or extras, so no view is built or loaded.
        if (!check(activity, serverExtra, "Banner")) {
            return;
        }

        // A view from an earlier call is reloaded as is, keeping the place ID and size it was
        // built with; a size in the new serverExtra is not applied.
        if (mBannerView != null) {
            mBannerView.loadAd();
            return;
        }

        AdSize adSize = this.getAdSize(activity, serverExtra);
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        mBannerView = new BannerAdView(activity);
        mBannerView.setPlaceId(mInstancesKey);
        mBannerView.setAdSize(adSize);
        // The listener is set before loadAd so that the load result reaches onAdLoaded or
        // onAdError of this object.
        mBannerView.setAdEventListener(this);
        mBannerView.loadAd();
    }

    /**
     * Maps the banner description to a network size. "LEADERBOARD" and "RECTANGLE" map directly,
     * and "SMART" gives LEADERBOARD on a large screen and BANNER otherwise. Any other text, such
     * as "FOO", falls back to BANNER.
     */
    private AdSize getAdSize(Context context, Map<String, String> serverExtra) {
        String bannerDesc = getBannerDesc(serverExtra);
        switch (bannerDesc) {
            case "SMART": {
                if (isLargeScreen(context)) {
                    return AdSize.LEADERBOARD;
                } else {
                    return AdSize.BANNER;
                }
            }
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            case "RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            default:
                return AdSize.BANNER;
        }
    }

    @Override
    public void destroy(Activity activity) {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        isDestroyed = true;
    }

    @Override
    public int getMediation() {
        return 18;
    }

    @Override
    public void onAdLoaded(int width, int height) {
        log("Banner onAdLoaded " + width + " " + height);
        if (isDestroyed) {
            return;
        }
        // The loaded view itself is handed to the base class as the ready instance; the width and
        // height are only logged.
        onInsReady(mBannerView);
    }

    @Override
    public void onAdError(BannerAdError error) {
        log("Banner onAdError error=" + error);
        if (isDestroyed) {
            return;
        }
        // The network code is turned into a mediation code by ColumbusAdapter.loadCode2Mint, and
        // the raw code and message stay in the text; code 3 with message "x" gives
        // "code=3,message=x".
        onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName,
                ColumbusAdapter.loadCode2Mint(error.getErrorCode()), "code=" + error.getErrorCode() + ",message=" + error.getErrorMessage()));
    }

    @Override
    public void onAdClicked() {
        log("Banner onAdClicked");
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    @Override
    public void onLoggingImpression() {
        log("Banner onLoggingImpression");
        if (isDestroyed) {
            return;
        }
        onInsShowSuccess();
    }

    @Override
    public void onAdClosed() {
        log("Banner onAdClosed");
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        isDestroyed = true;
    }


    private void log(String msg) {
        MLog.v(TAG, msg);
    }

}
