package router;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's hold on the router: init once from the Application, then getInstance().build(path)
 * for pages and services.
 */
public final class RouterHolder {

    private RouterHolder() {
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }

    public static void enableDebug() {
        ARouter.openDebug();
    }

    public static void enableLog() {
        ARouter.openLog();
    }
}
