/*
 * Sends each runnable to one shared cached pool, which reuses idle threads and adds new threads
 * without a limit.
 */
package com.dalmelor.xysport.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread.
 */
public class ExecutorManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
