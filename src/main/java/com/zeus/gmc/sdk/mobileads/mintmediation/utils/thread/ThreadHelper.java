package com.zeus.gmc.sdk.mobileads.mintmediation.utils.thread;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.HandlerUtil;

public final class ThreadHelper {
    private ThreadHelper() {
    }

    /**
     * Runs the task on the main thread: at once when called there, otherwise posted.
     */
    public static void runOnUiThread(Runnable task) {
        HandlerUtil.runOnUiThread(task);
    }
}
