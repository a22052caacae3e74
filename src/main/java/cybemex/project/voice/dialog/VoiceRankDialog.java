package cybemex.project.voice.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import app.lantaren.RoomApi;
import app.toolkit.UiThread2;
import cybemex.project.voice.model.VoiceFansRankBean;

/**
 * The room's rank (the title bar's rank entry): the room's fans from the top, a line each with
 * name and score, as the server's fans rank gives them.
 */
public class VoiceRankDialog extends SafeDialog {

    private final LinearLayout mList;

    public VoiceRankDialog(@NonNull Context context) {
        super(context, R.style.radius_dialog);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setPadding(32, 32, 32, 32);
        TextView title = new TextView(context);
        title.setText(R.string.str_voice_room_rank);
        mList.addView(title);
        setContentView(mList);
        RoomApi.getRoomFansRankTop(LantaRenConfig.getRoomId(), 0, (result, error) -> UiThread2.postSafely(() -> {
            if (result == null || result.datas == null) {
                return;
            }
            for (VoiceFansRankBean bean : result.datas) {
                TextView line = new TextView(getContext());
                line.setText(bean.ui.name + "  " + bean.score);
                mList.addView(line);
            }
        }));
    }

    @Override
    public void release() {
    }
}
