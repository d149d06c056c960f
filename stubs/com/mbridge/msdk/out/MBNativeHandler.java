/*
 * Stand-in for Mintegral's MBNativeHandler (not served here): loads one Campaign for a unit.
 * registerView makes the views report clicks and reports the impression; release undoes that.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.FullScreenAd;

public class MBNativeHandler {
    private static final String PLACEMENT_ID = "placement_id";
    private static final String UNIT_ID = "unit_id";
    private final MBridgeIds mIds;
    private final List<View> mViews = new ArrayList<>();
    private NativeListener.NativeAdListener mListener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        mIds = new MBridgeIds((String) properties.get(PLACEMENT_ID), (String) properties.get(UNIT_ID));
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        mListener = listener;
    }

    /**
     * Always answers with exactly one campaign and template 2, and never calls onAdFramesLoaded.
     */
    public void load() {
        // template 2: one campaign with a big image
        FullScreenAd.answerLoad(mIds.loadableUnitId(),
                () -> mListener.onAdLoaded(Collections.singletonList(new Campaign(mIds.getUnitId())), 2),
                message -> mListener.onAdLoadError(message));
    }

    /**
     * Reports the impression on the next main-thread turn whether or not the views are on screen,
     * unlike the SDK, which waits for the ad to be seen.
     */
    public void registerView(View view, List<View> views, Campaign campaign) {
        List<View> all = new ArrayList<>(views);
        all.add(view);
        for (View v : all) {
            if (v != null) {
                v.setOnClickListener(clicked -> mListener.onAdClick(campaign));
                mViews.add(v);
            }
        }
        // ad source 1: this SDK's own ad
        FullScreenAd.MAIN.post(() -> mListener.onLoggingImpression(1));
    }

    public void release() {
        for (View v : mViews) {
            v.setOnClickListener(null);
        }
        mViews.clear();
    }
}
