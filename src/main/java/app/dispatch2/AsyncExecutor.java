package app.dispatch2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread on a shared background pool.
 */
public final class AsyncExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
