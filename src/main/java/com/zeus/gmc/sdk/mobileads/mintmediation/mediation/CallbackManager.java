/*
 * Keeps one process-wide map from placement id to the EventWaterfall registered under it, and
 * passes each instance event on to the matching onEvent method of that placement. Events reach it
 * through the package-private onIns methods, which BaseSplashEvent calls on the main thread. Every
 * forward first runs find, so only a registered placement whose current instance has the given id
 * receives the event.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.EventWaterfall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the events of BaseAdEvent instances, by placement id, to the placement that loads or
 * shows them. Events of an instance that is no longer the placement's current one are dropped.
 */
public final class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    /**
     * A ConcurrentHashMap, because registering and event delivery can run on different threads; it
     * holds one placement per id, so a second register under the same id replaces the first.
     */
    private final Map<String, EventWaterfall> mPlacements = new ConcurrentHashMap<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(String placementId, EventWaterfall placement) {
        mPlacements.put(placementId, placement);
    }

    public void unregister(String placementId, EventWaterfall placement) {
        // The two-argument remove deletes the entry only while it still maps to this placement, so
        // a placement that was replaced under its id cannot remove its successor.
        mPlacements.remove(placementId, placement);
    }

    private EventWaterfall find(String placementId, String insId) {
        // A null id returns null before the lookup, since ConcurrentHashMap.get throws
        // NullPointerException on a null key.
        EventWaterfall placement = placementId == null ? null : mPlacements.get(placementId);
        // The lookup uses only the placement id and insId; when isCurrent is false the caller gets
        // null and the event ends here.
        return placement != null && placement.isCurrent(insId) ? placement : null;
    }

    void onInsClick(String placementId, String instancesKey, String insId) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventClicked();
    }

    void onInsError(String placementId, String instancesKey, String insId, AdapterError error) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventError(error);
    }

    void onInsReady(String placementId, String instancesKey, String insId, Object adObj) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventReady(adObj);
    }

    /**
     * The network's price is not used: revenue comes from the configured instance price.
     */
    void onInsShowSuccess(String placementId, String instancesKey, String insId, double price) {
        // Both overloads end in the same onEventShowed call, so the placement cannot tell which
        // one the network used.
        onInsShowSuccess(placementId, instancesKey, insId);
    }

    void onInsShowSuccess(String placementId, String instancesKey, String insId) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventShowed();
    }

    void onInsShowFailed(String placementId, String instancesKey, String insId, AdapterError error) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventShowFailed(error);
    }

    void onInsDismissed(String placementId, String instancesKey, String insId) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventDismissed();
    }

    void onInsTick(String placementId, String instancesKey, String insId, long millisUntilFinished) {
        EventWaterfall placement = find(placementId, insId);
        if (placement != null) placement.onEventTick(millisUntilFinished);
    }
}
