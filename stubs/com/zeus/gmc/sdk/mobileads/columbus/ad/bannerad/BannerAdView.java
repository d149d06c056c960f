/*
 * Stand-in for the ad SDK's BannerAdView (not served here): a plain labelled view. A load answers with
 * the size in dp; the impression is reported once the loaded banner is on screen; a tap is a click.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.FullScreenAd;

public class BannerAdView extends FrameLayout {
    private String mPlaceId;
    private AdSize mAdSize = AdSize.BANNER;
    private BannerAdListener mListener;
    private boolean mUnseen;

    public BannerAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Banner ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(-1, -1));
        setOnClickListener(v -> mListener.onAdClicked());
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
        FullScreenAd.answerLoad(mPlaceId, () -> {
            mUnseen = true;
            mListener.onAdLoaded(mAdSize.width, mAdSize.height);
            logImpression();
        }, message -> mListener.onAdError(new BannerAdError(NativeAdError.SERVER_ERROR.getErrorCode(), message)));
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
            mListener.onLoggingImpression();
        }
    }
}
