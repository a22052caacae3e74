/*
 * Opens the blacklist screen on click by sending a BlacklistIntent with the room id and whether
 * the user is room master. Both values are read from the context at click time, and the switch is
 * ignored.
 */
package cybemex.werewolf.render.presenter;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.BlacklistSettingView;

import intent.SettingItemIntent;

public class WereWolfRoomSettingItemBlacklistPresenter extends WereWolfRoomSettingItemBasePresenter<BlacklistSettingView> {


    public WereWolfRoomSettingItemBlacklistPresenter(WereWolfRoomContext context) {
        super(context);
    }

    @Override
    protected void onClickAction() {
        sendIntent(new SettingItemIntent.BlacklistIntent(getContext().getRoomId(), getContext().isRoomMaster()));
    }

    @Override
    protected void onSwitchChanged(boolean value) {

    }

    @Override
    protected void bindView(BlacklistSettingView view) {
        super.bindView(view);
    }
}
