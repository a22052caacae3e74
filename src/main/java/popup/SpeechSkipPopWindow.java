package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import werewolf.WereWolfRoomContext;

/**
 * Shown while this player speaks in turn: the seconds left of the turn and a skip button, which
 * ends the speech at once (end_speech to the room's server).
 */
public class SpeechSkipPopWindow extends PopupWindow {

    public final WereWolfRoomContext roomContext;
    public final int position;
    public final TextView countDownText;
    public final View skipButton;
    private int secondsLeft;
    private final Runnable tick = this::onTick;

    /**
     * @param position one-based seat of the speaker
     * @param duration the turn's length in milliseconds
     */
    public SpeechSkipPopWindow(WereWolfRoomContext roomContext, int position, long duration) {
        super(roomContext.getAndroidContext());
        this.roomContext = roomContext;
        this.position = position;
        this.secondsLeft = (int) (duration / 1000);
        Context context = roomContext.getAndroidContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_werewolf_speech_skip, null);
        countDownText = view.findViewById(R.id.speech_skip_countdown);
        skipButton = view.findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(v -> skip());
        setContentView(view);
        setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        updateText();
    }

    public void showSkip(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            roomContext.post(tick, 1000);
        }
    }

    public void dismissSkip() {
        roomContext.remove(tick);
        if (isShowing()) {
            dismiss();
        }
    }

    private void skip() {
        RoomSocketEngineHelper.sendEmptyType("end_speech");
        dismissSkip();
    }

    private void onTick() {
        secondsLeft--;
        if (secondsLeft <= 0) {
            dismissSkip();
            return;
        }
        updateText();
        roomContext.post(tick, 1000);
    }

    private void updateText() {
        countDownText.setText(OnlineStatusFormatter.getFormattedString(R.string.room_timer_second, Integer.toString(secondsLeft)));
    }
}
