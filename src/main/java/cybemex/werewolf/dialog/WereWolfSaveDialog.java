/*
 * Shows the save choice for one killed player: the holder shows that player's seat, name and
 * avatar, and a text line explains the situation. When canSave is true, two buttons either send an
 * empty "save" action or send a save for the player's position; otherwise one button only closes
 * the dialog. Each dismissal is reported to the DismissObserver that showDialog registers.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.MessageUtils;
import app.werewolf.vote.DismissListener;
import app.werewolf.vote.TimedDialog;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class WereWolfSaveDialog extends WereWolfBaseDialog implements TimedDialog {
    private DismissListener mObserver;

    public WereWolfSaveDialog(@NonNull Context context, boolean canSave, WereWolfSelectMember saveInfo) {
        super(context);
        setTitleText(MessageUtils.getString(R.string.operation_save_title));
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_check_result, null);
        //展示身份信息
        WereWolfSelectMemberHolder holder = new WereWolfSelectMemberHolder(contentView);
        //初始化一些操作
        holder.setPosition(saveInfo.memberPosition);
        // The holder only displays the player here: the self and last-protect positions are set to
        // -1 and selection is turned off.
        holder.setSelfPosition(-1);
        holder.setLastProtectPosition(-1);
        holder.setName(saveInfo.memberName);
        holder.setHead(saveInfo.memberImage);
        holder.setSelect(false);

        TextView resultText = (TextView) contentView.findViewById(R.id.id_werewolf_checkresult_text);
        setContent(contentView);

        if (canSave) {
            // The position is turned into a string with + "" to fill the get_killed format
            // argument.
            resultText.setText(context.getString(R.string.get_killed, saveInfo.memberPosition + ""));
            setButtonStyle(STYLE_TWO_BUTTON);
            getLeftButton().setText(MessageUtils.getString(R.string.operation_unsave));
            getRightButton().setText(MessageUtils.getString(R.string.operation_save));
            getLeftButton().setOnClickListener((view) -> {
                //放弃治疗的操作, 相当于执行一个空拍
                RoomSocketEngineHelper.sendEmptyType("save");
                dismiss();
            });
            getRightButton().setOnClickListener((view) -> {
                //执行治疗的操作
                RoomSocketEngineHelper.savePeople(saveInfo.memberPosition);
                dismiss();
            });
        } else {
            // 不能救的时候只展示提示
            resultText.setText(MessageUtils.getString(R.string.can_save_title));
            setButtonStyle(STYLE_ONE_BUTTON);
            getOneButton().setOnClickListener((v) -> {
                dismiss();
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The observer is told after the dialog itself is dismissed, whichever button caused it;
        // with no observer set nothing more happens.
        if (mObserver != null) {
            mObserver.onDismiss(this);
        }
    }

    @Override
    public void showCountdown(int time, DismissListener observer) {
        // The observer is stored only after the timed show starts; a null observer is allowed and
        // just skips the notice on dismiss.
        showDialog(time);
        mObserver = observer;
    }
}
