package cybemex.project.voice.minigame.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.minigame.MiniGameConstant;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameOverForConsole;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.RxToolKit;
import cybemex.project.voice.minigame.MiniGameContext;
import gameevents.LeaveEvent;

/**
 * Result of a console round (one player against the machine): win, loss or draw, the score, and
 * how long the round took. Play again asks the server for the next round; leave closes the game.
 */
public class MiniGameConsoleFinishDialog extends SafeDialog {

    public MiniGameConsoleFinishDialog(MiniGameContext gameContext, MiniGameOverForConsole result, long costMillis) {
        super(gameContext.getContext());
        Context context = gameContext.getContext();
        setCancelable(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(android.R.color.white);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView resultView = new TextView(context);
        resultView.setTextSize(22);
        root.addView(resultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView detailView = new TextView(context);
        root.addView(detailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button againButton = new Button(context);
        againButton.setText(R.string.mini_game_finish_again);
        root.addView(againButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button leaveButton = new Button(context);
        leaveButton.setText(R.string.mini_game_finish_leave);
        root.addView(leaveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        String self = GlobalUserState.getGlobalState().getUserId();
        if (result.isTie()) {
            resultView.setText(R.string.mini_game_finish_tie);
        } else if (result.isWin(self)) {
            resultView.setText(R.string.mini_game_finish_win);
        } else {
            resultView.setText(R.string.mini_game_finish_lose);
        }
        // The cost is in milliseconds and shown in whole seconds.
        detailView.setText(context.getString(R.string.mini_game_finish_console_detail, result.score, costMillis / 1000));

        againButton.setOnClickListener(v -> {
            dismiss();
            gameContext.sendMessage(MiniGameConstant.REPLAY, MiniGameConstant.EMPTY_JSON_STRING);
        });
        leaveButton.setOnClickListener(v -> {
            dismiss();
            RxToolKit.register(new LeaveEvent());
        });
    }

    @Override
    public void release() {
    }
}
