/*
 * Drives the seat-application indicator: seat events from EventBus move the rendered
 * SeatApplyState between Idle and Applying, and a SafeHandler timer cancels a pending application
 * after 175 seconds. The applying flag records whether a request is pending, so that detaching or
 * the timeout sends a cancel over the room socket. onAttachView must run before events arrive,
 * since it resumes the handler and registers on EventBus; onDetachView undoes both.
 */
package seat.apply2;

import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.SeatApplyEvent;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import seatstate.SeatApplyState;

import app.seatview.SeatApplyRenderer;

import app.toolkit.ToastUtils;

import mvp.RenderPresenter;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.utils.SafeHandler;

import org.greenrobot.eventbus.ThreadMode;

public class SeatApplyPresenter extends RenderPresenter<SeatApplyRenderer, SeatApplyState> {

    public final SafeHandler handler = new SafeHandler();
    public boolean applying = false;

    @Override
    public void onAttachView(SeatApplyRenderer renderer) {
        handler.resume();
        EventBus.getDefault().register(this);
        renderer.getRenderIntents().observe(this, intent -> {
            handleIntent(intent);
        });
    }

    @Override
    public void onDetachView(SeatApplyRenderer renderer) {
        // Sent before the handler is released, so a pending application is withdrawn when the view
        // detaches.
        if (applying) {
            RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
        }
        handler.release();
        EventBus.getDefault().unregister(this);
    }

    private void handleIntent(EmptyRenderIntent intent) {
        if (intent != null) {
            // Any non-null intent resets to Idle and drops a pending timeout.
            renderData(new SeatApplyState.Idle());
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeatApplyEvent(SeatApplyEvent event) {
        // Clears any earlier timeout first, so at most one is pending. With empty content,
        // position 3 renders Applying(3, icon) and arms a fresh 175000 ms timeout. Position zero
        // or below sends a cancel instead. Non-empty content goes Idle and shows that text.
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(event.content)) {
            if (event.position > 0) {
                applying = true;
                renderData(new SeatApplyState.Applying(event.position, event.icon));
                // Cancel the application if it is still pending after the timeout
                handler.postDelayed(this::onApplyTimeout, 175000);
            } else {
                RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
                applying = false;
                renderData(new SeatApplyState.Idle());
            }
        } else {
            applying = false;
            renderData(new SeatApplyState.Idle());
            ToastUtils.enqueueIfNotEmpty(event.content);
        }
    }

    private void onApplyTimeout() {
        applying = false;
        RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
        renderData(new SeatApplyState.Idle());
        ToastUtils.enqueueResId(R.string.string_seat_apply_overtime);
    }
}
