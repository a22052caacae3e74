package cybemex.project.voice.lobby;

import android.app.AlertDialog;
import android.content.Context;

import com.R;

import cybemex.project.common.utils.MessageUtils;

/**
 * The lobby's "my game records" (the record button of LobbyMainViewUI) for a user. The records
 * themselves come from no request the app makes, so the dialog says there are none yet.
 */
public class LorreNoRecordDialog extends AlertDialog {

    public final String userId;

    public LorreNoRecordDialog(Context context, String userId) {
        super(context);
        this.userId = userId;
        setTitle(MessageUtils.getString(R.string.str_lobby_my_game_record));
        setMessage(MessageUtils.getString(R.string.str_lobby_no_game_record));
        setCanceledOnTouchOutside(true);
    }
}
