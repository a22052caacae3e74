package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event dispatcher: posts events to, and registers subscribers with, the default
 * EventBus, so its events reach every @Subscribe method of the app.
 */
public class EventDispatcher {

    private static final EventDispatcher DEFAULT = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public static EventDispatcher getInstance() {
        return DEFAULT;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
