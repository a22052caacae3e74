/*
 * Prompts the user to switch into team mode, with a plain TextView built in code as the content
 * plus a remark line. The right button sends "start_merge" through the room context and closes.
 * The left button only closes.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

import werewolf.WereWolfRoomContext;
import werewolf.dialog.WereWolfBaseDialog;

public class TurnTeamModeDialog extends WereWolfBaseDialog {
    public final WereWolfRoomContext mRoomContext;

    public TurnTeamModeDialog(WereWolfRoomContext roomContext) {
        super(roomContext.getAndroidContext());
        this.mRoomContext = roomContext;
        setTitle(R.string.dialog_hint);

        TextView view = new TextView(roomContext.getAndroidContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        // A fixed text color is used here instead of a theme color.
        view.setTextColor(Color.parseColor("#7D3908"));
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.werewolf_turn_team_mode_text);
        // The padding is 16dp on every side, converted to pixels for the current density.
        view.setPadding(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f));
        setContent(view);
        setButtonStyle(1);
        getLeftButton().setText(R.string.werewolf_match_dialog_continue);
        getRightButton().setText(R.string.werewolf_match_dialog_turn);
        getRightButton().setOnClickListener(this::onMergeClick);
        getLeftButton().setOnClickListener(this::onCancelMergeClick);
        addRemark(WereWolfMessages.getString2(R.string.werewolf_match_dialog_hint));
    }

    private void onMergeClick(View v) {
        mRoomContext.sendMessage("start_merge");
        dismiss();
    }

    private void onCancelMergeClick(View view) {
        dismiss();
    }
}
