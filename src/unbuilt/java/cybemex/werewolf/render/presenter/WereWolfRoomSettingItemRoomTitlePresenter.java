/*
 * Shows the room name as a setting row and supplies the title editor. The name starts from the
 * room context and is shown when the view binds. A click by the room master sends this presenter
 * as the TitleInputProvider, which gives the editor its decor, validator, hint and heading and
 * fills it with the current name. Saving stores the text, refreshes the row, sends the new title
 * over the room socket and closes the editor.
 */
package cybemex.werewolf.render.presenter;

import android.widget.EditText;

import com.werewolf.R;

import lifecycle.Destroyable;

import input.TitleInputDecor;

import cybemex.project.common.context.DefaultInputValidator;
import cybemex.project.common.context.InputDecor;
import cybemex.project.common.context.InputValidator;
import cybemex.project.common.context.TitleInputProvider;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.RoomTitleView;

import setting.SettingItemIntent;

import resource.ResFormatter;

/**
 * describe:房间名字功能
 **/

public class WereWolfRoomSettingItemRoomTitlePresenter extends WereWolfRoomSettingItemBasePresenter<RoomTitleView>
        implements TitleInputProvider {

    private String roomTitle = "";

    public WereWolfRoomSettingItemRoomTitlePresenter(WereWolfRoomContext context) {
        super(context);
        roomTitle = context.getRoomName();
    }

    private void showRoomTitle(String roomTitle) {
        String subRoomTitle = null;
        // The row shows at most 8 characters: a 12-character name becomes its first 8 plus "...",
        // while 8 or fewer show unchanged.
        if (roomTitle.length() > 8) {
            subRoomTitle = roomTitle.substring(0, 8) + "...";
        } else {
            subRoomTitle = roomTitle;
        }
        sendIntent(new SettingItemIntent.SettingValue(
                ResFormatter.getString(R.string.string_werewolf_setting_room_title), subRoomTitle, false));
    }

    @Override
    protected void onSwitchChanged(boolean open) {

    }

    @Override
    protected void onClickAction() {
        // Non-masters get no editor.
        if (!getContext().isRoomMaster()) {
            return;
        }
        sendIntent(new SettingItemIntent.TitleInput(this));
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    @Override
    protected void bindView(RoomTitleView view) {
        super.bindView(view);
        showRoomTitle(roomTitle);
    }

    /**
     * The followings for Title Input Provider
     */

    @Override
    public InputDecor getInputDecor() {
        return new TitleInputDecor();
    }

    @Override
    public InputValidator getInputValidator() {
        return new DefaultInputValidator();
    }

    @Override
    public String getInputHint() {
        return MessageUtils.getString(R.string.werewolf_setting_room_name);
    }

    @Override
    public String getTitle() {
        return MessageUtils.getString(R.string.string_werewolf_setting_room_title);
    }

    @Override
    public void initInputText(EditText editText) {
        editText.setText(roomTitle);
        // Places the cursor after the existing name so typing continues from its end.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onSaveListener(String text, Destroyable destroyable) {
        // No check happens here; the text is stored and sent as received.
        roomTitle = text;
        showRoomTitle(roomTitle);
        RoomSocketEngineHelper.sendUpdateTitle(roomTitle, "");
        // Closes the editor only after the title has been sent.
        destroyable.destroy();
    }
}
