/* Stand-in for the ad SDK's banner AdSize (not served here): banner sizes in dp. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

public enum AdSize {
    BANNER(320, 50),
    LEADERBOARD(728, 90),
    MEDIUM_RECTANGLE(300, 250);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
