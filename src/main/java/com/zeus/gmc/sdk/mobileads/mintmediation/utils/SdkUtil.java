package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import java.util.Arrays;

public final class SdkUtil {
    private SdkUtil() {
    }

    /**
     * Logs a public API call with its arguments; arrays among them print their elements.
     */
    public static void printApiLog(String api, Object... args) {
        MLog.d("MintAds", api + " " + Arrays.deepToString(args));
    }
}
