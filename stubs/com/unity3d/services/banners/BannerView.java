/*
 * Stand-in for the Unity Ads SDK's BannerView (not served here): once loaded it shows a plain
 * label; a tap on it is a click. Loads answer on the main thread; an empty placement id gets no fill.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.FullScreenAd;

public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerClick(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView view);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        FullScreenAd.answerLoad(placementId, () -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad " + placementId + " " + size.width + "x" + size.height);
            addView(label, new LayoutParams(-2, -2, Gravity.CENTER));
            setOnClickListener(v -> listener.onBannerClick(this));
            listener.onBannerLoaded(this);
        }, message -> {
            if (!destroyed) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo(message, BannerErrorCode.NO_FILL));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
