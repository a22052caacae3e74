/*
 * Dialog asking the user whether to leave the current voice room or keep it. The host supplies two
 * callbacks: whenTurn runs after the room is left, and parentDestroy runs when the user stays,
 * cancels or is refused. Leaving first blocks a seated player while a game is playing and the
 * socket engine isn't settled. After that it exits whichever room context RoomContextHolder holds,
 * checking the Fm context before the Sud one. If there is neither, it tears down the float window
 * or runs whenTurn directly. release() drops both callbacks, and every call site checks them for
 * null.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;

import cybemex.project.AppState;
import cybemex.project.MainApplication;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.engine.SocketEngine;
import cybemex.project.common.floatwindow.FloatWindowCommander;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.hig.sud.context.SudRoomContext;
import cybemex.project.voice.config.LantaRenConfig;
import cybemex.project.voice.utils.PositionHelper;

import roomcontext.RaltaFenContext;
import roomcontext.RoomContextHolder;

public class VoiceTurnRoomDialog extends SafeDialog implements View.OnClickListener {

    private View turn;
    private View keep;
    private Button cancel;

    /**
     * Run once the current room has been left. When needBackLobby is true it runs only after
     * FloatWindowCommander.StopService reports back.
     */
    private Runnable whenTurn;
    /**
     * Run when the user keeps the room, cancels, is blocked from leaving, or the float window
     * can't be destroyed.
     */
    private Runnable parentDestroy;

    public VoiceTurnRoomDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_dialog_float_turn);
        turn = findViewById(R.id.ll_voice_turn_cur_room);
        keep = findViewById(R.id.ll_voice_keep_cur_room);
        cancel = (Button) findViewById(R.id.btn_cancel);
        turn.setOnClickListener(this);
        keep.setOnClickListener(this);
        cancel.setOnClickListener(this);
        initWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initWindow() {
        // Follows the same rule as the share dialog but with 340dp. The fixed width is kept only
        // when it leaves more than a quarter of the screen width free, and otherwise the dialog
        // takes 95% of the screen width.
        int defaultWidth = ScreenUtils.dpToPx(340.0F);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        if (ScreenUtils.getScreenWidth() - defaultWidth > (int) (ScreenUtils.getScreenWidth() * 0.25F)) {
            attributes.width = defaultWidth;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95F);
        }

        getWindow().setAttributes(attributes);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_voice_turn_cur_room) {
            SocketEngine socketEngine = MainApplication.getInstance().getRoomManager().getSocketEngine();
            // A null socket engine counts as settled. Leaving is refused only when all three hold:
            // playing, seated, and the engine reports not settled. The method then returns without
            // calling dismiss() itself.
            boolean needWaitCal = socketEngine == null ? false : !socketEngine.isSettled();
            if (LantaRenConfig.isIsPlaying() && PositionHelper.isUpSeat() && needWaitCal) {
                ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_playing_can_not_leave));
                if (parentDestroy != null) {
                    parentDestroy.run();
                }
                return;
            }
            RoomContextHolder.Companion manager = RoomContextHolder.Companion;
            RaltaFenContext fmContext = manager.getFmContext();
            // An Fm context takes priority, and once it is handled the method returns, so a Sud
            // context or float window is never looked at in the same click.
            if (fmContext != null) {

                // Read before setActive(false) and clear() run below. The exitRoom callback,
                // whenever it fires, therefore uses the value from before the context was reset.
                boolean needBackLobby = fmContext.needBackLobby();

                // whenTurn is reached only through the exitRoom callback. With no room engine the
                // context is still deactivated and cleared, but whenTurn is not run.
                if (fmContext.getRoomEngine() != null) {
                    fmContext.getRoomEngine().exitRoom(() -> {
                        runSafely(() -> {
                            if (needBackLobby) {
                                FloatWindowCommander.StopService((code) -> {
                                    runSafely(() -> {
                                        if (whenTurn != null) {
                                            whenTurn.run();
                                        }
                                    });
                                });

                            } else if (whenTurn != null) {
                                whenTurn.run();
                            }
                        });

                    });
                }

                fmContext.setActive(false);
                fmContext.clear();
                return;
            }
            SudRoomContext sudContext = manager.getSudContext();
            if (sudContext != null) {

                boolean needBackLobby = sudContext.needBackLobby();
                // Follows the same sequence as the Fm branch, except that exitRoom is called on
                // the Sud context itself. Afterwards the bridge is told the championship status is
                // 0 and that the audio room was left.
                sudContext.exitRoom(() -> {
                    runSafely(() -> {
                        if (needBackLobby) {
                            FloatWindowCommander.StopService((code) -> {
                                runSafely(() -> {
                                    if (whenTurn != null) {
                                        whenTurn.run();
                                    }
                                });
                            });
                        } else if (whenTurn != null) {
                            whenTurn.run();
                        }
                    });
                });
                sudContext.setActive(false);
                sudContext.clear();

                /* 当离开房间前发送比赛结束状态为rn 状态0（默认），退出语聊房*/
                UnifiedBridgeHelper.sendChampionshipStatusStatusRN(0);
                UnifiedBridgeHelper.SendLeaveAudioRoomAction();
                return;
            }
            // In small-window style the float window is destroyed first. An error shows its
            // message and runs parentDestroy, and success runs whenTurn. Either way the dialog is
            // dismissed from that callback.
            if (LantaRenConfig.isIsSmallWindowStyle()) {
                FloatWindowCommander.DestroyFloatWindow((e) -> {
                    if (e != null) {
                        ToastUtils.showToast(e.getMessage());

                        if (parentDestroy != null) {
                            parentDestroy.run();
                        }
                    } else {
                        if (whenTurn != null) {
                            whenTurn.run();
                        }
                    }
                    dismiss();
                });
            } else if (AppState.instance.isActive()) {
                if (whenTurn != null) {
                    whenTurn.run();
                }
                dismiss();
            }
        } else if (id == R.id.ll_voice_keep_cur_room) {
            // The room is re-entered before parentDestroy runs and the dialog is dismissed.
            FloatWindowCommander.ReEnterRoom();
            if (parentDestroy != null) {
                parentDestroy.run();
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            if (parentDestroy != null) {
                parentDestroy.run();
            }
            dismiss();
        }
    }

    @Override
    protected void release() {
        // Clears both callbacks so the dialog no longer references the host. Any callback that
        // fires afterwards finds them null and skips them.
        whenTurn = null;
        parentDestroy = null;
    }

    public void setParentDestroy(Runnable parentDestroy) {
        this.parentDestroy = parentDestroy;
    }

    public void setWhenTurn(Runnable whenTurn) {
        this.whenTurn = whenTurn;
    }
}
