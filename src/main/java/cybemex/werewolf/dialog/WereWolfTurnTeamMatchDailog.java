/*
 * Shows a hint dialog whose body is a TextView built in code, with two buttons. The right button
 * sends the "start_merge" message through the room context and closes; the left only closes. A
 * remark line adds one more hint.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import werewolf.WereWolfRoomContext;

import resource.ResFormatter;

public class WereWolfTurnTeamMatchDailog extends WereWolfBaseDialog {
    private WereWolfRoomContext mRoomContext;

    public WereWolfTurnTeamMatchDailog(WereWolfRoomContext roomContext) {
        super(roomContext.getAndroidContext());
        this.mRoomContext = roomContext;
        setTitle(R.string.dialog_hint);
        TextView hintText = new TextView(roomContext.getAndroidContext());
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintText.setTextColor(Color.parseColor("#7D3908"));
        hintText.setGravity(Gravity.CENTER);
        hintText.setText(R.string.werewolf_turn_team_mode_text);
        // Padding of 16dp on each side is converted to pixels, since setPadding takes pixels.
        hintText.setPadding(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16));
        addContent(hintText);
        setButtonStyle(1);
        getLeftButton().setText(R.string.werewolf_match_dialog_continue);
        getRightButton().setText(R.string.werewolf_match_dialog_turn);
        // mRoomContext is kept from the constructor so this click can send through it later.
        getRightButton().setOnClickListener((v) -> {
            mRoomContext.sendMessage("start_merge");
            this.dismiss();
        });
        getLeftButton().setOnClickListener((v) -> {
            this.dismiss();
        });
        addRemark(ResFormatter.getString(R.string.werewolf_match_dialog_hint));
    }
}
