/*
 * Gives each asynchronous bridge action one lifecycle. execute marks the task running, starts an
 * optional timeout and calls onExecuting. Every ending path, whether timeout, cancel or
 * forceEndTask, leads into destroy, which clears isExecuting and unregisters the task from
 * UnifiedBridgeTaskManager under its action. Subclasses check isExecuting in their callbacks so
 * they can drop results that arrive after the task has ended.
 */
package cybemex.project.common.union;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import com.garteria.Logger;
import com.garteria.HandlerUtils;

import lifecycle.Destroyable;

public abstract class UnifiedBridgeTask implements Destroyable {

    private final static String TAG = "UnifiedBridgeTask";

    private boolean isCancel = false;
    private boolean isExecuting = false;
    private boolean isDestroy = false;

    private String mAction;
    private IUnifiedBridge mUnifiedBridge;
    private UnifiedBridgeModel.UnifiedBridgeModelOption mOption;
    private Runnable mTimeOutRunnable = null;

    public UnifiedBridgeTask(String action, UnifiedBridgeModel.UnifiedBridgeModelOption option, IUnifiedBridge bridge) {
        Logger.debug(TAG, "create a Task action is " + action);
        this.mAction = action;
        this.mUnifiedBridge = bridge;
        this.mOption = option;
        // The timeout runnable exists only for a positive timeout. When it fires on a task that is
        // still running, onTimeOut runs before forceEndTask, so it still receives the bridge that
        // destroy nulls out.
        if (option != null && option.timeout > 0) {
            mTimeOutRunnable = () -> {
                if (isExecuting() && !isDestroy) {
                    Logger.debug(TAG, "Task [" + action + "] is time out,so end it");
                    onTimeOut(mUnifiedBridge);
                    forceEndTask();
                }
            };
        }
    }

    public UnifiedBridgeModel.UnifiedBridgeModelOption getOption() {
        return this.mOption;
    }

    public boolean isExecuting() {
        return isExecuting;
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Does nothing unless execute has run and the task has not yet ended.
     */
    public void cancel() {
        if (!isExecuting()) {
            return;
        }
        isCancel = true;
        onCancel(mUnifiedBridge);
        forceEndTask();
    }

    public void forceEndTask() {
        Logger.debug(TAG, "force to end task");
        destroy();
    }

    /**
     * Repeated calls while the task is running are ignored; the timeout clock starts before
     * onExecuting.
     */
    public void execute() {
        if (isExecuting) {
            return;
        }
        isExecuting = true;
        if (mTimeOutRunnable != null) {
            HandlerUtils.postDelayed(mTimeOutRunnable, mOption.timeout);
        }
        onExecuting(mUnifiedBridge);
    }

    protected abstract void onExecuting(IUnifiedBridge bridge);

    protected abstract void onTimeOut(IUnifiedBridge bridge);

    protected abstract void onCancel(IUnifiedBridge bridge);

    @Override
    public void destroy() {
        // Runs at most once. It sets isCancel even when the task finished normally, so anything
        // polling isCancel, such as the upload cancellation signal, sees every ended task as
        // cancelled.
        if (isDestroy) {
            return;
        }
        Logger.debug(TAG, "Task[" + mAction + "has been destroy");
        this.isDestroy = true;
        this.isExecuting = false;
        this.isCancel = true;
        this.mUnifiedBridge = null;
        this.mOption = null;
        if (mTimeOutRunnable != null) {
            HandlerUtils.removeCallbacks(mTimeOutRunnable);
            mTimeOutRunnable = null;
        }
        UnifiedBridgeTaskManager.getInstance().removeTask(mAction);
    }
}
