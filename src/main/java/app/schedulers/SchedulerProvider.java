package app.schedulers;

import rx.Scheduler;

/**
 * The main-thread scheduler (see AndroidSchedulers).
 */
public class SchedulerProvider {

    public static Scheduler getScheduler() {
        return AndroidSchedulers.getScheduler();
    }
}
