package com.zeus.gmc.sdk.mobileads.mintmediation.utils.model;

/**
 * The scene an ad is shown in: each placement has one, named by the placement id.
 */
public class Scene {
    private final String mPlacementId;

    public Scene(String placementId) {
        mPlacementId = placementId;
    }

    @Override
    public String toString() {
        return "Scene{" + mPlacementId + "}";
    }
}
