/*
 * Non-cancelable prompt shown when switching rooms, with options to leave the current room, keep
 * it, or cancel. All clicks go through onClick. Leaving can finish asynchronously, and its result
 * reaches OnTurnResultListener as true or false on the UI thread. Keeping and cancelling run the
 * optional dismiss callback and close the dialog.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.config2.RoomGameChecker;
import app.room2.ChatManager;
import app.room2.LantaRenController2;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

/**
 * 切换房间提醒Dialog
 */
public class VoiceTurnRoomDialog extends SafeDialog implements View.OnClickListener {

    public final View curRoomView;
    public final View keepRoomView;
    public final Button cancelButton;

    /**
     * Gets true once the float window has been torn down, and false from the closed-mic room path
     * and the audio-game path.
     */
    public OnTurnResultListener onResultListener;
    /**
     * Run by keep and cancel, and by the small-window path when it reports an error.
     */
    public Runnable onDismissCallback;

    public interface OnTurnResultListener {
        void onTurnResult(boolean isTurn);
    }

    //////////////////////////////////////////////////////////////////////////////////
    // 公开API：生命周期与配置
    //////////////////////////////////////////////////////////////////////////////////

    public VoiceTurnRoomDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_dialog_float_turn);

        this.curRoomView = findViewById(R.id.ll_voice_turn_cur_room);
        this.keepRoomView = findViewById(R.id.ll_voice_keep_cur_room);
        this.cancelButton = findViewById(R.id.btn_cancel);

        curRoomView.setOnClickListener(this);
        keepRoomView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        initWindow();
        // Back presses and outside taps do not close the dialog, so one of the three buttons must
        // be used.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnDismissCallback(Runnable onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
    }

    public void setOnResultListener(OnTurnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    //////////////////////////////////////////////////////////////////////////////////
    // 事件处理
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_voice_turn_cur_room) {
            // Leaving has three paths. With a room controller, the mic is closed, the room is
            // reset and the result waits for the room model's listener. Without one, small-window
            // style destroys the float window and reports through handleTurnError. Otherwise only
            // an audio game reports false and closes. In any other case the click does nothing and
            // the dialog stays.
            LantaRenController2 roomController = ChatManager.Companion.getRoomController();
            if (roomController != null) {
                // Read before closeMic is called. It decides whether the float window is
                // torn down once the room closes.
                boolean shouldCloseMic = roomController.isMicOpen();
                roomController.closeMic();
                roomController.resetRoom();
                // This branch does not dismiss; dispatchTurnResult posts the result to the UI
                // thread later.
                roomController.getRoomModel().setListener(() -> dispatchTurnResult(shouldCloseMic));
            } else if (LantaRenConfig.isIsSmallWindowStyle()) {
                FloatWindowCommander.DestroyFloatWindow(getContext(), this::handleTurnError);
            } else {
                if (RoomGameChecker.INSTANCE.isAudioGame()) {
                    if (onResultListener != null) {
                        onResultListener.onTurnResult(false);
                    }
                    dismiss();
                }
            }
        } else if (id == R.id.ll_voice_keep_cur_room) {
            // ReEnterRoom runs before the callback and the dismissal.
            FloatWindowCommander.ReEnterRoom();
            if (onDismissCallback != null) {
                onDismissCallback.run();
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            if (onDismissCallback != null) {
                onDismissCallback.run();
            }
            dismiss();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    // UI设置
    //////////////////////////////////////////////////////////////////////////////////

    public final void initWindow() {
        // Uses 340dp if that leaves more than a quarter of the screen free, otherwise 95% of the
        // width. A 1080px screen at 3x gives 1020px and leaves 60 < 270, so the width is 1026px.
        int preferredWidth = DensityUtils.dp2px(340.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int spacePercent = (int) (DensityUtils.screenWidth() * 0.25f);
        int leftSpace = DensityUtils.screenWidth() - preferredWidth;
        if (leftSpace > spacePercent) {
            params.width = preferredWidth;
        } else {
            params.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    //////////////////////////////////////////////////////////////////////////////////
    // 结果回调
    //////////////////////////////////////////////////////////////////////////////////

    private void dispatchTurnResult(boolean shouldCloseMic) {
        UiThread2.postSafely(() -> handleTurnResult(shouldCloseMic));
    }

    /**
     * Completion of DestroyFloatWindow: an error shows its message as a toast and takes the
     * dismiss-callback route, while null counts as success and reports true. Both cases close the
     * dialog.
     */
    private void handleTurnError(Exception error) {
        if (error != null) {
            ToastUtils.enqueueIfNotEmpty(error.getMessage());
            if (onDismissCallback != null) {
                onDismissCallback.run();
            }
            dismiss();
        } else {
            if (onResultListener != null) {
                onResultListener.onTurnResult(true);
            }
            dismiss();
        }
    }

    private void handleTurnResult(boolean shouldCloseMic) {
        // If the mic was open, the float window is destroyed right away and true is reported only
        // after that finishes; if it was closed, false is reported at once.
        if (shouldCloseMic) {
            FloatWindowCommander.DestroyFloatWindowImmediately(getContext(), this::onFloatWindowDestroyed);
        } else {
            if (onResultListener != null) {
                onResultListener.onTurnResult(false);
            }
        }
    }

    private void onFloatWindowDestroyed(Integer code) {
        // The result code is ignored; any completion counts as confirmed and is posted to the UI
        // thread.
        UiThread2.postSafely(this::notifyConfirmed);
    }

    private void notifyConfirmed() {
        if (onResultListener != null) {
            onResultListener.onTurnResult(true);
        }
    }

    @Override
    public void release() {
        // Async results that arrive later then find null listeners and report nothing.
        this.onResultListener = null;
        this.onDismissCallback = null;
    }
}
