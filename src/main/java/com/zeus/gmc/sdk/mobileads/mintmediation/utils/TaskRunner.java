/*
 * Submits a task to the pool of the given ExecutorType and returns without waiting for it.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

public final class TaskRunner {
    private TaskRunner() {
    }

    public static void execute(ExecutorType type, Runnable task) {
        type.executor.execute(task);
    }
}
