package com.zeus.gmc.sdk.mobileads.mintmediation.utils.debug;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

/**
 * Switches set by the host through MintAds.
 */
public final class DebugConfig {
    private static volatile boolean sDebug;
    private static volatile boolean sStaging;
    private static volatile boolean sUseCachedConfig;

    private DebugConfig() {
    }

    /**
     * Also turns the SDK's log output on or off.
     */
    public static void setDebugEnable(boolean enable) {
        sDebug = enable;
        MLog.setDebugOn(enable);
    }

    public static boolean isDebugEnabled() {
        return sDebug;
    }

    /**
     * Read when the adapters are created at init, so it must be set before init.
     */
    public static void setStagingEnable(boolean enable) {
        sStaging = enable;
    }

    public static boolean isStagingEnabled() {
        return sStaging;
    }

    public static void setUseCachedConfig(boolean use) {
        sUseCachedConfig = use;
    }

    public static boolean isUseCachedConfig() {
        return sUseCachedConfig;
    }
}
