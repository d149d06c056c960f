/*
 * Stand-in for the myTarget SDK's BaseAd (not served here): an ad for one int slot id. Loads
 * answer on the main thread; a slot id below 1 or an empty bid id gets no ad. A destroyed ad
 * reports nothing more; a full-screen show without a live activity throws.
 */
package com.my.target.common;

import android.app.Activity;
import android.content.Context;

import standin.FullScreenAd;

public abstract class BaseAd {
    protected final int slotId;
    protected final Context context;
    protected boolean destroyed;
    private final CustomParams customParams = new CustomParams();

    protected BaseAd(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void load() {
        answer(slotId > 0 ? String.valueOf(slotId) : "");
    }

    public void loadFromBid(String bidId) {
        answer(slotId > 0 ? bidId : "");
    }

    public void destroy() {
        destroyed = true;
    }

    private void answer(String id) {
        FullScreenAd.answerLoad(id, () -> {
            if (!destroyed) {
                onLoaded();
            }
        }, reason -> {
            if (!destroyed) {
                onNoAd(reason);
            }
        });
    }

    protected void play(Context context, boolean rewarded, FullScreenAd.Events events) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (!FullScreenAd.show(activity, "Ad " + slotId, rewarded, events)) {
            throw new IllegalStateException("no activity to show in");
        }
    }

    protected abstract void onLoaded();

    protected abstract void onNoAd(String reason);
}
