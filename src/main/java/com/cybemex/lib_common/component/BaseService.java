/*
 * Base service that reports its creation and destruction to ServiceLifeCycleHelper. onCreate calls
 * onDestroy2, which reports onServiceCreated, and onDestroy calls onCreate2, which reports
 * onServiceDestroyed.
 */
package com.cybemex.lib_common.component;

import android.app.Service;

import app.lifecycle2.LifeCycle;
import app.lifecycle2.ServiceLifeCycle;
import app.lifecycle2.ServiceLifeCycleHelper;

/**
 * 服务基类, 只负责简单的生命周期回调
 */
public abstract class BaseService extends Service implements ServiceLifeCycle {

    public static final String TAG = "BaseService";

    @Override
    public boolean attachComponent(LifeCycle lifeCycle) {
        // Attachment is decided entirely by ServiceLifeCycleHelper.isBaseService.
        return ServiceLifeCycleHelper.isBaseService(this, lifeCycle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onDestroy2(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCreate2(this);
    }

    @Override
    public void onCreate2(LifeCycle lifeCycle) {
        ServiceLifeCycleHelper.onServiceDestroyed(this, lifeCycle);
    }

    @Override
    public void onDestroy2(LifeCycle lifeCycle) {
        ServiceLifeCycleHelper.onServiceCreated(this, lifeCycle);
    }
}
