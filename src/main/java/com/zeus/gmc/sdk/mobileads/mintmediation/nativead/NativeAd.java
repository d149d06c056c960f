package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

import java.util.function.Consumer;

/**
 * A loaded native ad as the app sees it.
 */
public class NativeAd {
    private final AdInfo adInfo;
    private final String instanceId;
    private final Consumer<NativeAdView> registrar;

    /**
     * @param registrar passes the view on to the network adapter's registerNativeView
     */
    public NativeAd(AdInfo adInfo, String instanceId, Consumer<NativeAdView> registrar) {
        this.adInfo = adInfo;
        this.instanceId = instanceId;
        this.registrar = registrar;
    }

    public String getTitle() {
        return adInfo.getTitle();
    }

    public String getDesc() {
        return adInfo.getDesc();
    }

    public String getCallToActionText() {
        return adInfo.getCallToActionText();
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerNativeAdView(NativeAdView nativeAdView) {
        registrar.accept(nativeAdView);
    }
}
