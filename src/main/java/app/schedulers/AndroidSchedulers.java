/*
 * Provides RxJava schedulers for Android: a lazily created singleton holds the main-thread
 * scheduler, taken from the RxAndroid schedulers hook when it supplies one and otherwise built on
 * the main Looper. fromLooper builds a separate Handler-backed scheduler for any Looper. reset
 * clears the singleton, so the next call rebuilds it and consults the hook again.
 */
package app.schedulers;

import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import rx.annotations.Experimental;
import rx.Scheduler;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.plugins.RxAndroidPlugins;

/**
 * 开启任务调度，hook进去
 */
public final class AndroidSchedulers {

    public final Scheduler scheduler;

    public static final AtomicReference<AndroidSchedulers> INSTANCE_REF = new AtomicReference<>();

    public AndroidSchedulers() {
        RxAndroidSchedulersHook strategy = RxAndroidPlugins.getInstance().getSchedulersHook();
        Scheduler scheduler = strategy.getMainThreadScheduler();
        if (scheduler != null) {
            this.scheduler = scheduler;
        } else {
            this.scheduler = new HandlerScheduler(Looper.getMainLooper());
        }
    }

    public static Scheduler fromLooper(Looper looper) {
        Objects.requireNonNull(looper, "looper == null");
        return new HandlerScheduler(looper);
    }

    public static Scheduler getScheduler() {
        return getInstance().scheduler;
    }

    public static AndroidSchedulers getInstance() {
        AtomicReference<AndroidSchedulers> initialValue;
        // Lock-free creation: if another thread installs an instance first, compareAndSet fails,
        // this one is discarded, and the next pass returns the winner.
        for (; ; ) {
            initialValue = AndroidSchedulers.INSTANCE_REF;
            AndroidSchedulers current = initialValue.get();
            if (current != null) {
                return current;
            }
            AndroidSchedulers next = new AndroidSchedulers();
            if (INSTANCE_REF.compareAndSet(null, next)) {
                return next;
            }
        }

    }

    @Experimental
    public static void reset() {
        INSTANCE_REF.set(null);
    }

}
