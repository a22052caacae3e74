package app.toolkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus on RxJava: register(event) posts an event to every subscription of its
 * class; createFromObject(owner, type) builds a subscription kept under its owner until
 * publish(owner) drops the owner's subscriptions.
 */
public final class RxToolKit {

    private static final Subject<Object, Object> BUS = new SerializedSubject<>(PublishSubject.create());
    private static final Map<Object, List<Subscription>> SUBSCRIPTIONS = new HashMap<>();

    private RxToolKit() {
    }

    /**
     * Posts event, delivered at once on this thread.
     */
    public static void register(Object event) {
        BUS.onNext(event);
    }

    public static <T> Builder<T> createFromObject(Object owner, Class<T> type) {
        return new Builder<>(owner, type);
    }

    /**
     * Unsubscribes every subscription built for owner.
     */
    public static void publish(Object owner) {
        List<Subscription> list;
        synchronized (SUBSCRIPTIONS) {
            list = SUBSCRIPTIONS.remove(owner);
        }
        if (list != null) {
            for (Subscription subscription : list) {
                subscription.unsubscribe();
            }
        }
    }

    public static final class Builder<T> {
        private final Object owner;
        private final Class<T> type;
        private Func1<T, Boolean> filter;
        private Action1<T> action;

        Builder(Object owner, Class<T> type) {
            this.owner = owner;
            this.type = type;
        }

        public Builder<T> filter(Func1<T, Boolean> filter) {
            this.filter = filter;
            return this;
        }

        public Builder<T> action(Action1<T> action) {
            this.action = action;
            return this;
        }

        /**
         * Subscribes: each posted event of the type that passes the filter goes to the action.
         */
        public Subscription register() {
            final Func1<T, Boolean> accept = filter;
            final Action1<T> onEvent = action;
            Subscription subscription = BUS.ofType(type)
                    .filter(event -> accept == null || accept.call(event))
                    .subscribe(event -> {
                        if (onEvent != null) onEvent.call(event);
                    });
            synchronized (SUBSCRIPTIONS) {
                List<Subscription> list = SUBSCRIPTIONS.get(owner);
                if (list == null) {
                    list = new ArrayList<>();
                    SUBSCRIPTIONS.put(owner, list);
                }
                list.add(subscription);
            }
            return subscription;
        }

        public Subscription build() {
            return register();
        }
    }
}
