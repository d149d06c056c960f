/*
 * Stand-in for Mintegral's MBSplashHandler (not served here): show puts a plain view into the container,
 * reports it shown, ticks the milliseconds left each second and dismisses it after SHOW_MS.
 */
package com.mbridge.msdk.out;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.FullScreenAd;

public class MBSplashHandler {
    private static final long SHOW_MS = 3000;
    private final MBridgeIds mIds;
    private MBSplashLoadListener mLoadListener;
    private MBSplashShowListener mShowListener;
    private boolean mReady;
    private String mToken;
    private View mView;

    public MBSplashHandler(String placementId, String unitId) {
        mIds = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        mLoadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        mShowListener = listener;
    }

    public void preLoad() {
        preLoadByToken(null);
    }

    public void preLoadByToken(String token) {
        mToken = token;
        mReady = false;
        FullScreenAd.answerLoad(mIds.loadableUnitId(), () -> {
            mReady = true;
            mLoadListener.onLoadSuccessed(mIds, 1);
        }, message -> mLoadListener.onLoadFailed(mIds, message, 1));
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean isReady(String token) {
        return mReady && token.equals(mToken);
    }

    public void show(ViewGroup container, String token) {
        if (isReady(token)) {
            show(container);
        } else {
            mShowListener.onShowFailed(mIds, "not ready for this token");
        }
    }

    /**
     * Draws a bare text view with no skip button and a fixed three seconds, and never calls the
     * zoom-out callbacks, unlike the SDK's splash.
     */
    public void show(ViewGroup container) {
        if (!mReady) {
            mShowListener.onShowFailed(mIds, "not ready");
            return;
        }
        mReady = false;
        TextView view = new TextView(container.getContext());
        view.setText("Splash ad");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> mShowListener.onAdClicked(mIds));
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        mView = view;
        mShowListener.onShowSuccessed(mIds);
        tick(view, SHOW_MS);
    }

    private void tick(View view, long left) {
        if (mView != view) {
            return;
        }
        if (left > 0) {
            mShowListener.onAdTick(mIds, left);
            FullScreenAd.MAIN.postDelayed(() -> tick(view, left - 1000), 1000);
            return;
        }
        onDestroy();
        // 2: dismissed when the time was up
        mShowListener.onDismiss(mIds, 2);
    }

    public void onDestroy() {
        mReady = false;
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
