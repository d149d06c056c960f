package com.zeus.gmc.sdk.mobileads.mintmediation.utils.crash;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

/**
 * Reports exceptions the SDK caught. There is no crash server here: they go to the log.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        MLog.e("CrashReporter", "caught", t);
    }

    public void reportException(Exception e) {
        report(e);
    }
}
