package app.toolkit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback2.Callback2;
import app.callback2.LifecycleListener;
import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The app's event bus on RxJava. Events are posted with register / post / emit / publish; a
 * subscription is made with createFromObject (owned by an object), createFromName (owned by a key)
 * or createOnCurrentThread, given a callback, and ended for its owner with postTag / purge /
 * release. Callbacks run on the main thread (createOnCurrentThread: on the posting thread); a
 * callback that throws is logged and the subscription stays.
 */
public class RxToolKit {

    public static final String TAG = "RxToolKit";

    private static final Subject<Object, Object> BUS = PublishSubject.create().toSerialized();
    private static final Map<String, CompositeSubscription> SUBSCRIPTIONS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, WeakReference<Object>> LATEST = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Tests whether an event is wanted. */
    public interface Filter<T> {
        boolean test(T event);
    }

    /** The key subscriptions of an owner are kept under: a String is its own key. */
    public static String keyOf(Object owner) {
        if (owner instanceof String) {
            return (String) owner;
        }
        return owner.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    // ----------------------------------------------------------------- posting

    /** Posts an event to every subscription of its type; null is ignored. */
    public static void post(Object event) {
        if (event == null) {
            return;
        }
        LATEST.put(event.getClass(), new WeakReference<>(event));
        BUS.onNext(event);
    }

    public static void register(Object event) {
        post(event);
    }

    public static void emit(Object event) {
        post(event);
    }

    /**
     * Ends the subscriptions of an owner that has any (the owner leaving); any other object is
     * posted as an event.
     */
    public static void publish(Object o) {
        if (o == null) {
            return;
        }
        if (SUBSCRIPTIONS.containsKey(keyOf(o))) {
            release(o);
        } else {
            post(o);
        }
    }

    // ----------------------------------------------------------------- ending

    /** Ends every subscription of an owner (an object or a key). */
    public static void release(Object owner) {
        if (owner == null) {
            return;
        }
        CompositeSubscription subscriptions = SUBSCRIPTIONS.remove(keyOf(owner));
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    public static void postTag(String key) {
        release(key);
    }

    public static void purge(Object owner) {
        release(owner);
    }

    /** Whether an owner has subscriptions. */
    public static boolean isRegistered(Object owner) {
        return owner != null && SUBSCRIPTIONS.containsKey(keyOf(owner));
    }

    // ----------------------------------------------------------------- subscribing

    public static <T> Builder<T> createFromObject(Object owner, Class<T> type) {
        return new Builder<>(keyOf(owner), type, false);
    }

    public static <T> Builder<T> createFromName(String key, Class<T> type) {
        return new Builder<>(key, type, false);
    }

    public static <T> Builder<T> build(Object owner, Class<T> type) {
        return new Builder<>(keyOf(owner), type, false);
    }

    public static <T> Builder<T> createOnCurrentThread(Object owner, Class<T> type) {
        return new Builder<>(keyOf(owner), type, true);
    }

    private static void add(String key, Subscription subscription) {
        synchronized (SUBSCRIPTIONS) {
            CompositeSubscription subscriptions = SUBSCRIPTIONS.get(key);
            if (subscriptions == null) {
                subscriptions = new CompositeSubscription();
                CompositeSubscription old = ((ConcurrentHashMap<String, CompositeSubscription>) SUBSCRIPTIONS)
                        .putIfAbsent(key, subscriptions);
                if (old != null) {
                    subscriptions = old;
                }
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * One subscription being set up: its callback, filter and options, made live by register()
     * (or build / subscribe / start / run).
     */
    public static class Builder<T> {
        private final String key;
        private final Class<T> type;
        private boolean currentThread;
        private Callback2<? super T> callback;
        private Filter<? super T> filter;
        private LifecycleListener lifecycle;
        private boolean sticky;
        private boolean once;

        Builder(String key, Class<T> type, boolean currentThread) {
            this.key = key;
            this.type = type;
            this.currentThread = currentThread;
        }

        public Builder<T> action(Callback2<? super T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> onNext(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> onEvent(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> onReceive(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> accept(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> consume(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> onEach(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> handle(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> setCallback(Callback2<? super T> callback) {
            return action(callback);
        }

        public Builder<T> subscribe(Callback2<? super T> callback) {
            return action(callback);
        }

        /** Only events that pass are delivered. */
        public Builder<T> filter(Filter<? super T> filter) {
            this.filter = filter;
            return this;
        }

        public Builder<T> lifecycle(LifecycleListener lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        /** Also delivers the latest event of the type posted before subscribing, if still held. */
        public Builder<T> setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        /** Ends the subscription after its first delivered event. */
        public Builder<T> setAutoDispose(boolean autoDispose) {
            this.once = autoDispose;
            return this;
        }

        public Builder<T> once() {
            this.once = true;
            return this;
        }

        public Builder<T> onMainThread() {
            this.currentThread = false;
            return this;
        }

        public Subscription register() {
            Observable<T> events = BUS.ofType(type);
            if (sticky) {
                WeakReference<Object> ref = LATEST.get(type);
                Object latest = ref != null ? ref.get() : null;
                if (latest != null) {
                    events = events.startWith(type.cast(latest));
                }
            }
            if (filter != null) {
                final Filter<? super T> f = filter;
                events = events.filter(event -> {
                    try {
                        return f.test(event);
                    } catch (Throwable t) {
                        Log.e(TAG, "filter [" + key + "] failed", t);
                        return false;
                    }
                });
            }
            if (once) {
                events = events.take(1);
            }
            final LifecycleListener listener = lifecycle;
            final Callback2<? super T> cb = callback;
            final boolean direct = currentThread;
            // released is set only when the owner ends the subscription: events already on their
            // way to the main thread are then dropped. A subscription that ends by itself (once)
            // still delivers its event, and is forgotten after it.
            final AtomicBoolean released = new AtomicBoolean();
            final Subscription[] inner = new Subscription[1];
            final Subscription handle = Subscriptions.create(() -> {
                released.set(true);
                if (inner[0] != null) {
                    inner[0].unsubscribe();
                }
            });
            add(key, handle);
            if (listener != null) {
                listener.onStart();
            }
            inner[0] = events
                    .doOnUnsubscribe(() -> {
                        if (listener != null) {
                            runOn(direct, listener::onComplete);
                        }
                    })
                    .subscribe(event -> runOn(direct, () -> {
                        if (!released.get()) {
                            deliver(cb, listener, event);
                        }
                    }), error -> Log.e(TAG, "bus [" + key + "] failed", error),
                            () -> runOn(direct, () -> forget(key, handle)));
            if (released.get()) {
                inner[0].unsubscribe();
            }
            return handle;
        }

        private void deliver(Callback2<? super T> cb, LifecycleListener listener, T event) {
            if (cb == null) {
                return;
            }
            try {
                cb.func(event);
            } catch (Throwable t) {
                Log.e(TAG, "callback [" + key + "] failed on " + event, t);
                if (listener != null) {
                    listener.onError(t);
                }
            }
        }

        public Subscription build() {
            return register();
        }

        public Subscription subscribe() {
            return register();
        }

        public Subscription start() {
            return register();
        }

        public Subscription run() {
            return register();
        }
    }

    private static void forget(String key, Subscription subscription) {
        synchronized (SUBSCRIPTIONS) {
            CompositeSubscription subscriptions = SUBSCRIPTIONS.get(key);
            if (subscriptions != null && !subscriptions.isUnsubscribed()) {
                subscriptions.remove(subscription);
                if (!subscriptions.hasSubscriptions()) {
                    SUBSCRIPTIONS.remove(key, subscriptions);
                }
            }
        }
    }

    private static void runOn(boolean direct, Runnable runnable) {
        if (direct) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
