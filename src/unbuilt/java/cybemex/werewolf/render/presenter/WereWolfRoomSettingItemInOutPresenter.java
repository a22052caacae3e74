/*
 * Keeps the room's entry setting as an int, where 0 means users can enter and 1 means they cannot.
 * It is seeded from the context and read back through getEnterAble. The switch writes the field
 * directly, without redrawing or sending anything.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.InOutSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemInOutPresenter extends WereWolfRoomSettingItemBasePresenter<InOutSettingView> {

    private int enterAble = 0;

    public WereWolfRoomSettingItemInOutPresenter(WereWolfRoomContext context) {
        super(context);
        this.enterAble = context.getEnterAble();
    }

    @Override
    protected void onClickAction() {

    }

    @Override
    protected void onSwitchChanged(boolean value) {
        setEnterAble(value);
    }

    private boolean isEnterAble() {
        // Any nonzero value counts as closed, not just 1. A switch change always normalises the
        // field to exactly 0 or 1.
        return enterAble == 0;
    }

    private void showCanNotIn(boolean canIn) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.werewolf_setting_can_not_in), "", canIn));
    }

    private void setEnterAble(boolean canIn) {
        if (canIn) {
            this.enterAble = 0;
        } else {
            this.enterAble = 1;
        }
    }

    public int getEnterAble() {
        return enterAble;
    }

    @Override
    protected void bindView(InOutSettingView view) {
        super.bindView(view);
        showCanNotIn(isEnterAble());
    }
}
