package com.cybemex.norlevik.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.norlevik.bean.FlightRoomCostBean;
import com.norlevik.R;

import java.util.List;

import app.binding2.DialogFlightQuickStartBinding;

/**
 * Creates a flight chess room: the player picks 2 or 4 players, gold or diamonds, and the stake
 * from the room cost config. Confirming fills the given room request (player count, create flag)
 * and hands it to the enter listener; the chosen cost type is left in
 * FlightRoomCostBean.roomCostType by getRoomCostType.
 */
public class RoomCreateDialog extends SafeDialog {

    public static final int TWO_PERSONS = 2;
    public static final int FOUR_PERSONS = 4;

    public final GameActionBean gameActionBean;
    public final FlightRoomCostBean roomCost;
    public final DialogFlightQuickStartBinding binding;

    public FlightRoomCostBean.FlyingRoomChooseCfgDTO.cash selectedCfg;
    public List<Integer> stakes;
    public int persons = TWO_PERSONS;
    public boolean isGold = true;
    public int stakeIndex = 0;

    public OnEnterListener onEnterListener;

    public interface OnEnterListener {
        void onEnter(GameActionBean gameActionBean);
    }

    /**
     * roomCost must hold the choose config for both player counts (the caller checks it), with
     * non-empty gold and diamond lists.
     */
    public RoomCreateDialog(@NonNull Context context, GameActionBean gameActionBean, FlightRoomCostBean roomCost) {
        super(context);
        this.gameActionBean = gameActionBean;
        this.roomCost = roomCost;
        this.binding = DialogFlightQuickStartBinding.inflate(getLayoutInflater());
        initWindow();
        initView();
        initListener();
        selectPersons(TWO_PERSONS);
    }

    public void setOnEnterListener(OnEnterListener listener) {
        this.onEnterListener = listener;
    }

    public final void initWindow() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
    }

    public final void initView() {
        binding.fightQuickTitle.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_rob_home_create));
        // The root takes focus so that back closes the dialog.
        binding.getRoot().setFocusable(true);
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(binding.getRoot());
    }

    public final void initListener() {
        binding.personTwo.setOnClickListener(v -> selectPersons(TWO_PERSONS));
        binding.personFour.setOnClickListener(v -> selectPersons(FOUR_PERSONS));
        binding.personPatternOne.setOnClickListener(v -> selectCurrency(true));
        binding.personPatternTwo.setOnClickListener(v -> selectCurrency(false));
        binding.bMinus.setOnClickListener(v -> selectStake(stakeIndex - 1));
        binding.bPlus.setOnClickListener(v -> selectStake(stakeIndex + 1));
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnSure.setOnClickListener(v -> onSureClick());
    }

    /**
     * Switching the player count keeps the currency and starts again at the lowest stake.
     */
    public final void selectPersons(int count) {
        persons = count;
        selectedCfg = count == FOUR_PERSONS ? roomCost.flyingRoomChooseCfg.fourPlayer
                : roomCost.flyingRoomChooseCfg.twoPlayer;
        if (count == FOUR_PERSONS) {
            selectPattern(binding.personFour, binding.personTwo);
        } else {
            selectPattern(binding.personTwo, binding.personFour);
        }
        selectCurrency(isGold);
    }

    public final void selectCurrency(boolean gold) {
        isGold = gold;
        stakes = gold ? selectedCfg.gold : selectedCfg.dim;
        if (gold) {
            selectPattern(binding.personPatternOne, binding.personPatternTwo);
        } else {
            selectPattern(binding.personPatternTwo, binding.personPatternOne);
        }
        selectStake(0);
    }

    /**
     * The index is kept within the stake list, so minus at the first and plus at the last stake
     * change nothing.
     */
    public final void selectStake(int index) {
        if (stakes == null || stakes.isEmpty()) {
            stakeIndex = 0;
            binding.ltvGold.setText("");
            return;
        }
        stakeIndex = Math.max(0, Math.min(index, stakes.size() - 1));
        binding.ltvGold.setText(String.valueOf(stakes.get(stakeIndex)));
        binding.bMinus.setImageResource(stakeIndex == 0
                ? en.cybemex.werewolf.R.drawable.ic_fligh_no_minus : en.cybemex.werewolf.R.drawable.ic_fligh_minus);
        binding.bPlus.setImageResource(stakeIndex == stakes.size() - 1
                ? en.cybemex.werewolf.R.drawable.ic_fligh_no_add : en.cybemex.werewolf.R.drawable.ic_fligh_add);
    }

    public final void selectPattern(TextView selected, TextView unselected) {
        selected.setTextColor(ContextCompat.getColor(getContext(), com.support.R.color.color_FFFFFF));
        selected.setBackgroundResource(en.cybemex.werewolf.R.drawable.bg_flight_setting_select);
        unselected.setTextColor(ContextCompat.getColor(getContext(), com.redpacket.R.color.color_000000));
        unselected.setBackgroundResource(en.cybemex.werewolf.R.drawable.drawable_bg_flight_setting);
        selected.setPadding(0, 0, 0, 0);
        unselected.setPadding(0, 0, 0, 0);
    }

    private void onSureClick() {
        roomCost.getRoomCostType(isGold, persons, stakeIndex);
        gameActionBean.setPersons(persons);
        gameActionBean.setCreate(true);
        if (onEnterListener != null) {
            onEnterListener.onEnter(gameActionBean);
        }
        dismiss();
    }

    @Override
    public void release() {
    }
}
