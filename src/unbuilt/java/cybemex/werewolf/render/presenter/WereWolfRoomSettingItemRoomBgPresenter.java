/*
 * Shows the room background setting and lets the room master pick a background. Binding observes
 * the view's selections and asks the background manager to load the list, whose reply is posted
 * through the room context, marked purchased or not, and stored in backGrounds. The current
 * background is kept as a nickname and shown as the matching entry's userId. A purchased pick is
 * applied and the row refreshed, while an unpurchased pick is only reported with false.
 */
package cybemex.werewolf.render.presenter;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.constant.WereWolfBackGround.EffectMessage;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.RoomBgView;

import setting.SettingItemIntent;

import resource.ResFormatter;

/**
 * describe:房间背景
 **/

public class WereWolfRoomSettingItemRoomBgPresenter extends WereWolfRoomSettingItemBasePresenter<RoomBgView> {

    /**
     * Replaced wholesale by updateBackGrounds and only when a non-empty list arrives, so an empty
     * load keeps the previous list.
     */
    private List<EffectMessage> backGrounds = new ArrayList<>();
    /**
     * Holds a nickname, not an id; showBackGround maps it to the matching entry's userId.
     */
    private String currentBackGround;

    public WereWolfRoomSettingItemRoomBgPresenter(WereWolfRoomContext context) {
        super(context);
        currentBackGround = context.getBackGround();
    }

    private void showBackGround(String currentBackGround) {
        String id = "";
        // No break: if several entries share the nickname, the last one's userId is shown; with no
        // match the initial value is sent.
        for (EffectMessage item : backGrounds) {
            if (TextUtils.equals(currentBackGround, item.nickname)) {
                id = item.userId;
            }
        }
        sendIntent(new SettingItemIntent.SettingValue(
                ResFormatter.getString(R.string.string_werewolf_setting_room_background), id, false));
    }

    private void onBackGroundSelected(EffectMessage effectMessage) {
        if (effectMessage != null) {
            // effectType serves as the purchased flag written by updateBackGrounds.
            if (effectMessage.effectType) { //已购买，直接应用
                currentBackGround = effectMessage.nickname;
                sendIntent(new SettingItemIntent.BackGroundSelected(effectMessage, true));
                // Resends the list with false, the opposite of the flag onClickAction uses to open
                // it.
                sendIntent(new SettingItemIntent.BackGroundList(backGrounds, false));
                showBackGround(currentBackGround);
            } else {  //未购买
                sendIntent(new SettingItemIntent.BackGroundSelected(effectMessage, false));
            }
        }
    }

    private void onBackGroundsLoaded(List backGroundList) {
        if (!CollectionUtils.isEmpty(backGroundList)) {
            updateBackGrounds(backGroundList);
            showBackGround(currentBackGround);
        }
    }

    private void onBackGroundsReceived(List backGroundList) {
        // Queues the load result through the room context instead of handling it inside the
        // loader's callback.
        getContext().post(() -> onBackGroundsLoaded(backGroundList));
    }

    @Override
    protected void bindView(RoomBgView view) {
        super.bindView(view);
        view.backGroundSelection().observe(this, this::onBackGroundSelected);
        EffectsMainFestManager.getWereWolfResourceManager().getBackGroundManager().loadBackGrounds(this::onBackGroundsReceived);
    }

    @Override
    protected void unbindView(RoomBgView view) {
        super.unbindView(view);
    }

    @Override
    protected void onClickAction() {
        if (CollectionUtils.isEmpty(backGrounds)) {
            return;
        }
        // Only the room master gets the list; other clicks do nothing.
        if (!getContext().isRoomMaster()) {
            return;
        }
        sendIntent(new SettingItemIntent.BackGroundList(backGrounds, true));
    }

    protected void updateBackGrounds(List<EffectMessage> music) {
        if (!CollectionUtils.isEmpty(music)) {
            for (EffectMessage item : music) {
                // Purchase state is recomputed on every load from the context's purchased
                // nicknames, overwriting whatever the entries carried.
                if (getContext().getBackGroundPurchased().contains(item.nickname)) {
                    item.effectType = true;
                } else {
                    item.effectType = false;
                }
            }
            this.backGrounds = music;
        }
    }

    @Override
    protected void onSwitchChanged(boolean open) {

    }

    public String getCurrentBackGround() {
        return currentBackGround;
    }
}
