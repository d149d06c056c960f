/* Stand-in for Yandex Mobile Ads' banner AdSize (not served here): banner sizes in dp. */
package com.yandex.mobile.ads.banner;

public enum AdSize {
    BANNER_320x50(320, 50),
    BANNER_728x90(728, 90),
    BANNER_300x250(300, 250);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
