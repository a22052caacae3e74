/*
 * Shows who may take a seat and lets the room master change it. The constructor builds two
 * options, value 0 for everyone and value 2 for admins and guests, and takes the starting limit
 * from the room context. A selection from the view stores the value, sends it over the voice
 * socket and refreshes the row.
 */
package cybemex.werewolf.render.presenter;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.render.view.UpSeatView;

import setting.UpSeatOptionSet;
import setting.UpSeatOptionSet.UpSeatOption;
import setting.SettingItemIntent;

import resource.ResFormatter;

/**
 * describe:上座设置
 **/

public class WereWolfRoomSettingItemUpSeatPresenter extends WereWolfRoomSettingItemBasePresenter<UpSeatView> {

    private List<UpSeatOption> upSeatOptions = new ArrayList<>();
    /**
     * Holds an option value; only 0 and 2 have labels to show.
     */
    private int upSeatLimit;

    public WereWolfRoomSettingItemUpSeatPresenter(WereWolfRoomContext context) {
        super(context);
        upSeatOptions.add(new UpSeatOptionSet.UpSeatOption(
                0, ResFormatter.getString(R.string.str_voice_room_everyone)));
        upSeatOptions.add(new UpSeatOptionSet.UpSeatOption(
                2, ResFormatter.getString(R.string.str_voice_room_admin_guest)));
        upSeatLimit = context.getUpSeatLimit();
    }

    private void onUpSeatOptionSelected(UpSeatOption upSeatOption) {
        if (upSeatOption != null) {
            upSeatLimit = upSeatOption.getValue();
            // Sent as soon as the option is picked; this presenter has no confirmation step.
            VoiceSocketHelper.setUpseatLimiation(upSeatOption.getValue());
            showUpSeatLimit(upSeatLimit);
        }
    }

    private void showUpSeatLimit(int upSeatLimit) {
        UpSeatOption item = null;
        for (UpSeatOption option : upSeatOptions) {
            // Looks up the label by value: a limit of 2 shows the admin-and-guest label, and a
            // value matching neither option sends nothing, leaving the row as it was.
            if (option.getValue() == upSeatLimit) {
                item = option;
                break;
            }
        }
        if (item != null) {
            sendIntent(new SettingItemIntent.SettingValue(
                    ResFormatter.getString(R.string.string_werewolf_setting_upseat_role), item.getLabel(), false));
        }
    }

    @Override
    protected void onClickAction() {
        // Non-masters get no options.
        if (!getContext().isRoomMaster()) {
            return;
        }
        sendIntent(new SettingItemIntent.UpSeatOptions(upSeatOptions));
    }

    @Override
    protected void onSwitchChanged(boolean open) {

    }

    @Override
    protected void bindView(UpSeatView view) {
        super.bindView(view);
        view.upSeatSelection().observe(this, this::onUpSeatOptionSelected);
        showUpSeatLimit(upSeatLimit);
    }
}
