/*
 * Drives the seat-application view from SeatApplyEvent bus events. It shows a pending state with a
 * timeout, hides it on cancel, dismissal or an error message, and sends a cancel upstream when the
 * application ends unanswered. onViewAttached must run first to register on the bus and resume the
 * handler; onViewDetached undoes both.
 */
package cybemex.project.common.seatapply.presenter;

import android.text.TextUtils;

import com.R;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderPresenter;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.SeatApplyEvent;
import cybemex.project.common.seatapply.view.SeatApplyView;
import cybemex.project.common.utils.SafeHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import state.SeatApplyState;

public class SeatApplyViewPresenter extends RenderPresenter<SeatApplyView, SeatApplyState> {

    private SafeHandler handler = new SafeHandler();
    /**
     * True between a shown application and its resolution, timeout or cancel. It decides whether
     * detaching must send a cancel.
     */
    private boolean seatApplying = false;

    public SeatApplyViewPresenter() {

    }

    private void onIntentDismissed(EmptyRenderIntent intent) {
        if (intent != null) {
            render(new SeatApplyState.SeatApplyStateHidden());
            // Drops the pending timeout so it cannot fire after the view was dismissed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs when no answer arrived in time. It clears the flag, tells the server the application is
     * cancelled, hides the view and shows the overtime toast.
     */
    private void onApplyTimeout() {
        seatApplying = false;
        RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
        render(new SeatApplyState.SeatApplyStateHidden());
        ToastUtils.showToast(R.string.string_seat_apply_overtime);
    }

    @Override
    protected void onViewAttached(SeatApplyView view) {
        handler.resume();
        EventBus.getDefault().register(this);
        view.getIntents().observe(this, this::onIntentDismissed);
    }

    @Override
    protected void onViewDetached(SeatApplyView view) {
        if (seatApplying) {
            RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
        }
        handler.release();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatApplyEvent event) {
        // Any new event replaces the previous timeout, so only the latest application can time
        // out.
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(event.content)) {
            // An empty content with a positive position starts a new application. For example,
            // position 2 shows the pending state for seat 2 and arms the timeout.
            if (event.position > 0) {
                seatApplying = true;
                render(new SeatApplyState.SeatApplyStateShown(event.position, event.icon));
                // Fires onApplyTimeout after a delay of 175000 unless another event or a dismissal
                // clears it first.
                handler.postDelayed(() -> onApplyTimeout(), 175000);
            } else {
                // A zero or negative position with no content ends the application: it sends a
                // cancel upstream and hides the view.
                RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
                seatApplying = false;
                render(new SeatApplyState.SeatApplyStateHidden());
            }
        } else {
            // Non-empty content ends the application and shows the content text as a toast, with
            // no cancel sent.
            seatApplying = false;
            render(new SeatApplyState.SeatApplyStateHidden());
            ToastUtils.showToast(event.content);
        }
    }
}
