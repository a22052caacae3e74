/*
 * Sends a single ChangeRoleIntent holding the whole room context as soon as a view binds. It
 * extends RenderPresenter directly, so it observes no click or switch events, and every new bind
 * sends the intent again.
 */
package cybemex.werewolf.render.presenter;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.ChangeRoleSettingView;

import intent.SettingItemIntent;

public class WereWolfRoomSettingItemChangeRolePresenter extends RenderPresenter<ChangeRoleSettingView, SettingItemIntent> {

    private WereWolfRoomContext context;

    public WereWolfRoomSettingItemChangeRolePresenter(WereWolfRoomContext context) {
        this.context = context;
    }

    @Override
    protected void bindView(ChangeRoleSettingView view) {
        sendIntent(new SettingItemIntent.ChangeRoleIntent(context));
    }

    @Override
    protected void unbindView(ChangeRoleSettingView view) {

    }

    protected WereWolfRoomContext getContext() {
        return context;
    }
}
