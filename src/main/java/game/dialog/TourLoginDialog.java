/*
 * Prompt that can't be dismissed by back or by outside taps. Its confirm button leaves the audio
 * room, sends a "leave" request, then logs out and opens the login route; the close icon only
 * dismisses.
 */
package game.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import app.socket3.SocketCallback;

import werewolf.WereWolfRoomContext;

/**
 * 游客提示登录Dialog
 */
public class TourLoginDialog extends SafeDialog{

    public TourLoginDialog(@NonNull Context context,WereWolfRoomContext roomContext) {
        super(context, R.style.DarkDialog);
        initView(context,roomContext);
    }

    private void onExitClicked(WereWolfRoomContext roomContext,View v) {
        // The same callback is passed for both outcomes of the leave request, so logout and the
        // login navigation run whether it succeeds or fails.
        SocketCallback callback = (code,message)->{
            MainApplication.get().getMainContext().logout();
            ARouter.getInstance().build("/login/activity_login").navigation();
        };
        // The leave request is sent only once the audio room exit calls back, and the dialog
        // closes at once without waiting for either.
        roomContext.exitAudioRoom(()->{
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave",null,callback,callback);
        });
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void release() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initView(Context context, WereWolfRoomContext roomContext) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_tips_tour_login, null);
        setContentView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rootView.findViewById(R.id.btn_confirm).setOnClickListener(v->onExitClicked(roomContext,v));
        rootView.findViewById(R.id.iv_close).setOnClickListener(v->onCloseClicked(v));
    }
}
