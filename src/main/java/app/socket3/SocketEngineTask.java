/*
 * Tracks one pending socket request. It subscribes through RxToolKit to response and message
 * events under the eventType name and waits for an event whose socket type and path match, and
 * also its request id when checkRequestId is on. It then reports once to the success or error
 * callback. create builds the task, subscribes it and adds it to the shared list, and startTimeout
 * can then arm a delayed timeout on the handler. After the first outcome, release clears both
 * callbacks, so any later outcome reports nothing.
 */
package app.socket3;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.List;

import app.callback2.Callback2;
import app.callback2.LifecycleListener;
import app.toolkit.RxToolKit;

import org.json.JSONObject;

public class SocketEngineTask {

    /**
     * Filled only by setTaskList. release removes the task from this list, which create sets to the
     * list given to it.
     */
    public List<SocketEngineTask> taskList;

    /**
     * Same value as SocketCallback.CODE_OK; an event code equal to it counts as success and is
     * also the code passed to successCallback.
     */
    public static final int CODE_SUCCESS = 1000;
    public static final String TAG = "SocketEngineTask";

    public String eventType;
    public long timeoutMs;
    public Handler handler;

    /**
     * Set by the first outcome; handleResult and the timeout runnable do nothing once it is true.
     */
    public boolean finished = false;

    /**
     * Guards release so that its cleanup, including the RxToolKit tag post, runs only once.
     */
    public boolean released = false;

    public SocketCallback successCallback;
    public SocketCallback errorCallback;

    /**
     * When true, eventType must also equal the event's request id, not only match the path.
     */
    public boolean checkRequestId = false;

    /**
     * Only the timeout path reads this; result events and stream errors call errorCallback
     * regardless.
     */
    public boolean notifyOnError = true;

