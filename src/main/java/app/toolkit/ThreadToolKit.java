package app.toolkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadToolKit {

    public static final String TAG = "ThreadToolKit";

    /**
     * 动画帧Pool
     */
    public static final String POOL_ANIM_FRAMES = "AnimFrames";

    public static final String POOL_SINGLE = "SinglePool";

    public static final String POOL_WORKER = "WorkerPool";

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * The core size is CPU_COUNT - 1, clamped to 2..4. 8 CPUs give 4, and 2 CPUs give max(2, 1) =
     * 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    public static final Map<String, Executor> POOLS = new ConcurrentHashMap<>();

    static {
        // The queue is unbounded, so the pool never grows past its core size. The keep-alive and
        // maximum size never take effect, and DiscardPolicy applies only after shutdown.
        ThreadPoolExecutor animPool = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                CPU_COUNT * 2 + 1,
                30L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(POOL_ANIM_FRAMES),
                new ThreadPoolExecutor.DiscardPolicy()
        );
        POOLS.put(POOL_ANIM_FRAMES, animPool);

        // One thread means tasks run strictly in submission order.
        POOLS.put(POOL_SINGLE, Executors.newSingleThreadExecutor(new NamedThreadFactory(POOL_SINGLE)));
        // A cached pool creates threads without limit and reuses idle ones.
        POOLS.put(POOL_WORKER, Executors.newCachedThreadPool(new NamedThreadFactory(POOL_WORKER)));
    }

    /**
     * Only Exceptions are swallowed; Errors still propagate and end the worker thread.
     */
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * run runnable in the single thread pool and log its cost;
     * executeOnSinglePool in this file wraps it
     */
    public static void runInSinglePool(Runnable runnable) {
        // A null runnable throws here and is caught, so it only logs a stack trace.
        try {
            long st = System.currentTimeMillis();
            runnable.run();

            long stTime = System.currentTimeMillis() - st;
            LogUtils.info(TAG, "run in single Pool " + Thread.currentThread().getName() + " cost " + stTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * run runnable in main thread;
     * postToMainThread in this file wraps it
     *
     * @param runnable
     */
    public static void runInMainThread(Runnable runnable) {
        // This runs synchronously on the caller's thread. The hop to the main thread comes from
        // postToMainThread.
        try {
            LogUtils.info(TAG, "run in main thread");

            if (runnable != null) {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * run runnable in the worker pool and log its cost;
     * executeOnWorkerPool in this file wraps it
     *
     * @param runnable
     */
    public static void runInWorkerPool(Runnable runnable) {
        try {
            long st = System.currentTimeMillis();
            if (runnable != null) {
                runnable.run();
            }

            long stTime = System.currentTimeMillis() - st;
            LogUtils.info(TAG, "run in worker pool " + Thread.currentThread().getName() + " cost " + stTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void executeOnAnimFrames(final Runnable runnable) {
        Executor executor = POOLS.get(POOL_ANIM_FRAMES);

        // The pools are created in the static block, so this check fails only if an entry was
        // removed from POOLS.
        if (executor != null) {
            executor.execute(() -> runSafely(runnable));
        }
    }

    public static void runOnCurrentThread(Runnable runnable) {
        if (runnable != null)
            runnable.run();
    }

    /**
     * a single thread pool run the runnable,as single thread,won't run concurrent,
     * means that if been called many times,the runnables will past one by one,not in parallel
     *
     * @param runnable
     */
    public static void executeOnSinglePool(final Runnable runnable) {

        Executor executor = POOLS.get(POOL_SINGLE);

        if (executor != null) {
            executor.execute(() -> runInSinglePool(runnable));
        }
    }

    public static void postToMainThread(final Runnable runnable) {
        UiThread2.postSafely(() -> runInMainThread(runnable));
    }

    /**
     * a thread pool run the runnable
     * means that if been called many times,the runnables will run in parallel,not one by one
     *
     * @param runnable
     */
    public static void executeOnWorkerPool(final Runnable runnable) {
        Executor executor = POOLS.get(POOL_WORKER);

        if (executor != null) {
            executor.execute(() -> runInWorkerPool(runnable));
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public String namePrefix = "Default";

        public NamedThreadFactory(String name) {
            namePrefix = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbering is per factory and starts at 1, giving names such as "WorkerPool#1".
            final String threadName = namePrefix + "#" + threadNumber.getAndIncrement();
            LogUtils.info(TAG, "createThread  " + (threadName));

            Thread t = new Thread(r, threadName);

            return t;
        }
    }
}
