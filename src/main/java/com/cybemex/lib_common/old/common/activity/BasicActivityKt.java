package com.cybemex.lib_common.old.common.activity;

import android.content.Context;
import android.os.Bundle;

import cybemex.project.common.activity.BasicActivity;

/**
 * A screen that shows getLayoutId() and then sets up its views in initView().
 */
public abstract class BasicActivityKt extends BasicActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    /** This screen while it is alive, else null. */
    public Context getActivityContext() {
        return isFinishing() || isDestroyed() ? null : this;
    }
}
