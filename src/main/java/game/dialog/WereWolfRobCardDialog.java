/*
 * Full-screen, non-cancelable dialog showing two or three role cards that the player can try to
 * grab. Pressing a card sends a rob request for its type and marks the card used on the room
 * context. Results arrive as server messages: a success disables the winning card's button and
 * relabels it, and a none result flags a card as gone, so later presses on it only show a failure
 * toast. A countdown started by showDialog closes the dialog when it runs out.
 */
package game.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.old.view.CountDownView2;

import app.toolkit.RxToolKit;
import app.config2.WindowUtils;
import app.werewolf.WereWolfManifestHelper;

import match.WereWolfMessageBase;

import werewolf.WereWolfRoomContext;

public class WereWolfRobCardDialog extends SafeDialog
        implements CountDownView2.FinishListener, WereWolfMessageBase {

    public static final String TAG = "WereWolfRobCardDialog";
    public final Button leftButton;
    public final Button midButton;
    public final Button rightButton;
    public final String leftCardType;
    public final String rightCardType;
    public final String midCardType;
    public final TextView countdownText;
    public CountDownView2 timer;
    /**
     * Set by a none result for the matching card. While set, pressing that card shows a failure
     * toast instead of sending a request.
     */
    public boolean leftCardNone;
    public boolean rightCardNone;
    public boolean midCardNone;
    /**
     * Set by the first card press and not cleared anywhere in this class, so each dialog sends at
     * most one rob request.
     */
    public boolean requesting;
    /**
     * Set once any card's result is success. After that, none results no longer mark cards as
     * gone.
     */
    public boolean robbed;

    public WereWolfRobCardDialog(@NonNull WereWolfRoomContext roomContext, String leftType, String midType, String rightType) {
        super(roomContext.getAndroidContext(), R.style.DarkDialog);
        setContentView(R.layout.layout_werewolf_dialog_rob_card_new);
        countdownText = findViewById(R.id.id_werewolf_base_dialog_countdown);
        leftCardType = leftType;
        midCardType = midType;
        rightCardType = rightType;
        View midcard = findViewById(R.id.id_werewolf_mid_card_container);
        // An empty middle type hides the whole middle card container, leaving a two-card layout.
        if (TextUtils.isEmpty(midType)) {
            midcard.setVisibility(View.GONE);
        } else {
            midcard.setVisibility(View.VISIBLE);
        }
        leftButton = findViewById(R.id.id_werewolf_rob_left_card);
        ImageView leftCard = findViewById(R.id.id_werewolf_left_card);
        midButton = findViewById(R.id.id_werewolf_rob_mid_card);
        ImageView midCard = findViewById(R.id.id_werewolf_mid_card);
        rightButton = findViewById(R.id.id_werewolf_rob_right_card);
        ImageView rightCard = findViewById(R.id.id_werewolf_right_card);
        WereWolfManifestHelper.INSTANCE.loadIconImage(leftCard, leftType);
        WereWolfManifestHelper.INSTANCE.loadIconImage(rightCard, rightType);
        WereWolfManifestHelper.INSTANCE.loadIconImage(midCard, midType);
        // Each rob button stays visible only when hasCard on the room context returns true for
        // that button's card type.
        if (!roomContext.hasCard(leftType)) {
            leftButton.setVisibility(View.GONE);
        }
        if (!roomContext.hasCard(rightType)) {
            rightButton.setVisibility(View.GONE);
        }
        if (!roomContext.hasCard(midType)) {
            midButton.setVisibility(View.GONE);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Full-screen size is set here and again through WindowUtils below. Dimming is set to zero
        // so nothing behind the transparent window is darkened.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        leftButton.setOnClickListener((v) -> onLeftCardClick(leftType, roomContext, v));
        midButton.setOnClickListener((v) -> onMidCardClick(midType, roomContext, v));
        rightButton.setOnClickListener((v) -> onRightCardClick(rightType, roomContext, v));
        initListener();
        WindowUtils.setWindowSize(getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.setTransparentWindow(getWindow());
        if (getWindow() != null) {
            getWindow().setDimAmount(0.0f);
        }
    }

    private void onLeftCardClick(String type, WereWolfRoomContext context, View v) {
        if (leftCardNone) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_rob_card_failed)).run();
            return;
        }
        // The request and the local userCard call run only on the first press of any card, because
        // requesting is shared by all three buttons.
        if (!requesting) {
            requesting = true;
            RoomSocketEngineHelper.robCardApplyRole(type);
            context.userCard(type);
        }
    }

    private void onMidCardClick(String type, WereWolfRoomContext context, View v) {
        if (midCardNone) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_rob_card_failed)).run();
            return;
        }
        if (!requesting) {
            requesting = true;
            RoomSocketEngineHelper.robCardApplyRole(type);
            context.userCard(type);
        }
    }

    private void onRightCardClick(String type, WereWolfRoomContext context, View v) {
        if (rightCardNone) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_rob_card_failed)).run();
            return;
        }
        if (!requesting) {
            requesting = true;
            RoomSocketEngineHelper.robCardApplyRole(type);
            context.userCard(type);
        }
    }

    public final void disableLeftButton() {
        leftButton.setEnabled(false);
        leftButton.setBackgroundResource(R.drawable.ic_btn_bg_gray_big);
    }

    public final void disableRightButton() {
        rightButton.setEnabled(false);
        rightButton.setBackgroundResource(R.drawable.ic_btn_bg_gray_big);
    }

    public final void disableMidButton() {
        midButton.setEnabled(false);
        midButton.setBackgroundResource(R.drawable.ic_btn_bg_gray_big);
    }

    public final void initListener() {
        // Subscribes this dialog to ServerMessageEvent, and each event is handled inside
        // runSafely.
        RxToolKit.createFromObject(this, ServerMessageEvent.class)
                .action(it -> onServerMessage(it)).build();
    }

    private void onServerMessage(ServerMessageEvent event) {
        runSafely(() -> handleRobResult(event));
    }

    private void handleRobResult(ServerMessageEvent event) {
        // Only werewolf events of type apply_role_result matter. The payload's card_type picks the
        // card, and its type field gives success or none.
        if (!event.isWereWolf()) return;
        if (TextUtils.equals(event.type, "apply_role_result")) {
            String type = event.payload.optString("type");
            String cardType = event.payload.optString("card_type");
            if (TextUtils.equals(cardType, leftCardType)) {
                if (TextUtils.equals(type, "success")) {
                    robbed = true;
                    disableLeftButton();
                    setRobbedText(leftButton);
                }
                // Example: if the left card has already succeeded, robbed is true, so a later none
                // for the left card leaves leftCardNone false.
                if (TextUtils.equals(type, "none") && !robbed) {
                    leftCardNone = true;
                }
            }
            // These are separate ifs, not else-if, so if two positions carry the same card type,
            // one result updates both of them.
            if (TextUtils.equals(cardType, rightCardType)) {
                if (TextUtils.equals(type, "success")) {
                    robbed = true;
                    disableRightButton();
                    setRobbedText(rightButton);
                }
                if (TextUtils.equals(type, "none") && !robbed) {
                    rightCardNone = true;
                }
            }
            // The middle card is matched only when its type is non-empty, so an empty card_type in
            // the payload never updates the hidden middle card.
            if (!TextUtils.isEmpty(midCardType) && TextUtils.equals(cardType, midCardType)) {
                if (TextUtils.equals(type, "success")) {
                    robbed = true;
                    disableMidButton();
                    setRobbedText(midButton);
                }
                if (TextUtils.equals(type, "none") && !robbed) {
                    midCardNone = true;
                }
            }
        }
    }

    public final void setRobbedText(Button button) {
        if (button != null) {
            button.setText(R.string.apply_role_has_rob);
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    public void release() {
        RxToolKit.publish(this);
        // Cancelling and clearing the timer stops a running countdown from dismissing the dialog
        // afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void showDialog(int timeout) {
        // A negative timeout only logs and returns without showing. Zero shows the dialog with the
        // countdown hidden. A positive value such as 15 shows it and counts down from 15 using the
        // room_timer_second format; when the countdown ends it calls onFinish, which dismisses.
        if (timeout < 0) {
            Log.i(TAG, "showDialog: seconds < 0");
            return;
        }
        if (!isShowing()) {
            show();
        }
        if (timeout != 0) {
            countdownText.setVisibility(View.VISIBLE);
            // A repeat call cancels the old countdown before starting a new one, so only one timer
            // can reach onFinish.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownView2(countdownText, timeout, this);
            timer.setFormatResId(R.string.room_timer_second);
            timer.start();
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }
}