    /**
     * Events from any other socket type are dropped before path matching.
     */
    public String fromSocketType;

    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the timeout when a result or the end of the stream has already finished the
            // task.
            if (!finished) {
                Log.i(TAG, "Task is Time Out");
                finished = true;
                if (notifyOnError && errorCallback != null) {
                    errorCallback.onResult(SocketCallback.CODE_TIMEOUT, "操作超时");
                    errorCallback = null;
                }
                if (successCallback != null) {
                    successCallback = null;
                }

                release();
            }
        }
    };

    /**
     * Order matters. setEventType runs first and throws IllegalArgumentException on a null or
     * empty type before anything is subscribed, and subscribeEvents needs eventType as its
     * subscription name. fromSocketType is set after subscribing, which works because the
     * listeners read it only when an event arrives.
     */
    public static SocketEngineTask create(String eventType, List<SocketEngineTask> taskList, String eventPath, SocketCallback successCallback, SocketCallback errorCallback, Handler handler, boolean checkRequestId, String fromSocketType) {
        SocketEngineTask task = new SocketEngineTask();
        task.setEventType(eventType);
        task.setHandler(handler);
        task.setSuccessCallback(successCallback);
        task.setErrorCallback(errorCallback);
        task.setCheckRequestId(checkRequestId);
        task.subscribeEvents(eventPath);
        task.setFromSocketType(fromSocketType);
        taskList.add(task);
        task.setTaskList(taskList);
        Log.i(TAG, "buildOne: create a Task Type is " + eventPath);
        return task;
    }

    public final void setErrorCallback(SocketCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public final void setHandler(Handler handler) {
        // A null handler is ignored, so a task created without one never arms a timeout in
        // startTimeout.
        if (handler != null) {
            this.handler = handler;
        }
    }

    public final void setSuccessCallback(SocketCallback successCallback) {
        this.successCallback = successCallback;
    }

    public final void setTaskList(List<SocketEngineTask> taskList) {
        this.taskList = taskList;
    }

    /**
     * Sets up two near-identical subscriptions, one per event class, so a match on either event
     * kind completes the task. Both share the outer finished flag, so whichever handles an event
     * first wins and the other's handleResult then skips.
     */
    public final void subscribeEvents(String eventPath) {
        //订阅响应消息
        RxToolKit.createFromName(eventType, ServerResponseEvent.class)
                .action(new Callback2<ServerResponseEvent>() {
                    @Override
                    public void func(ServerResponseEvent event) {
                        if (!TextUtils.equals(event.getFromSocketType(), fromSocketType)) {
                            return;
                        }
                        // With checkRequestId, eventType acts as the request id: for example,
                        // eventType "r7" and path "room/join" accept only an event of type
                        // "room/join" whose request id is "r7".
                        if (checkRequestId) {
                            if (TextUtils.equals(event.type, eventPath) &&
                                    TextUtils.equals(event.getRequestId(), eventType)) {
                                handleResult(event.code, event.message, event.payload);
                            }
                        } else {
                            if (TextUtils.equals(event.type, eventPath)) {
                                handleResult(event.code, event.message, event.payload);
                            }
                        }
                    }

                    private void handleResult(int code, String message, JSONObject payload) {
                        if (!finished) {
                            if (code == CODE_SUCCESS) {
                                if (successCallback != null) {
                                    // A null payload still counts as success, and the callback
                                    // gets the literal "success!!" instead of JSON text.
                                    if (payload != null) {
                                        successCallback.onResult(CODE_SUCCESS, payload.toString());
                                    } else {
                                        successCallback.onResult(CODE_SUCCESS, "success!!");
                                    }
                                }
                            } else {
                                if (errorCallback != null) {
                                    errorCallback.onResult(SocketCallback.CODE_TIMEOUT, message);
                                }
                            }
                            // Marking the task finished and releasing it after either branch means
                            // a late timeout or a duplicate event is ignored.
                            finished = true;
                            release();
                        }
                    }
                }).lifecycle(new LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Completion of the stream ends the task without calling either callback.
                finished = true;
                release();
            }

            @Override
            public void onError(Throwable e) {
                // Does not check finished; after an earlier release the callback is already null,
                // so nothing is reported.
                if (errorCallback != null) {
                    errorCallback.onResult(SocketCallback.CODE_TIMEOUT, OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
                }
                finished = true;
                release();
            }
        }).subscribe();

        //订阅消息
        RxToolKit.createFromName(eventType, ServerMessageEvent.class)
                .action(new Callback2<ServerMessageEvent>() {
                    @Override
                    public void func(ServerMessageEvent event) {
                        if (!TextUtils.equals(event.getFromSocketType(), fromSocketType)) {
                            return;
                        }
                        // Uses the same matching rules as the response subscription above.
                        if (checkRequestId) {
                            if (TextUtils.equals(event.type, eventPath) &&
                                    TextUtils.equals(event.getRequestId(), eventType)) {
                                handleResult(event.code, event.message, event.payload);
                            }
                        } else {
                            if (TextUtils.equals(event.type, eventPath)) {
                                handleResult(event.code, event.message, event.payload);
                            }
                        }
                    }

                    private void handleResult(int code, String message, JSONObject payload) {
                        if (!finished) {
                            if (code == CODE_SUCCESS) {
                                if (successCallback != null) {
                                    if (payload != null) {
                                        successCallback.onResult(CODE_SUCCESS, payload.toString());
                                    } else {
                                        successCallback.onResult(CODE_SUCCESS, "success!!");
                                    }
                                }
                            } else {
                                if (errorCallback != null) {
                                    errorCallback.onResult(SocketCallback.CODE_TIMEOUT, message);
                                }
                            }
                            finished = true;
                            release();
                        }
                    }
                }).lifecycle(new LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                finished = true;
                release();
            }

            @Override
            public void onError(Throwable e) {
                if (errorCallback != null) {
                    errorCallback.onResult(SocketCallback.CODE_TIMEOUT, OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
                }
                finished = true;
                release();
            }
        }).subscribe();
    }


    public boolean isCheckRequestId() {
        return checkRequestId;
    }

    /**
     * Cleanup that runs only once: it drops the callbacks, cancels any pending timeout, removes
     * the task from its list, and posts eventType, the name both subscriptions were created under,
     * through RxToolKit.
     */
    public void release() {
        if (!this.released) {
            this.released = true;
            this.successCallback = null;
            this.errorCallback = null;
            // Removing timeoutRunnable here is what stops a timeout from firing after a normal
            // result.
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
                handler = null;
            }
            if (taskList != null) {
                taskList.remove(this);
                this.taskList = null;
            }
            RxToolKit.postTag(eventType);
            Log.i(TAG, "Task is release");
        }
    }


    public void setCheckRequestId(boolean checkRequestId) {
        this.checkRequestId = checkRequestId;
    }

    public void setFromSocketType(String fromSocketType) {
        this.fromSocketType = fromSocketType;
    }

    public void setNotifyOnError(boolean notify) {
        this.notifyOnError = notify;
    }

    /**
     * Rejects null or empty names, because the type names both the RxToolKit subscriptions and the
     * tag posted on release.
     */
    public final void setEventType(String eventType) {
        if (TextUtils.isEmpty(eventType))
            throw new IllegalArgumentException();
        this.eventType = eventType;
    }

    public final void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * A zero or negative value, or a missing handler, arms nothing, and the task then waits for an
     * event or the end of the stream. For example, startTimeout(5000) posts timeoutRunnable to run
     * 5000 ms later. Calling it after release does nothing because release clears the handler.
     */
    public void startTimeout(long timeoutMs) {
        if (timeoutMs > 0) {
            setTimeoutMs(timeoutMs);
            if (handler != null) {
                handler.postDelayed(timeoutRunnable, timeoutMs);
            }
        }
    }
}
