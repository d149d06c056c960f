/*
 * Stand-in for the myTarget SDK's MyTargetView (not served here): a banner view that, once
 * loaded, shows a plain label; its first attach to a window is the show, a tap on it a click.
 * Loads answer on the main thread; a slot id below 1 or an empty bid id gets no ad.
 */
package com.my.target.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.target.common.CustomParams;

import standin.FullScreenAd;

public class MyTargetView extends FrameLayout {
    private final CustomParams customParams = new CustomParams();
    private int slotId;
    private AdSize adSize = AdSize.ADSIZE_320x50;
    private MyTargetViewListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public MyTargetView(Context context) {
        super(context);
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }

    public static final class AdSize {
        public static final AdSize ADSIZE_320x50 = new AdSize(320, 50);
        public static final AdSize ADSIZE_300x250 = new AdSize(300, 250);
        public static final AdSize ADSIZE_728x90 = new AdSize(728, 90);

        final int width;
        final int height;

        private AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    /**
     * The customParams targeting is never read in this stub, so age and gender set on it reach no
     * request; the myTarget SDK sends them with each load.
     */
    public void load() {
        answer(slotId > 0 ? String.valueOf(slotId) : "");
    }

    public void loadFromBid(String bidId) {
        answer(slotId > 0 ? bidId : "");
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    private void answer(String id) {
        FullScreenAd.answerLoad(id, () -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad " + slotId + " " + adSize.width + "x" + adSize.height);
            addView(label, new LayoutParams(-2, -2, Gravity.CENTER));
            setOnClickListener(v -> listener.onClick(this));
            loaded = true;
            listener.onLoad(this);
            if (isAttachedToWindow()) {
                reportShow();
            }
        }, reason -> {
            if (!destroyed) {
                listener.onNoAd(reason, this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            reportShow();
        }
    }

    private void reportShow() {
        if (!shown && !destroyed) {
            shown = true;
            listener.onShow(this);
        }
    }
}
