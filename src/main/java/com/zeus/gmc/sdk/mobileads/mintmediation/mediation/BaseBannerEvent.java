package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

/**
 * Base of the network banners (ad type 0). The instance params carry the size the host asked for
 * under "BannerDesc".
 */
public abstract class BaseBannerEvent extends BaseAdEvent {
    public static final String PARAMS_BANNER_DESC = "BannerDesc";

    /**
     * "BANNER", "LEADERBOARD", "RECTANGLE" or "SMART"; "BANNER" when none was given.
     */
    protected String getBannerDesc(Map<String, String> instancesParams) {
        String desc = instancesParams.get(PARAMS_BANNER_DESC);
        return desc == null ? "BANNER" : desc;
    }

    /**
     * True on large and extra-large screens (tablets).
     */
    protected boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
