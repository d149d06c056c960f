package com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash;

/**
 * Hands MintSplashActivity the native splash it shows.
 */
public final class SdkHub {
    private static final SdkHub INSTANCE = new SdkHub();
    private NativeSplash mSplashAd;

    private SdkHub() {
    }

    public static SdkHub getInstance() {
        return INSTANCE;
    }

    /**
     * The native splash shown last. Splash has only its default placement, so the id ("") is not
     * looked at.
     */
    public NativeSplash getSplashAd(String placementId) {
        return mSplashAd;
    }

    void setSplashAd(NativeSplash splashAd) {
        mSplashAd = splashAd;
    }
}
