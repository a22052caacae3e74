/*
 * Sends one LevelIntent carrying the room context when a view binds. As a direct RenderPresenter
 * subclass, it observes no click or switch events, and every new bind sends the intent again.
 */
package cybemex.werewolf.render.presenter;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.LevelLimitView;

import intent.SettingItemIntent;

public class WereWolfRoomSettingItemLevelPresenter extends RenderPresenter<LevelLimitView, SettingItemIntent> {

    private WereWolfRoomContext context;

    public WereWolfRoomSettingItemLevelPresenter(WereWolfRoomContext context) {
        this.context = context;
    }

    @Override
    protected void bindView(LevelLimitView view) {
        sendIntent(new SettingItemIntent.LevelIntent(getContext()));
    }

    @Override
    protected void unbindView(LevelLimitView view) {

    }

    protected WereWolfRoomContext getContext() {
        return context;
    }
}
