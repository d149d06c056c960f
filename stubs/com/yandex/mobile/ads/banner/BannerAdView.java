/*
 * Stand-in for Yandex Mobile Ads' BannerAdView (not served here): a plain labelled view at least as big as
 * its AdSize. The impression is reported once the loaded banner is on screen; a tap is a click.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import standin.FullScreenAd;

public class BannerAdView extends FrameLayout {
    private String mAdUnitId;
    private BannerAdEventListener mListener;
    private boolean mUnseen;

    public BannerAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Banner ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(-1, -1));
        setOnClickListener(v -> mListener.onAdClicked());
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
        FullScreenAd.answerLoad(mAdUnitId, () -> {
            mUnseen = true;
            mListener.onAdLoaded();
            logImpression();
        }, message -> mListener.onAdFailedToLoad(new AdRequestError(AdRequestError.INVALID_REQUEST, message)));
    }

    public void destroy() {
        mUnseen = false;
        setOnClickListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    private void logImpression() {
        if (mUnseen && isAttachedToWindow()) {
            mUnseen = false;
            mListener.onImpression(new ImpressionData());
        }
    }
}
