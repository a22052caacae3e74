package router;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Short way to the router for code that only builds routes.
 */
public final class Router {

    private Router() {
    }

    public static ARouter getInstance() {
        return RouterHolder.getInstance();
    }
}
