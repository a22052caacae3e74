/*
 * Drives the family call switch. The room master's toggle goes to the server through
 * ApiRequestManager, and the switch then shows the server's answer. familyCallOpen holds the last
 * confirmed state, and pending blocks a second request while one is outstanding. Callbacks pass
 * through getContext().post before touching state. Each result handler clears pending and then
 * either stores and shows the confirmed value, or shows the error message and reverts.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.FamilyCallSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemFamilyCallPresenter extends WereWolfRoomSettingItemBasePresenter<FamilyCallSettingView> {

    private static final String TAG = "FamilyCallPresenter";

    private boolean familyCallOpen = false;
    private boolean pending = false; // 是否正在更新状态

    public WereWolfRoomSettingItemFamilyCallPresenter(WereWolfRoomContext context) {
        super(context);
        this.familyCallOpen = context.getRoomConfig().isOpenFamilyCall();
    }

    @Override
    protected void onClickAction() {

    }

    @Override
    protected void onSwitchChanged(boolean value) {
        boolean lastValue = familyCallOpen;

        if (value == lastValue) { // 值没有变化
            return;
        }

        // Any further change while a request is outstanding is not sent, and the switch is pushed
        // back to the last confirmed value.
        if (pending) { // 消息没有返回
            showFamilyCallItem(lastValue);
            return;
        }

        // Non-masters cannot change the setting, so the switch is redrawn with the stored value.
        if (!getContext().isRoomMaster()) { // 不是房主
            showFamilyCallItem(familyCallOpen);
            return;
        }

        if (value) {
            // pending is set before the request is made, so a second toggle is refused even before
            // the callback runs.
            pending = true;
            ApiRequestManager.openFamilyCall(getContext().getRoomId(), this::onOpenFamilyCallCallback);
        } else {
            pending = true;
            ApiRequestManager.closeFamilyCall(getContext().getRoomId(), this::onCloseFamilyCallCallback);
        }
    }

    private void showFamilyCallItem(boolean checked) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.werewolf_family_call), "", checked));
    }

    private void onOpenFamilyCallCallback(Integer integer, Exception e) {
        getContext().post(()->{
            onOpenFamilyCallResult(e);
        });
    }

    private void onOpenFamilyCallResult(Exception e) {
        pending = false;
        if (e == null) {
            familyCallOpen = true;
            showFamilyCallItem(true);
        } else {
            showMessage(e.getMessage());
            // Opening is only requested when the confirmed state was false, so setting it back to
            // false restores the state from before the request.
            familyCallOpen = false;
            showFamilyCallItem(false);
        }
    }

    private void onCloseFamilyCallCallback(Integer integer, Exception e) {
        getContext().post(()->{
            onCloseFamilyCallResult(e);
        });
    }

    private void onCloseFamilyCallResult(Exception e) {
        pending = false;
        if (e == null) {
            familyCallOpen = false;
            showFamilyCallItem(false);
        } else {
            showMessage(e.getMessage());
            familyCallOpen = true;
            showFamilyCallItem(true);
        }
    }

    @Override
    protected void bindView(FamilyCallSettingView view) {
        super.bindView(view);
        showFamilyCallItem(familyCallOpen);
    }

    @Override
    protected void unbindView(FamilyCallSettingView view) {
        super.unbindView(view);
    }
}
