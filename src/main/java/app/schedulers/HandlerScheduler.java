/*
 * Adapts an Android Handler to the RxJava Scheduler API. Each worker passes an action through the
 * RxAndroid schedule hook, wraps it in a ScheduledAction and posts it as a delayed Message to the
 * handler's thread. The worker marks every message it sends with itself as token, so unsubscribing
 * the worker removes all of its pending messages at once, while unsubscribing one ScheduledAction
 * removes only that runnable. An error thrown by an action goes to the RxJava error handler and
 * then to the current thread's uncaught exception handler.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import rx.functions.Action0;
import rx.plugins.RxJavaPlugins;
import rx.Scheduler;
import rx.Subscription;
import rx.subscriptions.Subscriptions;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.plugins.RxAndroidPlugins;

import java.util.concurrent.TimeUnit;

import rx.exceptions.OnErrorNotImplementedException;

public class HandlerScheduler extends Scheduler {

    public final Handler handler;

    /**
     * Builds a new Handler bound to the given Looper, so actions run on that Looper's thread.
     */
    public HandlerScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }


    public static class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final RxAndroidSchedulersHook hooks;

        public volatile boolean unsubscribed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
            // The hook is read once here and reused for every action this worker schedules.
            this.hooks = RxAndroidPlugins.getInstance().getSchedulersHook();
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            // An unsubscribed worker takes no new work and hands back an already-unsubscribed
            // Subscription.
            if (unsubscribed) {
                return Subscriptions.unsubscribed();
            }
            ScheduledAction scheduledAction = new ScheduledAction(hooks.onSchedule(action), handler);

            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this; // Used as token for unsubscription operation.

            // TimeUnit.toMillis truncates, so a delay under one millisecond becomes zero.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Checked again because unsubscribe may run on another thread between the first check
            // and the send; removing the callback keeps the just-posted action from staying
            // queued.
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);

                return Subscriptions.unsubscribed();
            }

            return scheduledAction;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }

    public static final class ScheduledAction implements Runnable, Subscription {
        public final Action0 action;
        public final Handler handler;
        public volatile boolean unsubscribed;

        public ScheduledAction(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                action.call();
            } catch (Throwable e) {
                IllegalStateException ie;
                if (e instanceof OnErrorNotImplementedException) {
                    ie = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", e);
                } else {
                    ie = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                RxJavaPlugins.getInstance().getErrorHandler().handleError(ie);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ie);
            }
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // Removes only pending posts of this runnable; a run already in progress is not
            // stopped.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }
    }
}
