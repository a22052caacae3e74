package cybemex.project.voice.lobby;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.R;
import com.cybemex.lib_common.old.model.action.ServerGameMiNiReecords;

import api.ApiManager;
import cybemex.project.common.utils.MessageUtils;

/**
 * The lobby's past game records (the history button of LobbyMainViewUI) for a user: the user's
 * mini games (/game/mini_game_history), newest first, a row each (the game, won or lost against
 * whom, when), or "No game records yet".
 */
public class LorreNoHistoryRecordDialog extends AlertDialog {

    public final String userId;

    public LorreNoHistoryRecordDialog(Context context, String userId) {
        super(context);
        this.userId = userId;
        setTitle(MessageUtils.getString(R.string.str_lobby_old_game_record));
        LinearLayout rows = LorreNoRecordDialog.rows(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        setView(scroll);
        setCanceledOnTouchOutside(true);
        ApiManager.fetchMiniGameHistory("20", "0", (records, e) -> rows.post(() -> {
            if (e != null) {
                LorreNoRecordDialog.addRow(rows, e.getMessage() == null ? String.valueOf(e) : e.getMessage());
                return;
            }
            if (records == null || records.data == null || records.data.isEmpty()) {
                LorreNoRecordDialog.addRow(rows, MessageUtils.getString(R.string.str_lobby_no_game_record));
                return;
            }
            for (ServerGameMiNiReecords.MiNiGameData game : records.data) {
                // the opponent's isWin: the user won when the opponent didn't
                boolean won = game.opponent != null && Boolean.FALSE.equals(game.opponent.isWin);
                String when = game.created_at == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", game.created_at).toString();
                LorreNoRecordDialog.addRow(rows, MessageUtils.getString(won ? R.string.str_lobby_record_won : R.string.str_lobby_record_lost,
                        game.type, game.opponent == null ? "" : game.opponent.name, when));
            }
        }));
    }
}
