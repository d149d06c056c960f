/*
 * Stand-in for the TopOn SDK's ATSplashAd (not served here): a load answers through the listener on
 * the main thread, at once, so the fetch timeout is never reached. show() puts a plain view in the
 * container, reports the show, a tap as a click, and dismisses after SHOW_MS.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.FullScreenAd;

public class ATSplashAd {
    private static final long SHOW_MS = 3000;
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        FullScreenAd.answerLoad(placementId, () -> listener.onAdLoaded(false),
                message -> listener.onNoAdError(new AdError(message)));
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo(placementId, "Splash");
        TextView view = new TextView(activity);
        view.setText("Splash ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info);
        FullScreenAd.MAIN.postDelayed(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), SHOW_MS);
    }
}
