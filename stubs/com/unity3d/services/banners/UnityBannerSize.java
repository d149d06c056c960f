/* Stand-in for the Unity Ads SDK's UnityBannerSize (not served here): a banner size in dp. */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The leaderboard size on screens at least 728dp wide, else the standard banner. */
    public static UnityBannerSize getDynamicSize(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 728
                ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50);
    }
}
