/*
 * Stand-in for the myTarget SDK's BaseAd (not served here): an ad for one int slot id. Loads
 * answer on the main thread; a slot id below 1 or an empty bid id gets no ad. A destroyed ad
 * reports nothing more.
 */
package com.my.target.common;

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

    protected abstract void onLoaded();

    protected abstract void onNoAd(String reason);
}
