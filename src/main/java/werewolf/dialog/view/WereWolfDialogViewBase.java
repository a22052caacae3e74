/*
 * Presents a timed in-room dialog: the constructor inflates one layout and builds its top text, a
 * middle part and a bottom part from a config, and showCountdown starts a countdown, centres the
 * view in the parent and notifies the room context. When the countdown finishes, postTimeout hands
 * onTimeout to roomContext.post, which runs onBeforeDismiss and then dismiss. dismiss tears the
 * views down, re-enables the room's top and bottom actions, and reports to the dismiss listener
 * and the result callback. The showing flag makes a repeated show or dismiss return early.
 */
package werewolf.dialog.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.view.CountDownView2;

import app.werewolf.vote.DismissListener;
import app.werewolf.vote.ResultListener;
import app.werewolf.vote.TimedDialog;

import werewolf.WereWolfRoomContext;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;

public class WereWolfDialogViewBase implements TimedDialog {

    /**
     * Set by showCountdown and cleared by dismiss; it stops either of them from running twice in a
     * row.
     */
    public boolean showing;

    /**
     * Called once by dismiss and then cleared, so a later dismiss cannot notify it again.
     */
    public DismissListener onDismissListener;

    public final FrameLayout parent;
    public final WereWolfRoomContext roomContext;

    public final View baseView;
    public final TextView topText;
    public final TextView topCountdown;
    public final View topBar;
    /**
     * Null until the first show with a positive time; release cancels it only when it is set.
     */
    public CountDownView2 countDownTimer;
    public final FrameLayout midContainer;
    public final FrameLayout bottomContainer;
    /**
     * Created anew by each showContainer call; it holds the background and baseView, and release
     * removes it from the parent.
     */
    public FrameLayout container;

    public WereWolfDialogViewBaseBottom bottomPart;
    public WereWolfDialogViewBaseMid midPart;

    public WereWolfDialogViewBase(
            @NonNull WereWolfRoomContext roomContext,
            @NonNull FrameLayout parent,
            WereWolfDialogViewConfig config) {
        this.roomContext = roomContext;
        this.parent = parent;

        // Inflated without a root, so baseView joins the view hierarchy only when showContainer
        // adds it to a container.
        baseView = View.inflate(parent.getContext(), R.layout.layout_werewolf_dialog_view_base, null);

        topText = baseView.findViewById(R.id.id_top_text);
        topCountdown = baseView.findViewById(R.id.id_top_countdown);
        topBar = baseView.findViewById(R.id.top);
        midContainer = baseView.findViewById(R.id.mid);
        bottomContainer = baseView.findViewById(R.id.bottom);


        // Must run after the view lookups above, because the init methods use topBar, topText,
        // midContainer and bottomContainer.
        initViews(config);
    }

    /**
     * Last value given to the tick listener, reported to the result callback on dismiss; it stays
     * 0 if no tick arrives.
     */
    public int remainingSeconds;

    private void onTimeout() {
        onBeforeDismiss();
        this.dismiss();
    }

    private void postTimeout() {
        // Runs as the countdown's finish callback; posting defers the teardown through the room
        // context instead of running it inside that callback.
        roomContext.post(WereWolfDialogViewBase.this::onTimeout);
    }

    private void setRemainingSeconds(int seconds) {
        remainingSeconds = seconds;
    }

    @Override
    public void showCountdown(int time, DismissListener dismissListener) {
        if (showing) {
            return;
        }
        showing = true;

        this.onDismissListener = dismissListener;

        // The countdown, the container and the show notification happen only for a positive time.
        if (time > 0) {
            // The finish callback is postTimeout and each tick stores its seconds value, so
            // remainingSeconds follows the displayed count.
            countDownTimer = new CountDownView2(topCountdown, time, WereWolfDialogViewBase.this::postTimeout);
            countDownTimer.setFormatResId(R.string.room_timer_second);
            countDownTimer.setTickListener(WereWolfDialogViewBase.this::setRemainingSeconds);
            countDownTimer.start();

            // The container goes on screen before selection starts, and the room context hears of
            // the show last.
            showContainer();
            if (midPart.needSelect()) {
                midPart.startSelect();
            }
            roomContext.handleClientActionDialogViewBaseShow(new ClientActionDialogViewBaseShow(midPart.needSelect()));
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        // Cleared first so that any dismiss call made during the steps below returns at the guard.
        showing = false;

        release();

        if (roomContext != null) {
            roomContext.handleClientActionAbleTop();
            roomContext.handleClientActionAbleBottom();
            // This needSelect value is read after release has ended selection and destroyed the
            // middle part.
            roomContext.handleClientActionDialogViewBaseDismiss(new ClientActionDialogViewBaseDismiss(midPart.needSelect()));
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
            onDismissListener = null;
        }
        // resultCallback is kept after this call; hasResult is true once setResultCallback has
        // run, unless setHasResult changed it later.
        if (resultCallback != null) {
            resultCallback.onResult(hasResult, remainingSeconds);
        }

    }

    // Hook run when the countdown runs out, before the dialog is dismissed.
    public void onBeforeDismiss() {

    }

    /**
     * Copying countDownTimer to a local first makes the null check and the cancel act on the same
     * object; selection is ended before the middle part is destroyed.
     */
    public final void release() {
        parent.removeView(container);
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        if (midPart.needSelect()) {
            midPart.endSelect();
        }
        midPart.destroy();
    }

    /**
     * Order matters: initBottom passes midPart to the bottom part, so initMid must run before it
     * or the bottom part would get null.
     */
    public final void initViews(WereWolfDialogViewConfig config) {
        initTop(config);
        initMid(config);
        initBottom(config);
    }

    public final void initBottom(WereWolfDialogViewConfig config) {
        bottomPart = new WereWolfDialogViewBaseBottom(this, midPart, roomContext, bottomContainer, config);
    }

    public final void initMid(WereWolfDialogViewConfig config) {
        midPart = new WereWolfDialogViewBaseMid(roomContext, midContainer, config);
    }

    public final void initTop(WereWolfDialogViewConfig config) {
        // A missing config or top section hides the whole top bar; otherwise empty top text hides
        // only the text view.
        if (config == null || config.top == null) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(config.top.text)) {
                topText.setVisibility(View.GONE);
            } else {
                topText.setVisibility(View.VISIBLE);
                topText.setText(config.top.getText());
            }
        }
    }

    public ResultListener resultCallback;
    public boolean hasResult;

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    /**
     * Also sets hasResult to true, so call setHasResult after this if the result should be
     * reported as false.
     */
    public void setResultCallback(ResultListener resultCallback) {
        this.hasResult = true;
        this.resultCallback = resultCallback;
    }

    public final void showContainer() {
        // Height keeps a 210 by 329 ratio to the parent's width using integer division, e.g. width
        // 630 gives 630 * 329 / 210 = 987; a parent not yet laid out has width 0 and gives a 0 by
        // 0 base view.
        final int width = parent.getWidth();
        final int height = width * 329 / 210;
        container = new FrameLayout(baseView.getContext());
        container.setBackgroundResource(R.drawable.ico_werewolf_dialog_view_base_bg);
        // The container fills the parent and draws the background, while the base view sits
        // centred inside it at the computed size.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams baseParams = new FrameLayout.LayoutParams(width, height);
        baseParams.gravity = Gravity.CENTER;
        container.addView(baseView, baseParams);
        parent.addView(container, containerParams);
    }
}
