/*
 * Mirrors room_info.red_packet as a switch that is checked when the value is 0. A toggle sends a
 * red packet limitation over the voice socket and leaves the checked flag unchanged. Later, the
 * room config observer stores and shows the state the server reports; it is added on bind and
 * removed on unbind.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import app.callback2.Callback2;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.CheckSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemRedPackagePresenter extends WereWolfRoomSettingItemBaseCheckPresenter
        implements Callback2<EnterRoomResult.RoomConfig> {

    private int redPacketState;

    public WereWolfRoomSettingItemRedPackagePresenter(WereWolfRoomContext context) {
        super(context);
        this.redPacketState = context.getRoomConfig().room_info.red_packet;
    }

    @Override
    protected void onSwitchChanged(boolean value) {
        // Only a value that differs from the stored flag sends an update; an unchanged value just
        // redraws the current state.
        if (value != getChecked()) {
            updateRedPacket(value);
        } else {
            onCheckedChanged(value);
        }
    }

    private void updateRedPacket(boolean value) {
        if (value) {
            // Checked maps to limitation 0 and unchecked to 2. This matches isRedPacketOff, which
            // reads any red_packet other than 0 as unchecked.
            VoiceSocketHelper.setRedPacketLimitation(0);
        } else {
            VoiceSocketHelper.setRedPacketLimitation(2);
        }
    }

    private boolean isRedPacketOff() {
        return redPacketState == 0;
    }

    @Override
    protected void bindView(CheckSettingView view) {
        super.bindView(view);
        setChecked(isRedPacketOff());
        getContext().addRoomConfigObserver(this);
    }

    @Override
    void onCheckedChanged(boolean checked) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.string_werewolf_setting_red_package) , "" , checked));
    }

    @Override
    public void func(EnterRoomResult.RoomConfig roomConfig) {
        this.redPacketState = roomConfig.room_info.red_packet;
        // Uses the base check presenter's handler so the server's value is stored without sending
        // a new limitation back.
        super.onSwitchChanged(isRedPacketOff());
        onCheckedChanged(isRedPacketOff());
    }

    @Override
    protected void unbindView(CheckSettingView view) {
        super.unbindView(view);
        getContext().removeRoomConfigObserver(this);
    }
}
