package app.schedulers;

import rx.Scheduler;

/**
 * The main-thread scheduler (see AndroidSchedulers), under the short name the bridge code calls.
 */
public class a_2 {

    public static Scheduler c() {
        return AndroidSchedulers.getScheduler();
    }
}
