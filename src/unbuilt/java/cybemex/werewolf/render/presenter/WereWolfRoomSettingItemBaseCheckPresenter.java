/*
 * Base for on/off rows that keep their own checked flag. A switch change coming from the view only
 * stores the flag. setChecked stores it and then renders it through the subclass's
 * onCheckedChanged.
 */
package cybemex.werewolf.render.presenter;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.CheckSettingView;

/**
 * 可以切换的选项使用该presenter
 */
public abstract class WereWolfRoomSettingItemBaseCheckPresenter extends WereWolfRoomSettingItemBasePresenter<CheckSettingView> {

    private boolean checked = false;

    public WereWolfRoomSettingItemBaseCheckPresenter(WereWolfRoomContext context) {
        super(context);
    }

    @Override
    protected void onClickAction() {

    }

    @Override
    protected void onSwitchChanged(boolean value) {
        this.checked = value;
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    protected void bindView(CheckSettingView view) {
        super.bindView(view);
    }

    /**
     * Subclasses render the given state here. setChecked calls it, and subclasses also call it
     * directly to redraw without storing.
     */
    abstract void onCheckedChanged(boolean checked);

    protected void setChecked(boolean checked) {
        this.checked = checked;
        onCheckedChanged(checked);
    }
}
