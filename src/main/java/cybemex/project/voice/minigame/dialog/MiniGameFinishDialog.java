package cybemex.project.voice.minigame.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.minigame.MiniGameConstant;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameNotify;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameOver;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameReplay;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.RxToolKit;
import cybemex.project.voice.minigame.MiniGameContext;
import gameevents.ChatEvent;
import gameevents.LeaveEvent;

/**
 * Result of a two-player mini game: win, loss or draw with the score change, and the choices
 * after it: play again (asks the opponent for a replay), a new opponent, chat with the opponent
 * or leave. Replay requests and notices from the opponent update the text while it is open.
 */
public class MiniGameFinishDialog extends SafeDialog {

    private final MiniGameContext gameContext;
    private final TextView resultView;
    private final TextView scoreView;
    private final TextView stateView;
    private final Button againButton;
    private final Button changeButton;

    public MiniGameFinishDialog(MiniGameContext gameContext, MiniGameOver finish, MiniGameOver.ScoreData scoreData, boolean opponentLeft) {
        super(gameContext.getContext());
        this.gameContext = gameContext;
        Context context = gameContext.getContext();
        setCancelable(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(android.R.color.white);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // wide enough for the choices' labels on one line each
        root.setMinimumWidth(padding * 16);

        resultView = addText(root, 22);
        scoreView = addText(root, 16);
        stateView = addText(root, 14);
        againButton = addButton(root, R.string.mini_game_finish_again);
        changeButton = addButton(root, R.string.mini_game_finish_change_opponent);
        Button chatButton = addButton(root, R.string.mini_game_finish_chat);
        Button leaveButton = addButton(root, R.string.mini_game_finish_leave);
        setContentView(root);

        String self = GlobalUserState.getGlobalState().getUserId();
        if (finish == null || finish.isTie()) {
            resultView.setText(R.string.mini_game_finish_tie);
        } else if (finish.isWin(self)) {
            resultView.setText(R.string.mini_game_finish_win);
        } else {
            resultView.setText(R.string.mini_game_finish_lose);
        }
        if (finish != null && !TextUtils.isEmpty(finish.overReason())) {
            stateView.setText(finish.overReason());
        }
        if (scoreData != null) {
            String change = scoreData.changeVal >= 0 ? "+" + scoreData.changeVal : String.valueOf(scoreData.changeVal);
            scoreView.setText(TextUtils.isEmpty(scoreData.msg) ? change : scoreData.msg + " " + change);
        }
        if (opponentLeft) {
            onOpponentLeft();
        }

        againButton.setOnClickListener(v -> {
            gameContext.sendMessage(MiniGameConstant.REPLAY, MiniGameConstant.EMPTY_JSON_STRING);
            againButton.setEnabled(false);
        });
        changeButton.setOnClickListener(v -> gameContext.changeOppoAtGameOver());
        chatButton.setOnClickListener(v -> {
            dismiss();
            RxToolKit.register(new ChatEvent());
        });
        leaveButton.setOnClickListener(v -> {
            dismiss();
            RxToolKit.register(new LeaveEvent());
        });
    }

    private TextView addText(LinearLayout root, int sp) {
        TextView view = new TextView(root.getContext());
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private Button addButton(LinearLayout root, int textRes) {
        Button button = new Button(root.getContext());
        button.setText(textRes);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void onOpponentLeft() {
        stateView.setText(R.string.mini_game_finish_opponent_left);
        againButton.setEnabled(false);
    }

    /**
     * A notice from the server or the opponent; its message is shown as it is.
     */
    public void updateNotify(MiniGameNotify notify) {
        if (notify != null && !TextUtils.isEmpty(notify.msg)) {
            stateView.setText(notify.msg);
        }
    }

    /**
     * The opponent asked for a replay, a game change or a new opponent.
     */
    public void updateState(MiniGameReplay replay) {
        if (replay == null || TextUtils.equals(replay.user_id, GlobalUserState.getGlobalState().getUserId())) {
            return;
        }
        if (replay.replay) {
            stateView.setText(R.string.mini_game_finish_opponent_again);
        } else if (replay.change_game) {
            stateView.setText(R.string.mini_game_finish_opponent_change_game);
        } else if (replay.change_oppo) {
            onOpponentLeft();
        }
    }

    /**
     * The server paired both players for another game: the names are shown and the choices become
     * accept (play again) or leave.
     */
    public void turnIntoChangeGame(String selfName, String selfAvatar, String opponentName, String opponentAvatar) {
        resultView.setText(getContext().getString(R.string.mini_game_finish_change_game_vs, selfName, opponentName));
        scoreView.setText("");
        stateView.setText(R.string.mini_game_finish_opponent_change_game);
        againButton.setEnabled(true);
        changeButton.setEnabled(false);
    }

    @Override
    public void release() {
    }
}
