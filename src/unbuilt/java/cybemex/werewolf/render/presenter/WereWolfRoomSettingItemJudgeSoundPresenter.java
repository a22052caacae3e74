/*
 * Shows the judge audio row with a description from JudgeAudioHelper and opens the judge sound
 * screen on click. When a JudgeSoundFinishEvent arrives on the EventBus, it redraws the
 * description.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.WerewolfJudgeSoundActivity;
import cybemex.werewolf.render.view.JudgeAudioView;
import cybemex.werewolf.JudgeAudioHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemJudgeSoundPresenter extends WereWolfRoomSettingItemBasePresenter<JudgeAudioView> {

    public WereWolfRoomSettingItemJudgeSoundPresenter(WereWolfRoomContext context) {
        super(context);
    }

    @Override
    protected void onClickAction() {
        sendIntent(new SettingItemIntent.JudgeSoundIntent());
    }

    @Override
    protected void onSwitchChanged(boolean value) {

    }

    private void showJudgeSound() {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.string_werewolf_setting_room_judge_audio),
                JudgeAudioHelper.getDescription(getContext().getAndroidContext()),
                false));
    }

    @Override
    protected void bindView(JudgeAudioView view) {
        super.bindView(view);
        showJudgeSound();
        // Registration is tied to binding and undone in unbindView. Binding twice without an
        // unbind makes EventBus throw, because a subscriber may be registered only once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unbindView(JudgeAudioView view) {
        super.unbindView(view);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It re-reads the description from JudgeAudioHelper instead of
     * using anything carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WerewolfJudgeSoundActivity.JudgeSoundFinishEvent event) {
        showJudgeSound();
    }
}
