/*
 * Lays out a six-dice game panel inflated from XML. Once inflation finishes it finds its child
 * views and wires the give-up and show buttons to room game actions. configure stores the room id,
 * fits the panel to a 64:72 box inside the given size and scales every child from that width, so
 * all proportions follow one number. setDiceValues fills the six dice from a comma-separated
 * string and can switch the panel to its opened look.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class RoomDiceView extends FrameLayout {

    public String roomId;

    public View statusLayout;
    public TextView statusText;

    public DiceView dice1;
    public DiceView dice2;
    public DiceView dice3;
    public DiceView dice4;
    public DiceView dice5;
    public DiceView dice6;

    public View optionsLayout;
    public TextView discardButton;
    public TextView openButton;


    public RoomDiceView(Context context) {
        this(context, null);
    }

    public RoomDiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomDiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the 64:72 shape by shrinking whichever side is too large. For 640x1000, height*64 =
     * 64000 exceeds width*72 = 46080, so the height becomes 46080/64 = 720, giving 640x720. For
     * 800x720, 46080 does not exceed 57600, so the width becomes 46080/72 = 640. The view must
     * already hold FrameLayout layout params, or the cast throws.
     */
    public void configure(String roomId, int width, int height) {
        this.roomId = roomId;
        // 宽比例 64
        // 高比例 72
        int adjustWidth = width;
        int adjustHeight = height;
        final int totalWidth = height * 64;
        final int totalHeight = width * 72;
        if (totalWidth > totalHeight) {
            adjustHeight = (int) (totalHeight * 1.0f / 64);
        } else {
            adjustWidth = (int) (totalWidth * 1.0f / 72);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = adjustWidth;
        params.height = adjustHeight;
        ((LayoutParams) params).gravity = Gravity.CENTER;
        layoutViews(adjustWidth, adjustHeight);
    }

    /**
     * Only runs when the panel is inflated from XML, so a RoomDiceView built in code keeps null
     * child fields.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        bindClickListeners();
    }

    public final void findViews() {
        optionsLayout = findViewById(R.id.ll_game_new_opt);
        discardButton = findViewById(R.id.tv_game_new_discard);
        openButton = findViewById(R.id.tv_game_new_open);
        statusLayout = findViewById(R.id.ll_game_new_layout);
        statusText = findViewById(R.id.tv_game_new_status);
        dice1 = findViewById(R.id.dice_1);
        dice2 = findViewById(R.id.dice_2);
        dice3 = findViewById(R.id.dice_3);
        dice4 = findViewById(R.id.dice_4);
        dice5 = findViewById(R.id.dice_5);
        dice6 = findViewById(R.id.dice_6);
    }

    public final void bindClickListeners() {
        discardButton.setOnClickListener(this::onGiveUpClick);
        openButton.setOnClickListener(this::onShowClick);
    }

    /**
     * Every size derives from width. For width 640 the status area is 640x500, with status text
     * 140 high at 80px. Each die is 125x130, since (500-140)*13/36 = 130 and 130*12.5/13 = 125.
     * The option row is 190 high with a 30 bottom margin and 100px button text; the discard button
     * is 260 wide and the open button is 360 wide with a 20 start margin.
     */
    public final void layoutViews(int width, int height) {
        // 设置弹出布局尺寸, 宽比例 64, 高比例 50
        int statusWidth = width;
        int statusHeight = (int) (width * 1.0f * 50 / 64);
        ViewGroup.LayoutParams statusLayoutParams = statusLayout.getLayoutParams();
        statusLayoutParams.width = statusWidth;
        statusLayoutParams.height = statusHeight;

        // 设置文字高度及大小
        int statusTextHeight = (int) (statusHeight * 1.0f * 14 / 50);
        int statusTextSize = (int) (statusHeight * 1.0f * 8 / 50);
        ViewGroup.LayoutParams statusTextParams = statusText.getLayoutParams();
        statusTextParams.height = statusTextHeight;
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);

        // 设置骰子尺寸, 宽比例 12.5, 高比例 13
        int diceHeight = (int) ((statusHeight - statusTextHeight) * 1.0f * 13 / 36);
        int diceWidth = (int) (diceHeight * 1.0f * 12.5f / 13);

        ViewGroup.LayoutParams dice1Params = dice1.getLayoutParams();
        dice1Params.width = diceWidth;
        dice1Params.height = diceHeight;
        dice1.setSize(diceWidth, diceHeight);

        ViewGroup.LayoutParams dice2Params = dice2.getLayoutParams();
        dice2Params.width = diceWidth;
        dice2Params.height = diceHeight;
        dice2.setSize(diceWidth, diceHeight);

        ViewGroup.LayoutParams dice3Params = dice3.getLayoutParams();
        dice3Params.width = diceWidth;
        dice3Params.height = diceHeight;
        dice3.setSize(diceWidth, diceHeight);

        ViewGroup.LayoutParams dice4Params = dice4.getLayoutParams();
        dice4Params.width = diceWidth;
        dice4Params.height = diceHeight;
        dice4.setSize(diceWidth, diceHeight);

        ViewGroup.LayoutParams dice5Params = dice5.getLayoutParams();
        dice5Params.width = diceWidth;
        dice5Params.height = diceHeight;
        dice5.setSize(diceWidth, diceHeight);

        ViewGroup.LayoutParams dice6Params = dice6.getLayoutParams();
        dice6Params.width = diceWidth;
        dice6Params.height = diceHeight;
        dice6.setSize(diceWidth, diceHeight);

        // 设置btn文字大小
        int optionsHeight = (int) (width * 1.0f * 19 / 64);
        int openBtnWidth = (int) (optionsHeight * 1.0f * 36 / 19);
        int openBtnStart = (int) (optionsHeight * 1.0f * 2 / 19);
        // The options row and the open button must hold LinearLayout params, or these casts throw
        // ClassCastException.
        LinearLayout.LayoutParams optionsParams = (LinearLayout.LayoutParams) optionsLayout.getLayoutParams();
        optionsParams.height = optionsHeight;
        optionsParams.bottomMargin = (int) (optionsHeight * 1.0f * 3 / 19);
        openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (optionsHeight * 1.0f * 10 / 19));
        discardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (optionsHeight * 1.0f * 10 / 19));
        ViewGroup.LayoutParams discardBtnParams = discardButton.getLayoutParams();
        discardBtnParams.height = optionsHeight;
        discardBtnParams.width = (int) (optionsHeight * 1.0f * 26 / 19);
        LinearLayout.LayoutParams openBtnParams = (LinearLayout.LayoutParams) openButton.getLayoutParams();
        openBtnParams.height = optionsHeight;
        openBtnParams.width = openBtnWidth;
        openBtnParams.setMarginStart(openBtnStart);
    }

    /**
     * value must be non-null and split into exactly six parts, such as "1,2,3,4,5,6". Inputs like
     * "1,2,3" or "1,2,3,4,5," are ignored, the second because split drops the trailing empty part
     * and leaves five. Each part then goes to its DiceView. Passing false does not undo an opened
     * look that is already shown.
     */
    public void setDiceValues(String value, boolean isDumpOpen) {
        if (!value.contains(",")) {
            return;
        }
        String[] diceValue = value.split(",");
        if (diceValue.length != 6) {
            return;
        }
        dice1.setDiceValue(diceValue[0]);
        dice2.setDiceValue(diceValue[1]);
        dice3.setDiceValue(diceValue[2]);
        dice4.setDiceValue(diceValue[3]);
        dice5.setDiceValue(diceValue[4]);
        dice6.setDiceValue(diceValue[5]);
        if (isDumpOpen) {
            showOpenStatus();
        }
    }

    public void setOptionsVisible(boolean visible) {
        // INVISIBLE keeps the row's space, so the rest of the panel doesn't shift.
        optionsLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the opened state: the open text in brown, the open button hidden but still taking its
     * space, and the opened background.
     */
    public final void showOpenStatus() {
        statusText.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_game_new_status_open));
        statusText.setTextColor(Color.parseColor("#8B572A"));
        openButton.setVisibility(INVISIBLE);
        statusLayout.setBackgroundResource(R.mipmap.ic_effect_game_new_bg_open);
    }

    /**
     * Both buttons send a game action for the room id set in configure; before configure is
     * called, roomId is null.
     */
    private void onGiveUpClick(View v) {
        RoomSocketEngineHelper.sendGameAction(roomId, "give_up");
    }

    private void onShowClick(View v) {
        RoomSocketEngineHelper.sendGameAction(roomId, "show");
    }
}
