package cybemex.project.voice.lobby;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.model.UserInfoResult;

import java.util.List;

import api.ApiManager;
import cybemex.project.common.utils.MessageUtils;

/**
 * The lobby's "my game records" (the record button of LobbyMainViewUI) for a user: the user's
 * figures per mini game (/user/info's mini_game_datas.pop), a row each, or "No game records yet".
 */
public class LorreNoRecordDialog extends AlertDialog {

    public final String userId;

    public LorreNoRecordDialog(Context context, String userId) {
        super(context);
        this.userId = userId;
        setTitle(MessageUtils.getString(R.string.str_lobby_my_game_record));
        LinearLayout rows = rows(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        setView(scroll);
        setCanceledOnTouchOutside(true);
        ApiManager.getUserInfo(userId, (result, e) -> rows.post(() -> {
            if (e != null) {
                addRow(rows, e.getMessage() == null ? String.valueOf(e) : e.getMessage());
                return;
            }
            List<UserInfoResult.MiniGameDatasPopItem> pop = result == null || result.mini_game_datas == null ? null : result.mini_game_datas.pop;
            if (pop == null || pop.isEmpty()) {
                addRow(rows, MessageUtils.getString(R.string.str_lobby_no_game_record));
                return;
            }
            for (UserInfoResult.MiniGameDatasPopItem item : pop) {
                addRow(rows, MessageUtils.getString(R.string.str_lobby_record_figures, item.name,
                        item.count == null ? 0 : item.count.total, item.count == null ? 0 : item.count.win,
                        item.count == null ? 0 : item.count.lost, item.level == null ? 0 : item.level.val));
            }
        }));
    }

    /** The dialog's list: a vertical column of text rows. */
    static LinearLayout rows(Context context) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        rows.setPadding(pad, pad / 2, pad, pad / 2);
        return rows;
    }

    static void addRow(LinearLayout rows, String text) {
        TextView row = new TextView(rows.getContext());
        row.setText(text);
        row.setTextSize(15);
        row.setPadding(0, 8, 0, 8);
        rows.addView(row);
    }
}
