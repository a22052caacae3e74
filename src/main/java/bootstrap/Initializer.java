package bootstrap;

import android.app.Application;

/**
 * The first step of the app's start-up: keeps the Application for the tool classes that need a
 * context before any screen exists.
 */
public final class Initializer {

    private static Application application;

    private Initializer() {
    }

    public static void init(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("Initializer.init needs the Application");
        }
        application = app;
    }

    /**
     * The Application given to init; it throws before init, since nothing may run that early.
     */
    public static Application getApp() {
        if (application == null) {
            throw new IllegalStateException("Initializer.init has not run");
        }
        return application;
    }
}
