/*
 * Base for floating-window helpers that keeps the Context, WindowManager and PairCallback given at
 * construction in public fields for subclasses; its destroy does nothing, leaving any cleanup to
 * subclasses.
 */
package com.cybemex.lib_common;

import android.content.Context;
import android.view.WindowManager;

import lifecycle.Destroyable;
import app.config2.PairCallback;

public abstract class BaseGlobalFloatWindowHelper implements Destroyable {

    public WindowManager mWindowManager;
    public PairCallback mIGlobalService;
    public Context mContext;

    public BaseGlobalFloatWindowHelper(Context context, PairCallback iGlobalService, WindowManager windowManager) {
        this.mIGlobalService = iGlobalService;
        this.mWindowManager = windowManager;
        this.mContext = context;
    }

    @Override
    public void destroy() {
    }
}
