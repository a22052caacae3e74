/*
 * Builds Runnables that show a toast through ToastUtils when they run.
 */
package cybemex.project.common.utils;

import com.R;

import app.toolkit.ToastUtils;

public class RunnableFactory {

    /**
     * The message is looked up from resources each time the runnable runs, not when it is created.
     */
    public static Runnable createNetworkErrorRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.network_is_unavailable));
            }
        };
    }
    /**
     * msg is captured when the runnable is created; the long variant below calls postLong instead
     * of enqueueIfNotEmpty.
     */
    public static Runnable createMsgToastRunnable(final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                ToastUtils.enqueueIfNotEmpty(msg);
            }
        };
    }

    public static Runnable createMsgToastLongRunnable(final String msg) {
        return new Runnable() {
            @Override
            public void run() {
                ToastUtils.postLong(msg);
            }
        };
    }


}
