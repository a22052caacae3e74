package app.dispatch2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work: execute queues a task behind the ones queued before it (one worker, in order:
 * a repository's write and the read queued after it), post and runInBackground run on a shared
 * worker pool; and hand-back to the main thread (runOnMainThread, runOnUi).
 */
public class AsyncExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncExecutor-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncExecutor-queue");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        QUEUE.execute(runnable);
    }

    public static void post(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUi(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
