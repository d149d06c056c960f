/*
 * Stand-in for the TopOn SDK's native ad material (not served here): plain text only; no media view,
 * video, image or logo (null, as the callers check; the icon URL is empty).
 */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class ATNativeMaterial {
    private final String placementId;

    ATNativeMaterial(String placementId) {
        this.placementId = placementId;
    }

    public View getAdMediaView() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getTitle() {
        return "Sponsored";
    }

    public String getDescriptionText() {
        return "Ad for placement " + placementId;
    }

    public String getCallToActionText() {
        return "Learn more";
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }
}
