/*
 * Tracks the rob card option as an int, where 1 means on and any other value means off. It is
 * seeded from the context and read back through getApplyRole. Only the room master may change it,
 * and the change is stored locally without sending any request.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.RobCardSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemRobCardPresenter extends WereWolfRoomSettingItemBasePresenter<RobCardSettingView> {

    private static final String TAG = "RobCardPresenter";

    private int applyRole = 0;

    public WereWolfRoomSettingItemRobCardPresenter(WereWolfRoomContext context) {
        super(context);
        this.applyRole = context.getApplyRole();
    }

    @Override
    protected void onClickAction() {

    }

    @Override
    protected void onSwitchChanged(boolean value) {
        if (value == isApplyRoleOn()) { // 没有状态变化
            return;
        }
        // For non-masters, the switch is pushed back to the stored state.
        if (!getContext().isRoomMaster()) {
            showRobCard(isApplyRoleOn());
            return;
        }
        // The field becomes exactly 0 or 1. For example, a starting value of 2 shows as off, and
        // toggling it on stores 1.
        setApplyRole(value);
    }

    private boolean isApplyRoleOn() {
        return applyRole == 1;
    }

    private void showRobCard(boolean roleOn) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.werewolf_room_setting_role_card), "", roleOn));
    }

    private void setApplyRole(boolean applyRole) {
        if (applyRole) {
            this.applyRole = 1;
        } else {
            this.applyRole = 0;
        }
    }

    public int getApplyRole() {
        return applyRole;
    }

    @Override
    protected void bindView(RobCardSettingView view) {
        super.bindView(view);
        showRobCard(isApplyRoleOn());
    }
}
