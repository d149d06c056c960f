/*
 * Stand-in for the ad SDK's BannerAdView (not served here): a standin.LabelBanner. A load answers with
 * the size in dp; the impression is reported once the loaded banner is on screen; a tap is a click.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.LabelBanner;

public class BannerAdView extends LabelBanner {
    private String mPlaceId;
    private AdSize mAdSize = AdSize.BANNER;
    private BannerAdListener mListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setPlaceId(String placeId) {
        mPlaceId = placeId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdEventListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(mPlaceId, () -> mListener.onAdLoaded(mAdSize.width, mAdSize.height),
                message -> mListener.onAdError(new BannerAdError(NativeAdError.SERVER_ERROR.getErrorCode(), message)));
    }

    @Override
    protected void reportClick() {
        mListener.onAdClicked();
    }

    @Override
    protected void reportImpression() {
        mListener.onLoggingImpression();
    }
}
