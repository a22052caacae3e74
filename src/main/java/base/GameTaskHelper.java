/*
 * Static helpers for scheduling game tasks: postTask posts to the given scheduler with no delay,
 * the delayed, release and remove helpers act on the shared GameScheduler.defaultScheduler, and
 * postToMainThread hands the task to AsyncExecutor.post.
 */
package base;

import app.dispatch2.AsyncExecutor;

public final class GameTaskHelper {
    public static void postTask(GameScheduler scheduler, Runnable runnable) {
        scheduler.postDelayed(runnable,0);
    }
    public static void postTaskDelayed(GameScheduler scheduler, Runnable runnable, long delayed) {
        GameScheduler.defaultScheduler.postDelayed(runnable,delayed);
    }
    public static void releaseTasks(GameScheduler scheduler) {
        GameScheduler.defaultScheduler.removeAll();
    }
    public static void removeTask(GameScheduler scheduler, Runnable runnable) {
        GameScheduler.defaultScheduler.remove(runnable);
    }
    public static void postToMainThread(GameScheduler scheduler, Runnable runnable) {
        AsyncExecutor.post(runnable);
    }
}
