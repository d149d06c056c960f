/* Stand-in for the myTarget SDK's ImageData (not served here): an image URL, never a decoded bitmap. */
package com.my.target.common.models;

import android.graphics.Bitmap;

public final class ImageData {
    private final String url;

    public ImageData(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return null;
    }

    public String getUrl() {
        return url;
    }
}
