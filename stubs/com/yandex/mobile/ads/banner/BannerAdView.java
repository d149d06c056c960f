/*
 * Stand-in for Yandex Mobile Ads' BannerAdView (not served here): a standin.LabelBanner at least as big as
 * its AdSize. The impression is reported once the loaded banner is on screen; a tap is a click.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.LabelBanner;

public class BannerAdView extends LabelBanner {
    private String mAdUnitId;
    private BannerAdEventListener mListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        load(mAdUnitId, () -> mListener.onAdLoaded(),
                message -> mListener.onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST, message)));
    }

    @Override
    protected void reportClick() {
        mListener.onAdClicked();
    }

    @Override
    protected void reportImpression() {
        mListener.onImpression(new ImpressionData());
    }
}
