/*
 * Holds one process-wide Context in a static field; getContext throws until setContext has run,
 * and setContext also passes the Context on to AppToolKit.init.
 */
package app.toolkit;

import android.content.Context;

/**
 * 保存全局 Context
 */
public class AppContext {


    public static Context context;


    /**
     * 获取上下文
     */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Did you forget to SetUpContext ?");
        }
        return context;
    }

    /**
     * 设置上下文
     */
    public static void setContext(Context context) {
        AppContext.context = context;
        AppToolKit.init(context);
    }


}
