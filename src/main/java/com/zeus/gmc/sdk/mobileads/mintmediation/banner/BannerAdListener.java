package com.zeus.gmc.sdk.mobileads.mintmediation.banner;

import android.view.View;

/**
 * Events of one BannerAd, on the main thread.
 */
public interface BannerAdListener {
    void onAdReady(View bannerView);

    void onAdFailed(String error);

    void onAdClicked();
}
