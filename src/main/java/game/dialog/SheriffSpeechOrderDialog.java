/*
 * Asks for the speaking direction, showing the two given members as cards with a button for each
 * side. A tap sends "left" or "right" through the room socket and closes, and nothing else is
 * sent.
 */
package game.dialog;

import android.content.Context;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class SheriffSpeechOrderDialog extends WereWolfBaseDialog{
    public SheriffSpeechOrderDialog(Context context,
                            WereWolfSelectMember leftMember,
                            WereWolfSelectMember rightMember){
        super(context);
        // Strings here come from ResourceUtils, not the game's message table.
        setTitleText(ResourceUtils.getString(R.string.choose_speech_direction));
        View view = View.inflate(context,R.layout.layout_werewolf_dialog_sheriff_speech_order,null);
        View leftView = view.findViewById(R.id.id_werewolf_left_member);
        View rightView = view.findViewById(R.id.id_werewolf_right_member);
        WereWolfSelectMemberHolder leftMemberHolder = new WereWolfSelectMemberHolder(leftView);
        leftMemberHolder.showAsSelectMember(leftMember);
        WereWolfSelectMemberHolder rightMemberHolder = new WereWolfSelectMemberHolder(rightView);
        rightMemberHolder.showAsSelectMember(rightMember);
        addContent(view);

        // Style 1 supplies the left and right buttons, which are then relabelled and restyled with
        // the red background and white text, overriding the base styling.
        setButtonStyle(1);
        getLeftButton().setText(ResourceUtils.getString(R.string.left_speech));
        getLeftButton().setBackgroundResource(R.drawable.drawable_btn_red_bg_big);
        getLeftButton().setTextColor(getContext().getResources().getColor(android.R.color.white));
        getLeftButton().setOnClickListener(this::onLeftClicked);
        getRightButton().setText(ResourceUtils.getString(R.string.right_speech));
        getRightButton().setBackgroundResource(R.drawable.drawable_btn_red_bg_big);
        getRightButton().setTextColor(getContext().getResources().getColor(android.R.color.white));
        getRightButton().setOnClickListener(this::onRightClicked);
    }

    private void onLeftClicked(View view){
        // The direction is sent as the literal string "left" or "right", and the dialog closes
        // right after without waiting for any reply.
        RoomSocketEngineHelper.sendSpeechDirection("left");
        dismiss();
    }

    private void onRightClicked(View view){
        RoomSocketEngineHelper.sendSpeechDirection("right");
        dismiss();
    }
}
