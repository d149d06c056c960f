/*
 * Stand-in for the Bigo Ads SDK's BannerAd (not served here): a plain labelled view; its first
 * attach to a window is the impression, a tap on it a click.
 */
package sg.bigo.ads.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BannerAd {
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean impressed;

    BannerAd(Context context, BannerAdRequest request) {
        AdSize size = request.sizes[0];
        view = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText("Ad " + request.slotId + " " + size.width + "x" + size.height);
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!impressed) {
                    impressed = true;
                    listener.onAdImpression();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View adView() {
        return view;
    }

    /** Releases the ad: its view reports no more clicks or impressions. */
    public void destroy() {
        impressed = true;
        view.setOnClickListener(null);
    }
}
