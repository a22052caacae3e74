/*
 * Shows the cut-speak switch only for game types that NameValidator accepts as either cut-speak
 * type. The switch is tracked in canCutSpeak, which starts from the context's value and is read
 * back through getCanCutSpeak.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.CutSpeakSettingView;

import intent.SettingItemIntent;

import resource.ResFormatter;

import game.NameValidator;

public class WereWolfRoomSettingItemCutSpeakPresenter extends WereWolfRoomSettingItemBasePresenter<CutSpeakSettingView> {

    private static final String TAG = "CutSpeakPresenter";

    private boolean canCutSpeak = false; // 是否可以插话

    public WereWolfRoomSettingItemCutSpeakPresenter(WereWolfRoomContext context) {
        super(context);
        this.canCutSpeak = context.isCanCutSpeak();
    }

    @Override
    protected void onClickAction() {

    }

    @Override
    protected void onSwitchChanged(boolean value) {
        // Only the local field changes; nothing is sent and the row is not redrawn.
        this.canCutSpeak = value;
    }

    private void showCutSpeakOn() {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.werewolf_can_cut_speak), "", canCutSpeak));
    }

    private void showCutSpeakOff() {
        // For all other game types, a four-argument SwitchIntent with empty texts and false flags
        // is sent instead.
        sendIntent(new SettingItemIntent.SwitchIntent("", "", false, false));
    }

    public boolean getCanCutSpeak() {
        return canCutSpeak;
    }

    @Override
    protected void bindView(CutSpeakSettingView view) {
        super.bindView(view);
        // Both cut-speak game types get the same display: a fixed label, with the switch showing
        // the current canCutSpeak.
        if (NameValidator.isFirstCutSpeakType(getContext().getGameType())) {
            showCutSpeakOn();
        } else if (NameValidator.isSecondCutSpeakType(getContext().getGameType())) {
            showCutSpeakOn();
        } else {
            showCutSpeakOff();
        }
    }

    @Override
    protected void unbindView(CutSpeakSettingView view) {
        super.unbindView(view);
    }
}
