/*
 * Shows a killed member and lets the player save them or decline, or shows only a notice when
 * saving is not possible. A WereWolfSelectMemberHolder draws the member. Choices go through
 * RoomSocketEngineHelper: savePeople with the member's position, or sendEmptyType("save") to
 * decline. As a TimedDialog, it is shown through showCountdown, which stores a listener that
 * dismiss notifies.
 */
package game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.werewolf.vote.DismissListener;
import app.werewolf.vote.TimedDialog;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class CheckResultDialog2 extends WereWolfBaseDialog implements TimedDialog {

    public DismissListener dismissListener;

    public CheckResultDialog2(@NonNull Context context, boolean canSave, WereWolfSelectMember selectMember) {
        super(context);
        setTitleText(OnlineStatusFormatter.getLocalizedString(R.string.operation_save_title));
        View checkView = View.inflate(context, R.layout.layout_werewolf_dialog_check_result, null);

        // The holder is filled field by field, with selection turned off and -1 passed for both
        // the self position and the last-protect position.
        WereWolfSelectMemberHolder holder = new WereWolfSelectMemberHolder(checkView);
        holder.setPosition(selectMember.memberPosition);
        holder.setSelfPosition(-1);
        holder.setLastProtectPosition(-1);
        holder.setName(selectMember.memberName);
        holder.setHead(selectMember.memberImage);
        holder.setSelect(false);

        TextView content = (TextView) checkView.findViewById(R.id.id_werewolf_checkresult_text);
        setDialogContent(checkView);

        if (canSave) {
            // The position is turned into a string and inserted into the get_killed message.
            content.setText(context.getString(R.string.get_killed, "" + selectMember.memberPosition));
            setButtonStyle(1);
            getLeftButton().setText(OnlineStatusFormatter.getLocalizedString(R.string.operation_unsave));
            getRightButton().setText(OnlineStatusFormatter.getLocalizedString(R.string.operation_save));
            getLeftButton().setOnClickListener(this::onEmptySaveClick);
            getRightButton().setOnClickListener(v -> onSavePlayerClick(selectMember, v));
        } else {
            content.setText(OnlineStatusFormatter.getLocalizedString(R.string.can_save_title));
            setButtonStyle(0);
            getOneButton().setOnClickListener(this::onOkClick);
        }
    }

    private void onEmptySaveClick(View view) {
        // Declining sends an empty action of type "save" instead of a position.
        RoomSocketEngineHelper.sendEmptyType("save");
        dismiss();
    }

    private void onSavePlayerClick(WereWolfSelectMember selectMember, View view) {
        RoomSocketEngineHelper.savePeople(selectMember.memberPosition);
        dismiss();
    }

    private void onOkClick(View view) {
        dismiss();
    }

    @Override
    public void showCountdown(int countdown, DismissListener listener) {
        // The listener is stored only after showDialog runs, so a dismiss that happens during
        // showDialog would not reach it.
        showDialog(countdown);
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss notifies the listener, whether it comes from a button or from elsewhere,
        // whenever a listener is set.
        if (dismissListener != null) dismissListener.onDismiss(this);
    }
}
