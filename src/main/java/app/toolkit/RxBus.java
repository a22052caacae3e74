/*
 * Implements a process-wide event bus: post pushes any non-null object into one serialized
 * PublishSubject, and toObservable filters that stream by class. subscribeSafely delivers events
 * on the Android main thread and subscribes on the io scheduler. It logs errors from the handler
 * rather than rethrowing them. register and registerByKey group the returned Subscriptions per key
 * in a CompositeSubscription so that unregister or unregisterKey can cancel a whole group
 * together.
 */
package app.toolkit;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

/**
 * 利用 RxJava 来实现 事件总线
 */
public class RxBus {

    /**
     * Created on first register; a key is a class name or a caller-chosen string, and the
     * unregister methods return early while the map is null.
     */
    public ConcurrentHashMap<String, CompositeSubscription> subscriptionMap;


    public static final String TAG = "RxToolKit";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile RxBus instance;


    /**
     * toSerialized lets emit be called from several threads at once; a PublishSubject delivers
     * only events posted after a subscriber joins.
     */
    public final Subject<Object, Object> subject = rx.subjects.PublishSubject.create().toSerialized();


    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    public static void post(Object msg) {
        if (msg == null) {
            return;
        }
        LogUtils.info(TAG, "post msg:" + msg.toString());
        getInstance().emit(msg);
    }


    public static <T> Observable<T> toObservable(Class<T> cls) {
        return getInstance().ofType(cls);
    }


    public static <T> Observable<T> observeDefault(Observable<T> ob) {
        return applyThreads(ob, rx.android.schedulers.AndroidSchedulers.mainThread(), rx.schedulers.Schedulers.io());
    }

    public static <T> Observable<T> applyThreads(Observable<T> connector, Scheduler observeOn, Scheduler subcribeOn) {
        // onBackpressureBuffer queues events when the observer lags instead of signalling a
        // backpressure error.
        return connector.onBackpressureBuffer().observeOn(observeOn).subscribeOn(subcribeOn);
    }


    public static <T> Subscription subscribeSafely(Observable<T> ob, rx.functions.Action1<T> action) {
        return observeDefault(ob).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "onError: ", throwable);
            }

            @Override
            public void onNext(T t) {
                // Catching here keeps one failing handler call from ending the subscription, so
                // later events are still delivered.
                try {
                    action.call(t);
                } catch (Throwable throwable) {
                    Log.e(TAG, "wrapObservableSafely: onError", throwable);
                }
            }
        });

    }


    public final <T> Observable<T> ofType(final Class<T> eventType) {
        return subject.ofType(eventType);
    }


    public final void emit(final Object event) {
        subject.onNext(event);
    }

    public synchronized void register(Object o, Subscription subscription) {
        if (o == null) {
            return;
        }
        if (subscriptionMap == null) {
            subscriptionMap = new ConcurrentHashMap<>();
        }
        // Keyed by the runtime class name, so all instances of one class share a group, and
        // unregister on any one of them cancels them all.
        registerByKey(o.getClass().getName(), subscription);
    }

    public synchronized void registerByKey(String key, Subscription subscription) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (subscriptionMap == null) {
            subscriptionMap = new ConcurrentHashMap<>();
        }
        if (subscriptionMap.get(key) != null) {
            subscriptionMap.get(key).add(subscription);
            LogUtils.info(TAG, "register [" + key + "]: success! add into a exist map");
        } else {
            CompositeSubscription compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(subscription);
            subscriptionMap.put(key, compositeSubscription);
            LogUtils.info(TAG, "register [" + key + "]: success! add into a new map");
        }
    }


    public void unregister(Object o) {
        if (subscriptionMap == null) {
            return;
        }
        unregisterKey(o.getClass().getName());
    }


    public void unregisterSubscriber(Object o, Subscription subscription) {
        removeSubscriber(o.getClass().getName(), subscription);
    }

    public void unregisterKey(String key) {
        if (subscriptionMap == null) {
            return;
        }

        if (!subscriptionMap.containsKey(key)) {
            return;
        }

        if (subscriptionMap.get(key) != null) {
            subscriptionMap.get(key).unsubscribe();
        }
        subscriptionMap.remove(key);

        LogUtils.info(TAG, "unregister: [" + key + "]:unregister success");
    }

    public void removeSubscriber(String key, Subscription subscription) {
        if (subscriptionMap == null) {
            return;
        }
        CompositeSubscription subscriptionList = subscriptionMap.get(key);
        if (subscriptionList != null) {
            // CompositeSubscription.remove also unsubscribes the subscription it removes.
            subscriptionList.remove(subscription);

            LogUtils.info(TAG, "unregister [" + key + "]: success!");
        }
    }


}
