/*
 * Adapts the Unity Ads banner view to the mediation banner event. loadAd picks a size from the
 * params, builds a BannerView with this class as its listener and keeps it in
 * mLoadingBannerViewRef while it loads. On success the view moves to mBannerView, replacing and
 * destroying the previous one, and is handed to the base class. A view reports its impression
 * once, when it first attaches to a window. SDK callbacks may arrive on any thread, so each one
 * moves to the main thread before it touches state. After destroy sets isDestroyed, every later
 * callback does nothing.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.HandlerUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

/**
 * unity ads banner adapter
 */
public class UnityBanner extends BaseBannerEvent implements BannerView.IListener {
    private static final String TAG = "UnityBanner";

    /**
     * Banner that finished loading and was passed to onInsReady; the next successful load destroys
     * and replaces it, and destroy clears it.
     */
    private BannerView mBannerView;
    /**
     * Banner whose load is still running; set in loadAd and cleared on success or failure.
     */
    private BannerView mLoadingBannerViewRef; //加载中的广告的引用

    /**
     * Makes sure onInsShowSuccess fires at most once per loaded view, even if the view is detached
     * and attached again; reset for each new view.
     */
    private boolean isImpressed = false;

    @Override
    public void setGDPRConsent(Context context, boolean gdprConsent) {
        super.setGDPRConsent(context, gdprConsent);
        if (context != null) {
            final MetaData gdprMetaData = new MetaData(context);
            gdprMetaData.set("gdpr.consent", gdprConsent);
            gdprMetaData.commit();
        }
    }

    @Override
    public void setAgeRestricted(Context context, boolean ageRestricted) {
        super.setAgeRestricted(context, ageRestricted);
        if (context != null) {
            final MetaData metaData = new MetaData(context);
            // Inverted: ageRestricted=true is stored as false, meaning the user is not over the
            // age limit.
            metaData.set("privacy.useroveragelimit", !ageRestricted);
            metaData.commit();
        }
    }

    @Override
    public void setUSPrivacyLimit(Context context, boolean ccpaDoNotSell) {
        super.setUSPrivacyLimit(context, ccpaDoNotSell);
        if (context != null) {
            final MetaData usPrivacyMetaData = new MetaData(context);
            // Also inverted: ccpaDoNotSell=true is stored as privacy consent false.
            usPrivacyMetaData.set("privacy.consent", !ccpaDoNotSell);
            usPrivacyMetaData.commit();
        }
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) throws Throwable {
        super.loadAd(activity, params);
        // When check rejects the activity or params, no view is created or loaded.
        if (!check(activity, params, "Banner")) {
            return;
        }
        UnityBannerSize bannerSize = getAdSize(activity, params);

        //销毁上一个加载中的广告
        if (mLoadingBannerViewRef != null) {
            mLoadingBannerViewRef.destroy();
            mLoadingBannerViewRef = null;
        }

        // mInstancesKey is passed to Unity as the banner placement id.
        BannerView bannerView = new BannerView(activity, mInstancesKey, bannerSize);
        // The listener is attached before load() so that no load callback can be missed.
        bannerView.setListener(this);
        mLoadingBannerViewRef = bannerView;
        mLoadingBannerViewRef.load();
    }

    @Override
    public void destroy(Activity activity) {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        if (mLoadingBannerViewRef != null) {
            mLoadingBannerViewRef.destroy();
            mLoadingBannerViewRef = null;
        }
        // Read by every callback and by the attach listener to ignore events that arrive after
        // teardown.
        isDestroyed = true;
    }

    @Override
    public int getMediation() {
        return 4;
    }

    @Override
    public void onBannerLoaded(final BannerView bannerAdView) {
        log("onBannerLoaded view=" + bannerAdView);
        // Late SDK callbacks after destroy are dropped.
        if (isDestroyed) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleBannerLoadedOnMain(bannerAdView);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleBannerLoadedOnMain(bannerAdView);
                }
            });
        }
    }

    @Override
    public void onBannerClick(BannerView bannerView) {
        log("onBannerClick view=" + bannerView);
        if (isDestroyed) {
            return;
        }
        MLog.d(TAG, "Unity Banner Ad Click : " + mInstancesKey);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onInsClicked();
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onInsClicked();
                }
            });
        }
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, final BannerErrorInfo errorInfo) {
        log("onBannerFailedToLoad view=" + bannerView + " error=" + errorInfo);
        if (isDestroyed) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // A failure ends the pending load; the Unity error code's enum name becomes the error
            // message.
            mLoadingBannerViewRef = null;
            onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, errorInfo.errorCode.name()));
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingBannerViewRef = null;
                    onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, errorInfo.errorCode.name()));
                }
            });
        }
    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {
        // Only logged; nothing is reported to the mediation layer.
        log("onBannerLeftApplication view=" + bannerView);
    }

    /**
     * 广告加载成功, 绑定View
     */
    private void handleBannerLoadedOnMain(final BannerView bannerAdView) {
        // Checked again because a posted runnable can run after destroy.
        if (isDestroyed) {
            return;
        }

        // Only one shown banner stays alive: the old one is destroyed before the new one takes its
        // place.
        if (mBannerView != null) {
            mBannerView.destroy();
        }

        mLoadingBannerViewRef = null;
        mBannerView = bannerAdView;
        isImpressed = false;

        // The impression follows the view's attachment to a window, not the load; the listener is
        // registered before onInsReady so that the attach caused by the host adding the view is
        // seen.
        mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (isDestroyed) {
                    return;
                }
                if (isImpressed) {
                    return;
                }
                onInsShowSuccess();
                isImpressed = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        onInsReady(bannerAdView);
    }

    /**
     * 获取 unity ads banner 广告尺寸
     */
    private UnityBannerSize getAdSize(Context context, Map<String, String> params) {
        // Example: "SMART" gives 728x90 when isLargeScreen is true and 320x50 otherwise;
        // "RECTANGLE" gives 300x250.
        switch (getBannerDesc(params)) {
            case "SMART":
                if (isLargeScreen(context)) {
                    return new UnityBannerSize(728, 90);
                }
                return new UnityBannerSize(320, 50);
            case "BANNER":
                return new UnityBannerSize(320, 50);
            case "LEADERBOARD":
                return new UnityBannerSize(728, 90);
            case "RECTANGLE":
                return new UnityBannerSize(300, 250);
            default:
                // Any other description falls back to Unity's dynamic size for this context.
                return UnityBannerSize.getDynamicSize(context);

        }
    }

    private void log(String msg) {
        MLog.v(TAG, msg);
    }
}
