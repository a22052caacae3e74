/*
 * Mirrors the room's turn_table right as a checked switch. After a toggle the presenter never sets
 * the state itself: it sends the new value over the voice socket and waits for the room config
 * observer to report it back. The observer is added on bind and removed on unbind.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import app.callback2.Callback2;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.CheckSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemLotteryPresenter extends WereWolfRoomSettingItemBaseCheckPresenter
        implements Callback2<EnterRoomResult.RoomConfig>{

    private int turnTable;

    public WereWolfRoomSettingItemLotteryPresenter(WereWolfRoomContext context) {
        super(context);
        this.turnTable = context.getRoomConfig().room_info.right.detail.turn_table;
    }

    @Override
    protected void onSwitchChanged(boolean value) {
        // A real change only sends the update, and checked keeps its old value until func delivers
        // the new config. An unchanged value just redraws.
        if( value != getChecked() ) {
            updateTurnTable(value);
        } else {
            onCheckedChanged(value);
        }
    }

    private boolean isTurnTableOn() {
        // Any nonzero turn_table counts as on. For example, 3 shows checked, while a toggle only
        // ever writes 1 or 0.
        return turnTable != 0;
    }

    void updateTurnTable(boolean value) {
        if( value ) {
            VoiceSocketHelper.updateRightDetail("turn_table",1);
        } else {
            VoiceSocketHelper.updateRightDetail("turn_table",0);
        }
    }

    @Override
    protected void bindView(CheckSettingView view) {
        super.bindView(view);
        setChecked(isTurnTableOn());
        getContext().addRoomConfigObserver(this);
    }

    @Override
    void onCheckedChanged(boolean checked) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.string_werewolf_setting_lottery) , "" ,checked));
    }

    @Override
    public void func(EnterRoomResult.RoomConfig roomConfig) {
        this.turnTable = roomConfig.room_info.right.detail.turn_table;
        // Calls the base version to store the flag. This class's own override would send another
        // socket update whenever the value differs.
        super.onSwitchChanged(isTurnTableOn());
        onCheckedChanged(isTurnTableOn());
    }


    @Override
    protected void unbindView(CheckSettingView view) {
        super.unbindView(view);
        getContext().removeRoomConfigObserver(this);
    }
}
