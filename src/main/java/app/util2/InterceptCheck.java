package app.util2;

import android.view.View;

/**
 * 拦截检查
 */
public interface InterceptCheck {
    /**
     * 是否拦截
     */
    boolean isIntercept(View v);
}
