package app.schedulers;

import rx.Scheduler;

/**
 * The main-thread scheduler (see AndroidSchedulers).
 */
public class AppSchedulers {

    public static Scheduler getScheduler() {
        return AndroidSchedulers.getScheduler();
    }
}
