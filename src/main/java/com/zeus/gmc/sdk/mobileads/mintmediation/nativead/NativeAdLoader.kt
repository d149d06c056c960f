/*
 * Wraps a NativeAdManager2 created for one placement. It forwards single and batch loads with the
 * caller's listener and options, and returns ads the manager has cached. Each public call is
 * logged through SdkUtil.printApiLog. Load results reach adListener, and destroy drops the
 * activity reference before destroying the manager.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.nativead

import android.app.Activity
import com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.nativead.NativeAdManager2
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil

/**
 * 原生广告加载类
 */
class NativeAdLoader constructor(
    var activity: Activity? = null,
    val placementId: String,
    val adListener: NativeAdListener
) {
    /**
     * Built once per loader from placementId; every method here delegates to it.
     */
    private val nativeManager: NativeAdManager2 = NativeAdManager2(placementId)

    /**
     * 加载原生广告
     */
    @JvmOverloads
    fun loadAd(nativeAdOptions: NativeAdOptions = NativeAdOptions.newBuilder().build()) {
        // Through @JvmOverloads, Java callers may omit the options, which then default to a
        // freshly built NativeAdOptions.
        SdkUtil.printApiLog("native loadAd", placementId, nativeAdOptions)
        nativeManager.loadAd(adListener, nativeAdOptions)
    }

    /**
     * 批量加载原生广告
     */
    @JvmOverloads
    fun loadAds(adSize: Int, nativeAdOptions: NativeAdOptions = NativeAdOptions.newBuilder().build()) {
        SdkUtil.printApiLog("native loadAds", placementId, nativeAdOptions)
        // adSize is passed unchanged to the manager as the batch count.
        nativeManager.loadAds(adListener, adSize, nativeAdOptions)
    }

    /**
     * 释放原生广告资源
     */
    fun destroy() {
        activity = null
        nativeManager.destroy()
    }

    /**
     * 获取已加载的缓存广告
     */
    fun getNativeAd(): NativeAd? {
        // apply logs the returned ad, even when it is null, and still returns it to the caller.
        return nativeManager.getNativeAd().apply {
            SdkUtil.printApiLog("native getNativeAd", placementId, this)
        }
    }

    /**
     * 获取已加载的缓存广告列表
     */
    fun getNativeAdList(): MutableList<NativeAd> {
        return nativeManager.getNativeAdList().apply {
            SdkUtil.printApiLog("native getNativeAdList", placementId, this)
        }
    }
}
