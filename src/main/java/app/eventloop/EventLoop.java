/*
 * Runs tasks one at a time on a single worker thread that is created on demand and torn down when
 * the last pending task finishes. The executor, the worker thread and the pending count are static
 * and shared by all callers; post and the completion step change them only while holding the class
 * lock. execute runs a task inline when it is already on the worker thread, and otherwise queues
 * it. When the count reaches zero the executor is shut down and both references are cleared, so
 * the next post builds a new executor and thread.
 */
package app.eventloop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventLoop extends Thread {
    public static EventLoop eventThread;
    public static ExecutorService executor;
    public static final Logger logger = Logger.getLogger(EventLoop.class.getName());
    /**
     * The executor calls this when it needs a thread, and it records the new thread as eventThread
     * so isEventThread can recognise it. The daemon flag is copied from whichever thread triggers
     * the creation.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            setEventThread(new EventLoop(r));
            getEventThread().setName("EventThread");
            getEventThread().setDaemon(Thread.currentThread().isDaemon());
            return getEventThread();
        }
    };
    /**
     * The number of posted tasks not yet finished; it is raised in post and lowered after each
     * task, both under the class lock.
     */
    public static int taskCount = 0;

    public static EventLoop getEventThread() {
        return eventThread;
    }

    public static EventLoop setEventThread(EventLoop eventThread) {
        EventLoop.eventThread = eventThread;
        return eventThread;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static int getTaskCount() {
        return taskCount;
    }

    /**
     * Returns the value from before the decrement, for example 3 when the count drops from 3 to 2.
     */
    public static int decrementTaskCount() {
        return taskCount--;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ExecutorService setExecutor(ExecutorService executor) {
        EventLoop.executor = executor;
        return executor;
    }

    public EventLoop(Runnable r) {
        super(r);
    }

    /**
     * Running inline on the worker thread keeps task order and avoids posting to an executor that
     * a finishing task may be about to shut down.
     */
    public static void execute(Runnable runnable) {
        if (isEventThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static boolean isEventThread() {
        return Thread.currentThread() == getEventThread();
    }

    /**
     * The count is raised and the executor read under one lock, so a finishing task cannot shut
     * down the executor this post is about to use.
     */
    public static void post(final Runnable runnable) {
        ExecutorService currentExecutor;
        synchronized (EventLoop.class) {
            taskCount++;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            currentExecutor = executor;
        }
        currentExecutor
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } catch (Throwable t) {
                            EventLoop.getLogger().log(Level.SEVERE, "Task threw exception", t);
                            // Rethrowing ends the worker; the finally below runs first, and if
                            // tasks remain, the executor creates a replacement through
                            // threadFactory, which updates eventThread.
                            throw t;
                        } finally {
                            // Shut the executor down once no tasks remain
                            synchronized (EventLoop.class) {
                                EventLoop.decrementTaskCount();
                                if (EventLoop.getTaskCount() == 0) {
                                    EventLoop.getExecutor().shutdown();
                                    EventLoop.setExecutor(null);
                                    EventLoop.setEventThread(null);
                                }
                            }
                        }
                    }
                });
    }
}
