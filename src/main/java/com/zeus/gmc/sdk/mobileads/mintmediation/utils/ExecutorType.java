/*
 * Enum that holds one cached thread pool per constant, and TaskRunner submits work to it.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executors, one per constant.
 */
public enum ExecutorType {
    WorkExecutor;

    final ExecutorService executor = Executors.newCachedThreadPool();
}
