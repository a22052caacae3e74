package app.crash;

import java.util.ArrayList;
import java.util.List;

/**
 * Last steps before the process dies of an uncaught exception: the tasks added here run in order,
 * then the exception goes on to the handler that was installed before (the platform's, which ends
 * the process).
 */
public final class CrashReporter {

    private static final List<Runnable> exitTasks = new ArrayList<>();
    private static boolean installed;

    private CrashReporter() {
    }

    public static synchronized void addExitTask(Runnable task) {
        exitTasks.add(task);
        if (!installed) {
            installed = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                runExitTasks();
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
    }

    private static void runExitTasks() {
        List<Runnable> tasks;
        synchronized (CrashReporter.class) {
            tasks = new ArrayList<>(exitTasks);
        }
        for (Runnable task : tasks) {
            try {
                task.run();
            } catch (Throwable ignored) {
                // one failing task must not keep the others from running
            }
        }
    }
}
