/*
 * Listens on the toolkit event bus for two events for as long as a main screen holds this helper.
 * A RestoreEvent asks the room manager to restore the room with the held context, passing the
 * event's hand-over flag; any restore error is posted through the SafeHandler and shown as a
 * toast. A NotifyDesTorySW event posts the float window's destruction. Both subscriptions start in
 * the constructor, and destroy() must be called to undo them. After that, the null checks turn any
 * late callback into a no-op.
 */
package en.cybemex.werewolf;

import android.content.Context;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.event.SmallWindowEvent;
import cybemex.project.common.floatwindow.FloatWindowCommander;
import cybemex.project.common.floatwindow.event.RestoreEvent;
import cybemex.project.common.utils.SafeHandler;

import lifecycle.Destroyable;

public class MainActivityFloatWindowHelper implements Destroyable {

    private Context mContext;
    private SafeHandler mSafeHandler = new SafeHandler();

    public MainActivityFloatWindowHelper(Context context) {
        mContext = context;
        initListener();
    }

    private void initListener() {
        RxToolKit.build(this, RestoreEvent.class).action(event -> {
            if (mContext != null) {
                MainApplication.getInstance().getRoomManager().restore(mContext, event.isNeedHandOver(), e -> {
                    // The error callback can arrive after destroy() has cleared the handler; in
                    // that case no toast is shown.
                    if (mSafeHandler != null) {
                        mSafeHandler.postSafely(() -> {
                            ToastUtils.showToast(e.getMessage());
                        });
                    }
                });
            }
        }).register();
        RxToolKit.build(this, SmallWindowEvent.NotifyDesTorySW.class).action(sw -> {
            if (mSafeHandler != null) {
                mSafeHandler.postSafely(() -> {
                    if (mContext != null) {
                        FloatWindowCommander.DestroyFloatWindow(null);
                    }
                });
            }
        }).register();
    }

    @Override
    public void destroy() {
        // Unsubscribing comes first, so no new event can reach the handler once it is released.
        RxToolKit.release(this);
        if (mSafeHandler != null) {
            mSafeHandler.release();
            mSafeHandler = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }
}
