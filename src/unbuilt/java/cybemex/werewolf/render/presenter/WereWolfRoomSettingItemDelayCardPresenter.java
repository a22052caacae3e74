/*
 * Shows the delay card setting as a row whose subtitle names the current append time, starting
 * from the context's value. A click sends the fixed option list. The view reports the picked
 * option through delayCardSelection, which updates appendTime and redraws the row. The chosen
 * value is only kept here and is read back through getAppendTime.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.DelayCardSettingView;

import intent.DelayCardConfig;
import intent.SettingItemIntent;

import resource.ResFormatter;

public class WereWolfRoomSettingItemDelayCardPresenter extends WereWolfRoomSettingItemBasePresenter<DelayCardSettingView> {

    private int appendTime; // 当前加时时间
    /**
     * Built once in the constructor in the order 1, 2, 0, and passed to the DelayCardIntent in
     * that order.
     */
    private List<DelayCardConfig.Option> delayCardOptions = new ArrayList<>();

    public WereWolfRoomSettingItemDelayCardPresenter(WereWolfRoomContext context) {
        super(context);
        this.appendTime = context.getAppendTime();
        delayCardOptions.add(new DelayCardConfig.Option(1, getDelayCardText(1)));
        delayCardOptions.add(new DelayCardConfig.Option(2, getDelayCardText(2)));
        delayCardOptions.add(new DelayCardConfig.Option(0, getDelayCardText(0)));
    }

    private String getDelayCardText(int time) {
        // Any value other than 1 or 2 falls back to the text for 0. For example, an append time of
        // 5 from the context is shown with the 0 text, while appendTime itself keeps 5.
        switch (time) {
            case 0:
                return ResFormatter.getString(R.string.werewolf_room_setting_delay_card_0);
            case 1:
                return ResFormatter.getString(R.string.werewolf_room_setting_delay_card_1);
            case 2:
                return ResFormatter.getString(R.string.werewolf_room_setting_delay_card_2);
            default:
                return ResFormatter.getString(R.string.werewolf_room_setting_delay_card_0);
        }
    }

    @Override
    protected void onClickAction() {
        sendIntent(new SettingItemIntent.DelayCardIntent(delayCardOptions));
    }

    @Override
    protected void onSwitchChanged(boolean value) {

    }

    private void onDelayCardSelected(DelayCardConfig.Option option) {
        this.appendTime = option.getAppendTime();
        showDelayCard(this.appendTime);
    }

    private void showDelayCard(int time) {
        sendIntent(new SettingItemIntent.SwitchIntent(ResFormatter.getString(R.string.werewolf_room_setting_delay_card), getDelayCardText(time), false));
    }

    public int getAppendTime() {
        return appendTime;
    }

    @Override
    protected void bindView(DelayCardSettingView view) {
        super.bindView(view);
        // Picker results are observed with this presenter as owner. The first render uses either
        // the context's value or the last pick stored in appendTime.
        view.delayCardSelection().observe(this, this::onDelayCardSelected);
        showDelayCard(appendTime);
    }

    @Override
    protected void unbindView(DelayCardSettingView view) {
        super.unbindView(view);
    }
}
