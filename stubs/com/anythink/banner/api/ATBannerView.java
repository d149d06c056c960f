/*
 * Stand-in for the TopOn SDK's ATBannerView (not served here): a plain labelled strip. A load answers
 * through the listener on the main thread; each time the loaded view is attached it reports a show,
 * and a tap on it a click. destroy() takes it off the screen.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.FullScreenAd;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra;
    private ATAdInfo adInfo;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adInfo != null) {
                listener.onBannerClicked(adInfo);
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        FullScreenAd.answerLoad(placementId, () -> {
            if (listener == null) {
                return;
            }
            removeAllViews();
            setBackgroundColor(Color.LTGRAY);
            TextView label = new TextView(getContext());
            label.setText("Ad");
            addView(label, new LayoutParams(-2, -2, Gravity.CENTER));
            adInfo = new ATAdInfo(placementId, "Banner");
            listener.onBannerLoaded();
        }, message -> {
            if (listener != null) {
                listener.onBannerFailed(new AdError(message));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) {
            listener.onBannerShow(adInfo);
        }
    }

    public void destroy() {
        listener = null;
        adInfo = null;
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
