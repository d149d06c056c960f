package com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseNativeAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseSplashEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.NativeAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A splash instance served by its network's native ad (the <Name>Native adapter, ad type 1): the
 * show opens MintSplashActivity, which takes the ad from SdkHub and reports its close or failure
 * here. Its events reach the splash placement like those of the networks' splash classes.
 */
public class NativeSplash extends BaseSplashEvent implements NativeAdCallback {
    private final int mNetworkId;
    private BaseNativeAdapter mAdapter;
    private BaseNativeAdapter.AdNetworkingNativeAd mAd;
    private NativeAd mNativeAd;

    public NativeSplash(int networkId) {
        mNetworkId = networkId;
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) throws Throwable {
        super.loadAd(activity, params);
        if (!check(activity, params, "Splash")) {
            return;
        }
        mAdapter = (BaseNativeAdapter) AdapterUtil.getNativeAdAdapter(mNetworkId, AdapterUtil.getAdapterPathWithType(1, mNetworkId));
        if (mAdapter == null) {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, "no native adapter for network " + mNetworkId));
            return;
        }
        mAd = mAdapter.loadNativeAd(activity, mInstancesKey, new HashMap<>(), NativeAdOptions.newBuilder().build(), this);
    }

    @Override
    public boolean isReady() {
        return mNativeAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        SdkHub.getInstance().setSplashAd(this);
        activity.startActivity(new Intent(activity, MintSplashActivity.class));
    }

    /**
     * The loaded ad; null before a load succeeds, after its screen closed and after destroy.
     */
    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public void onShowFailed(String message) {
        onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash", mAdapterName, message));
    }

    /**
     * The screen was closed: the shown ad is used up.
     */
    public void onInsClosed(String placementId, String instanceId) {
        mNativeAd = null;
        onInsDismissed();
    }

    @Override
    public void destroy(Activity activity) {
        if (mAd != null) {
            mAdapter.destroyNativeAd(mAd);
            mAd = null;
        }
        mNativeAd = null;
    }

    @Override
    public int getMediation() {
        return mNetworkId;
    }

    @Override
    public void onNativeAdLoadSuccess(AdInfo adInfo) {
        mNativeAd = new NativeAd(adInfo, mInsId, view -> mAdapter.registerNativeAdView(mAd, view));
        onInsReady(null);
    }

    /**
     * Only asked for with the "multiple" extra, which a splash does not set.
     */
    @Override
    public void onNativeAdsLoadSuccess(List<AdInfo> adInfos) {
    }

    @Override
    public void onNativeAdLoadFailed(AdapterError error) {
        onInsError(error);
    }

    @Override
    public void onNativeAdClick() {
        onInsClicked();
    }

    @Override
    public void onNativeAdShowSuccess() {
        onInsShowSuccess();
    }
}
