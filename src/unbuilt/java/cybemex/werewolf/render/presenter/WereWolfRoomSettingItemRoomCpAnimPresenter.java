/*
 * Holds the couple-animation switch for the room settings: the state starts from the room context,
 * is drawn as a switch row when the view binds, and is stored locally as 1 or 0 when the switch
 * changes, for callers to read through getCoupleAnimState.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.CpAnimView;

import setting.SettingItemIntent;

import resource.ResFormatter;

/**
 * describe:cp动画开关
 **/

public class WereWolfRoomSettingItemRoomCpAnimPresenter extends WereWolfRoomSettingItemBasePresenter<CpAnimView> {

    private int coupleAnimState = 1;

    public WereWolfRoomSettingItemRoomCpAnimPresenter(WereWolfRoomContext context) {
        super(context);
        coupleAnimState = context.getCoupleAnimState();
    }

    private boolean isCoupleAnimOn() {
        // Only the value 1 counts as on; any other value from the context shows the switch off.
        return coupleAnimState == 1;
    }

    private void showCoupleAnimSwitch() {
        sendIntent(new SettingItemIntent.SettingValue(
                ResFormatter.getString(R.string.werewolf_cp_switch), "", isCoupleAnimOn()));
    }

    @Override
    protected void onClickAction() {

    }

    @Override
    protected void onSwitchChanged(boolean open) {
        coupleAnimState = open ? 1 : 0;
    }

    public int getCoupleAnimState() {
        return coupleAnimState;
    }

    @Override
    protected void bindView(CpAnimView view) {
        super.bindView(view);
        showCoupleAnimSwitch();
    }
}
