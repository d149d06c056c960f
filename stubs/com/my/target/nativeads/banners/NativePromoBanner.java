/* Stand-in for the myTarget SDK's NativePromoBanner (not served here): text only, no images. */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public final class NativePromoBanner {
    private final String title;
    private final String description;
    private final String ctaText;

    public NativePromoBanner(String title, String description, String ctaText) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    /** No rating. */
    public float getRating() {
        return 0f;
    }

    /** No icon. */
    public ImageData getIcon() {
        return null;
    }
}
