package com.garteria;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where work runs: post / runOnUiThread on the main thread; execute, run and the background
 * names on a shared worker pool; runSerially one after another on a single worker.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService POOL = Executors.newCachedThreadPool(named("ThreadUtils-pool"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(named("ThreadUtils-serial"));

    static ThreadFactory named(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Posts to the main thread. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void run(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runOnWorkThread(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void executeAsync(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs on the calling thread. */
    public static void executeInCurrentThread(Runnable runnable) {
        runnable.run();
    }

    /** Runs after every task given here before it, one at a time. */
    public static void runSerially(Runnable runnable) {
        SERIAL.execute(runnable);
    }
}
