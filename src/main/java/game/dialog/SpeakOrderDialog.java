/*
 * Direction choice like the sheriff variant, but with its own layout and with strings from the
 * game message table. It shows two member cards with a left and a right button, and a tap sends
 * "left" or "right" over the room socket and closes.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class SpeakOrderDialog extends WereWolfBaseDialog{
    public SpeakOrderDialog(@NonNull Context context,
                            WereWolfSelectMember leftMember,
                            WereWolfSelectMember rightMember){
        super(context);
        setTitleText(WereWolfMessages.getString2(R.string.choose_speech_direction));
        View view = View.inflate(context,R.layout.layout_werewolf_dialog_speakorder,null);
        View leftView = view.findViewById(R.id.id_werewolf_left_member);
        View rightView = view.findViewById(R.id.id_werewolf_right_member);
        WereWolfSelectMemberHolder leftMemberHolder = new WereWolfSelectMemberHolder(leftView);
        leftMemberHolder.showAsSelectMember(leftMember);
        WereWolfSelectMemberHolder rightMemberHolder = new WereWolfSelectMemberHolder(rightView);
        rightMemberHolder.showAsSelectMember(rightMember);
        addContent(view);

        // Style 1 supplies the two buttons; background, white text, label and listener are then
        // set on each, replacing the base styling.
        setButtonStyle(1);
        Button leftButton = getLeftButton();
        leftButton.setBackgroundResource(R.drawable.drawable_common_selector_confirm_button);
        leftButton.setText(WereWolfMessages.getString2(R.string.left_speech));
        // The colour is read through the constructor's context rather than the dialog's own.
        leftButton.setTextColor(context.getResources().getColor(android.R.color.white));
        leftButton.setOnClickListener(this::onLeftClicked);

        Button rightButton = getRightButton();
        rightButton.setBackgroundResource(R.drawable.drawable_common_selector_confirm_button);
        rightButton.setTextColor(context.getResources().getColor(android.R.color.white));
        rightButton.setText(WereWolfMessages.getString2(R.string.right_speech));
        rightButton.setOnClickListener(this::onRightClicked);
    }

    private void onLeftClicked(View view){
        // Sends the direction as a fixed string and closes at once, without waiting for any reply.
        RoomSocketEngineHelper.sendSpeechDirection("left");
        dismiss();
    }

    private void onRightClicked(View view){
        RoomSocketEngineHelper.sendSpeechDirection("right");
        dismiss();
    }
}
