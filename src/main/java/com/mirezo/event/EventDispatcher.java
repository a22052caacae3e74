/*
 * Routes event objects to callbacks registered for the event's exact class and lets callbacks be
 * removed in groups by a registration name. Each public method only posts a task to mEventThread,
 * so both maps are read and changed only inside those posted tasks, and null checks also happen
 * there. register fills both maps; emitEvent reads only the class-keyed map, and unregister uses
 * the name-keyed list to find which class entries to remove. Handler and total run times are
 * logged per event.
 */
package com.mirezo.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.CommonUtils;

import threading.MainThreadPoster;
import threading.TypedCallback;

public enum EventDispatcher {
    INSTANCE;

    private static final String TAG = "EventDispatcher";
    /**
     * Registration name to its callbacks; only unregister reads this, to know what to take out of
     * mEventTargetRecord.
     */
    private final Map<String, List<TypedCallback>> mEventHandlerRecord = new HashMap<>();
    /**
     * Event class to callbacks keyed by their hashCode; this is the table emitEvent dispatches
     * from.
     */
    private final Map<Class<?>, Map<Integer, TypedCallback>> mEventTargetRecord = new HashMap<>();
    private final MainThreadPoster mEventThread = new MainThreadPoster();

    public void emitEvent(Object event) {
        mEventThread.post(() -> {
            if (event == null) {
                return;
            }

            long start = System.currentTimeMillis();

            // getClass gives the exact runtime class, so a callback registered for a supertype or
            // interface receives nothing here.
            Map<Integer, TypedCallback> eventTarget = mEventTargetRecord.get(event.getClass());
            if (eventTarget != null) {
                CommonUtils.forEachEntry(eventTarget, (hashcode, typedCallback) -> {
                    long recordStart = System.currentTimeMillis();
                    // Each handler has its own catch, so one throwing handler does not stop the
                    // handlers after it.
                    try {
                        typedCallback.handle(typedCallback.getType().cast(event));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    long recordEnd = System.currentTimeMillis();

                    Log.i(TAG,
                            "emitEvent: " + hashcode + " handle " + event.getClass().getName() + " cost " + (recordEnd - recordStart));
                });
            }

            long end = System.currentTimeMillis();

            Log.i(TAG, "emitEvent: " + event.getClass().getName() + " cost " + (end - start));
        });
    }

    public void register(String name, TypedCallback<?> record) {
        mEventThread.post(() -> {
            if (name == null || record == null) {
                return;
            }

            List<TypedCallback> typedCallbacks = mEventHandlerRecord.get(name);

            if (typedCallbacks != null) {
                // The same record under the same name is ignored, keeping the list free of
                // duplicates.
                if (typedCallbacks.contains(record)) {
                    return;
                }
            } else {
                typedCallbacks = new ArrayList<>();
            }

            typedCallbacks.add(record);
            mEventHandlerRecord.put(name, typedCallbacks);

            Map<Integer, TypedCallback> typedCallbackMap = mEventTargetRecord.get(record.getType());
            if (typedCallbackMap == null) {
                typedCallbackMap = new HashMap<>();
            }

            // Keying by hashCode means a record registered under two names holds one slot, so
            // unregistering either name stops its delivery.
            typedCallbackMap.put(record.hashCode(), record);
            mEventTargetRecord.put(record.getType(), typedCallbackMap);
        });
    }

    public void unregister(String name) {
        mEventThread.post(() -> {
            if (name == null) {
                return;
            }

            long start = System.currentTimeMillis();

            List<TypedCallback> list = mEventHandlerRecord.remove(name);
            if (list != null) {
                for (TypedCallback typedCallback : list) {
                    Map<Integer, TypedCallback> typedCallbackMap = mEventTargetRecord.get(typedCallback.getType());
                    if (typedCallbackMap == null) {
                        continue;
                    }

                    // Empty inner maps stay in mEventTargetRecord; emitEvent then just iterates
                    // nothing.
                    typedCallbackMap.remove(typedCallback.hashCode());
                }
            }

            long end = System.currentTimeMillis();

            Log.i(TAG, "unregister: " + name + " cost " + (end - start));
        });
    }
}
