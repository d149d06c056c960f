package com.zeus.gmc.sdk.mobileads.mintmediation.banner;

/**
 * Banner sizes; the name is the size the network banners are asked for. SMART is a leaderboard on
 * large screens and a banner otherwise.
 */
public enum AdSize {
    BANNER, LEADERBOARD, RECTANGLE, SMART
}
