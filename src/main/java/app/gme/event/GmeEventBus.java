package app.gme.event;

import android.content.Intent;

import com.gme.TMG.ITMGContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one delegate handed to the voice engine. It passes each engine event to the listeners
 * registered for that event type, in the order they registered.
 */
public class GmeEventBus {

    private static GmeEventBus instance;

    private final Map<ITMGContext.ITMG_MAIN_EVENT_TYPE, List<GmeEventListener>> listeners = new HashMap<>();

    private final ITMGContext.ITMGDelegate delegate = new ITMGContext.ITMGDelegate() {
        @Override
        public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
            dispatch(type, data);
        }
    };

    public static synchronized GmeEventBus getInstance() {
        if (instance == null) {
            instance = new GmeEventBus();
        }
        return instance;
    }

    public ITMGContext.ITMGDelegate getDelegate() {
        return delegate;
    }

    /**
     * A listener is kept once per type.
     */
    public synchronized void register(ITMGContext.ITMG_MAIN_EVENT_TYPE type, GmeEventListener listener) {
        List<GmeEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE type, GmeEventListener listener) {
        List<GmeEventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Walks a copy, so a listener may register or unregister while it handles the event.
     */
    void dispatch(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
        List<GmeEventListener> targets;
        synchronized (this) {
            List<GmeEventListener> list = listeners.get(type);
            if (list == null || list.isEmpty()) return;
            targets = new ArrayList<>(list);
        }
        for (GmeEventListener listener : targets) {
            listener.onEvent(type, data);
        }
    }
}
