/*
 * Base for one bridge action's run, which can end by cancel, time-out or destroy. execute marks
 * the task running, schedules the time-out runnable when the option's timeout is above 0, and
 * calls onExecuting. cancel, accepted only while running, calls onCancel and then destroys; the
 * time-out runnable calls onTimeOut and then destroys. destroy takes effect once: it clears the
 * sender and option, cancels any pending time-out and removes the task from
 * UnifiedBridgeTaskManager by its action. Subclasses supply the three hooks, and each hook
 * receives the sender that is still set at that moment.
 */
package com.cybemex.lib_common.old.common.union;

import app.toolkit.UiThread2;
import app.toolkit.LogUtils;
import lifecycle.Destroyable;

public abstract class UnifiedBridgeTask implements Destroyable {

    private static final String TAG = "UnifiedBridgeTask";

    private final String mAction;//用于完成任务后从Manager移除

    private boolean isCancel = false;//该任务是否被取消

    private boolean isExecuting = false;//该任务是否正在执行

    private boolean isDestroy = false;//该任务是否已经销毁

    private UnifiedBridgeSender mUnifiedBridge;

    private Runnable mTimeOutRunnable = null;

    private UnifiedBridgeModel.UnifiedBridgeOption mOption;

    public UnifiedBridgeTask(
            String action,
            UnifiedBridgeModel.UnifiedBridgeOption options,
            UnifiedBridgeSender unifiedBridge
    ) {
        LogUtils.info(TAG, "create a Task action is " + action);
        this.mAction = action;
        this.mUnifiedBridge = unifiedBridge;
        this.mOption = options;
        // With null options or a timeout of 0 there is no runnable, and the task never times out
        // on its own.
        if (options != null && options.timeout > 0) {
            mTimeOutRunnable = () -> {
                // Checked again when it fires, so a task already destroyed or no longer running is
                // left alone.
                if (isExecuting && !isDestroy) {
                    LogUtils.info(TAG, "Task [" + action + "] is time out,so end it");
                    // onTimeOut runs before forceEndTask, while mUnifiedBridge is still set;
                    // destroy nulls it afterwards.
                    onTimeOut(mUnifiedBridge);
                    forceEndTask();
                }
            };
        }
    }

    /**
     * 取消任务，取消后任务会被销毁
     * 如果没在执行，是不可以取消的
     */
    public void cancel() {
        if (!isExecuting) {
            return;
        }
        isCancel = true;//表示取消了任务
        // Same order as a time-out: the hook sees the sender before destroy clears it.
        onCancel(mUnifiedBridge);
        forceEndTask();
    }

    /**
     * 强制销毁
     */
    @Override
    public void destroy() {
        if (isDestroy) {
            return;
        }
        LogUtils.info(TAG, "Task[" + mAction + "has been destroy");
        isDestroy = true;
        isExecuting = false;
        // isCancel is set even for a time-out or a plain destroy, so isCancel() reads true after
        // any ending.
        isCancel = true;

        mUnifiedBridge = null;
        mOption = null;

        if (mTimeOutRunnable != null) {
            UiThread2.cancel(mTimeOutRunnable);
            mTimeOutRunnable = null;
        }
        UnifiedBridgeTaskManager.getInstance().removeTask(mAction);
    }

    /**
     * 任务执行
     */
    public void execute() {
        // A second execute while running is ignored, so the time-out is scheduled only once per
        // run.
        if (isExecuting) {
            return;
        }
        isExecuting = true;
        if (mTimeOutRunnable != null) {
            UiThread2.postDelayed(mTimeOutRunnable, mOption.timeout);
        }
        onExecuting(mUnifiedBridge);
    }

    /**
     * 当任务正在执行的时候调用
     *
     * @param sender UnifiedBridgeSender
     */
    public abstract void onExecuting(UnifiedBridgeSender sender);

    /**
     * 当任务被取消的时候会调用
     *
     * @param sender UnifiedBridgeSender
     */
    public abstract void onCancel(UnifiedBridgeSender sender);

    /**
     * 当任务执行超时的时候会调用
     *
     * @param sender UnifiedBridgeSender
     */
    public abstract void onTimeOut(UnifiedBridgeSender sender);

    /**
     * 强制结束任务并销毁
     */
    public void forceEndTask() {
        LogUtils.info(TAG, "force to end task");
        destroy();
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isExecuting() {
        return isExecuting;
    }

    public UnifiedBridgeModel.UnifiedBridgeOption getOption() {
        return mOption;
    }
}
