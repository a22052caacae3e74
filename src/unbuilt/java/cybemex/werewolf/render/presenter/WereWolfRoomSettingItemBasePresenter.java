/*
 * Shared base for setting row presenters. It keeps the room context and, on bind, forwards the
 * view's click stream to onClickAction and its switch stream to onSwitchChanged. A subclass that
 * overrides bindView must call super.bindView, or neither callback ever fires.
 */
package cybemex.werewolf.render.presenter;

import cybemex.project.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderPresenter;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.SettingItemView;

import intent.SettingItemIntent;

/**
 * 设置页面基类Presenter
 * 包含基本的事件处理
 */
public abstract class WereWolfRoomSettingItemBasePresenter<T extends SettingItemView> extends RenderPresenter<T, SettingItemIntent> {

    private WereWolfRoomContext context;

    public WereWolfRoomSettingItemBasePresenter(WereWolfRoomContext context) {
        this.context = context;
    }

    @Override
    protected void bindView(T view) {
        // Both streams are observed with this presenter as the owner, and unbindView removes
        // nothing itself.
        view.clickIntent().observe(this, this::onClickIntent);
        view.switchValue().observe(this, this::onSwitchValue);
    }

    @Override
    protected void unbindView(T view) {

    }

    private void onClickIntent(EmptyRenderIntent render) {
        onClickAction();
    }

    protected void showMessage(String message) {
        sendIntent(new SettingItemIntent.MessageIntent(message));
    }

    abstract protected void onClickAction();

    abstract protected void onSwitchChanged(boolean checked);

    private void onSwitchValue(Boolean switchValue) {
        // A null switch value is dropped rather than unboxed, because unboxing it would throw
        // NullPointerException.
        if (switchValue != null) {
            onSwitchChanged(switchValue);
        }
    }

    protected WereWolfRoomContext getContext() {
        return context;
    }
}
