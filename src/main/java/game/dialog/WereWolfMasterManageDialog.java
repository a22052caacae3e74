/*
 * Shows the room manager menu with three actions: open the deed transfer dialog, ask to become
 * master, or close. Every action dismisses this dialog first or right after its request. The deed
 * action then opens a new dialog built from the room context passed in.
 */
package game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.VoiceSocketHelper;

import werewolf.WereWolfRoomContext;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.view.WereWolfDialogButton;

public class WereWolfMasterManageDialog extends WereWolfBaseDialog {
    public WereWolfMasterManageDialog(Context context, WereWolfRoomContext roomContext) {
        super(context);
        View contentView = View.inflate(context, R.layout.layout_werewolf_master_manage, null);
        addContent(contentView);
        setTitle(R.string.str_room_manager);
        WereWolfDialogButton changeDeed = contentView.findViewById(R.id.change_deed);
        WereWolfDialogButton beMaster = contentView.findViewById(R.id.be_master);
        WereWolfDialogButton cancel = contentView.findViewById(R.id.cancel);
        // The content container is made transparent and has its padding removed, so the three
        // layout buttons draw without the base dialog's panel around them.
        getContentContainer().setBackgroundColor(Color.TRANSPARENT);
        getContentContainer().setPadding(0, 0, 0, 0);
        changeDeed.setText(R.string.str_voice_change_deed);
        changeDeed.setOnClickListener(v -> onChangeDeedClick(roomContext, v));
        beMaster.setText(R.string.str_voice_be_master);
        beMaster.setButtonBackGroundResource(R.drawable.drawable_werewolf_selector_buyroom_button);
        beMaster.setOnClickListener(this::onBeMasterClick);
        cancel.setOnClickListener(this::onCancelClick);
    }

    private void onChangeDeedClick(WereWolfRoomContext roomContext, View v) {
        dismiss();
        // Cost 50 is shown as the spend. Type 10002 is not 10001, so the deed dialog opens in
        // transfer mode with the member spinner.
        WereWolfDeedDialog deedDialog = new WereWolfDeedDialog(roomContext, 50, 10002);
        deedDialog.showDialog(0);
    }

    private void onBeMasterClick(View v) {
        VoiceSocketHelper.requestMaster();
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }
}
