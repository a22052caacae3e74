/*
 * Builds the room-manager menu inside the werewolf base dialog frame. One button opens a deed
 * dialog, one asks the voice socket to make the user master, and one closes the menu. A separate
 * area launches the judge sound screen. Every action button dismisses this dialog, so only the
 * next screen or request remains.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.view.View;

import com.werewolf.R;

import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.WerewolfJudgeSoundActivity;
import cybemex.werewolf.view.WereWolfDialogButton;

public class WereWolfMasterManageDialog extends WereWolfBaseDialog {


    public WereWolfMasterManageDialog(Context context, WereWolfRoomContext context1) {
        super(context);
        View view = View.inflate(context, R.layout.layout_werewolf_master_manage, null);
        setDialogContentView(view);
        setTitle(R.string.str_room_manager);
        WereWolfDialogButton change = view.findViewById(R.id.change_deed);
        WereWolfDialogButton myself = view.findViewById(R.id.be_master);
        WereWolfDialogButton cancel = view.findViewById(R.id.cancel);

        findViewById(R.id.fl_judge_sound_layout).setOnClickListener((v) -> {
            WerewolfJudgeSoundActivity.Launch(context);
        });

        // Color 0 is fully transparent, and the padding is cleared, so the inflated layout
        // supplies its own look instead of the base container's.
        getContentContainer().setBackgroundColor(0);
        getContentContainer().setPadding(0, 0, 0, 0);
        change.setText(R.string.str_voice_change_deed);
        change.setOnClickListener((v) -> {
            // Dismissed first so the deed dialog opened next is not stacked over this menu.
            dismiss();
            new WereWolfDeedDialog(context1, 50, 10002).showDialog(0);
        });
        myself.setText(R.string.str_voice_be_master);
        myself.setButtonBackGroundResource(R.drawable.drawable_werewolf_selector_buyroom_button);
        myself.setOnClickListener((v) -> {
            VoiceSocketHelper.requestMaster();
            dismiss();
        });
        cancel.setOnClickListener((v) -> dismiss());
    }
}
