/*
 * Holds the room's text-message switch: the value comes from the room context, the switch row is
 * drawn when the view binds, and toggling stores 1 or 0 locally for callers to read through
 * getMessageInputAble; clicking the row does nothing.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.RoomMessageView;

import setting.SettingItemIntent;

import resource.ResFormatter;

/**
 * describe:房间文字信息开关
 **/

public class WereWolfRoomSettingItemRoomMsgPresenter extends WereWolfRoomSettingItemBasePresenter<RoomMessageView> {

    private int messageInputAble = 1;

    public WereWolfRoomSettingItemRoomMsgPresenter(WereWolfRoomContext context) {
        super(context);
        messageInputAble = context.getMessageInputAble();
    }

    private boolean isMessageInputAble() {
        // Only 1 means enabled; any other stored value shows the switch off.
        return messageInputAble == 1;
    }

    private void showMessageSwitch() {
        sendIntent(new SettingItemIntent.SettingValue(
                ResFormatter.getString(R.string.str_werewolf_message_switch), "", isMessageInputAble()));
    }

    @Override
    protected void onClickAction() {
    }

    public int getMessageInputAble() {
        return messageInputAble;
    }

    @Override
    protected void bindView(RoomMessageView view) {
        super.bindView(view);
        showMessageSwitch();
    }

    @Override
    protected void onSwitchChanged(boolean open) {
        messageInputAble = open ? 1 : 0;
    }
}
