/*
 * Stand-in for the ad SDK's SplashAd (not served here): show puts a plain view into the container,
 * reports the impression, ticks the milliseconds left each second and finishes after SHOW_MS.
 * The load answers at once, well within the load timeout.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

import standin.FullScreenAd;

public class SplashAd {
    private static final long SHOW_MS = 3000;
    private final String mPlacementId;
    private final SplashAdListener mListener;
    private boolean mLoaded;
    private View mView;

    /**
     * Both context and timeoutMs are ignored here, so nothing times a load out, while the SDK ends
     * a load that runs past timeoutMs.
     */
    public SplashAd(Context context, String placementId, SplashAdListener listener, long timeoutMs) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void load() {
        FullScreenAd.answerLoad(mPlacementId, () -> {
            mLoaded = true;
            mListener.onAdLoaded();
        }, message -> mListener.onAdError(new SplashAdError(NativeAdError.SERVER_ERROR.getErrorCode(), message)));
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void show(ViewGroup container) {
        mLoaded = false;
        TextView view = new TextView(container.getContext());
        view.setText("Splash ad");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> mListener.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        mView = view;
        mListener.onLoggingImpression();
        tick(view, SHOW_MS);
    }

    private void tick(View view, long left) {
        if (mView != view) {
            return;
        }
        if (left > 0) {
            mListener.onAdTick(left);
            FullScreenAd.MAIN.postDelayed(() -> tick(view, left - 1000), 1000);
            return;
        }
        destroy();
        mListener.onAdFinish();
    }

    public void destroy() {
        mLoaded = false;
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
