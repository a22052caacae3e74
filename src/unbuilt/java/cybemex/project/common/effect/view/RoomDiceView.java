/*
 * Dice game panel inflated from XML, with a status line, six dice and a row holding give-up and
 * show buttons. After inflation it finds its children and wires the buttons, which send the stored
 * game type with a "give_up" or "show" action over the room socket. layoutForSize must run first,
 * because it stores that game type and sizes every child from the given area. showResult then
 * fills the dice and, for a final result, switches the panel to its opened look, while
 * setSelfVisible shows the button row only for its own player.
 */
package cybemex.project.common.effect.view;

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

import com.R;
import com.R.ViewIds;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.MessageUtils;

/**
 * 骰子界面
 */
public class RoomDiceView extends FrameLayout {
    private View optionLayout;
    private TextView discardText;
    private TextView openText;

    private View layout;
    private TextView statusText;
    private DiceView dice1;
    private DiceView dice2;
    private DiceView dice3;
    private DiceView dice4;
    private DiceView dice5;
    private DiceView dice6;

    /**
     * Set only by layoutForSize, so until that call the buttons send a null game type.
     */
    private String gameType;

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
     * Runs only when the view is inflated from XML, so the child lookup and click wiring happen
     * only then; a view built in code keeps null children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        discardText.setOnClickListener(this::onGiveUpClick);
        openText.setOnClickListener(this::onShowClick);
    }

    private void findViews() {
        optionLayout = findViewById(ViewIds.ll_game_new_opt);
        discardText = findViewById(ViewIds.tv_game_new_discard);
        openText = findViewById(ViewIds.tv_game_new_open);
        layout = findViewById(ViewIds.ll_game_new_layout);
        statusText = findViewById(ViewIds.tv_game_new_status);
        dice1 = findViewById(ViewIds.dice_1);
        dice2 = findViewById(ViewIds.dice_2);
        dice3 = findViewById(ViewIds.dice_3);
        dice4 = findViewById(ViewIds.dice_4);
        dice5 = findViewById(ViewIds.dice_5);
        dice6 = findViewById(ViewIds.dice_6);
    }

    public void layoutForSize(String gameType, int width, int height) {
        this.gameType = gameType;
        // Fits the largest box with a 64:72 width-to-height ratio into the given area. For 640 by
        // 1000, 64000 exceeds 46080, so the height becomes 720 and the width stays 640.
        if (height * 64 > width * 72) {
            height = (int) (width * 72 * 1f / 64);
        } else {
            width = (int) (height * 64 * 1f / 72);
        }
        // Casts to this FrameLayout's own LayoutParams type, so the view's layout params must be
        // of that type; the fields are changed in place.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        resizeChildren(width, height);
    }

    private void resizeChildren(int width, int height) {
        int layoutHeight;
        int statusHeight;
        int maxSpace;
        int diceHeight;
        int diceWidth;
        int operationHeight;
        int operationWidth;
        int operationMarginTop;
        int operationPadding;
        LinearLayout.LayoutParams linearLayoutParams;

        layoutHeight = (int) (width * 1f * 50 / 64);

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = layoutHeight;

        statusHeight = (int) (layoutHeight * 1f * 14 / 50);
        statusText.getLayoutParams().height = statusHeight;
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutHeight * 1f * 8 / 50));

        maxSpace = layoutHeight - statusHeight;
        diceHeight = (int) (maxSpace * 1f * 13 / 36);
        diceWidth = (int) (diceHeight * 1f * 12.5f / 13);
        layoutParams = dice1.getLayoutParams();
        layoutParams.width = diceWidth;
        layoutParams.height = diceHeight;
        dice1.setCardSize(diceWidth, diceHeight);

        layoutParams = dice2.getLayoutParams();
        layoutParams.width = diceWidth;
        layoutParams.height = diceHeight;
        dice2.setCardSize(diceWidth, diceHeight);

        layoutParams = dice3.getLayoutParams();
        layoutParams.width = diceWidth;
        layoutParams.height = diceHeight;
        dice3.setCardSize(diceWidth, diceHeight);

        layoutParams = dice4.getLayoutParams();
        layoutParams.width = diceWidth;
        layoutParams.height = diceHeight;
        dice4.setCardSize(diceWidth, diceHeight);

        layoutParams = dice5.getLayoutParams();
        layoutParams.width = diceWidth;
        layoutParams.height = diceHeight;
        dice5.setCardSize(diceWidth, diceHeight);

        layoutParams = dice6.getLayoutParams();
        layoutParams.width = diceWidth;
        layoutParams.height = diceHeight;
        dice6.setCardSize(diceWidth, diceHeight);

        // For width 640 the button row is 190 high with 100 px text, the show button is 360 wide
        // and the give-up button 260 wide, with a 30 px bottom margin and a 20 px start margin
        // before the show button.
        operationHeight = (int) (width * 1f * 19 / 64);
        operationWidth = (int) (operationHeight * 1f * 36 / 19);
        operationMarginTop = (int) (2 * operationHeight * 1f / 19);
        operationPadding = (int) (3 * operationHeight * 1f / 19);

        // The option row and the show button must carry LinearLayout params for these casts to
        // hold.
        linearLayoutParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
        linearLayoutParams.height = operationHeight;
        linearLayoutParams.bottomMargin = operationPadding;

        openText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (operationHeight * 1f * 10 / 19));
        discardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (operationHeight * 1f * 10 / 19));

        layoutParams = discardText.getLayoutParams();
        layoutParams.width = (int) (operationHeight * 1f * 26 / 19);
        layoutParams.height = operationHeight;

        linearLayoutParams = (LinearLayout.LayoutParams) openText.getLayoutParams();
        linearLayoutParams.width = operationWidth;
        linearLayoutParams.height = operationHeight;
        linearLayoutParams.setMarginStart(operationMarginTop);
    }


    private void onShowClick(View view) {
        RoomSocketEngineHelper.sendGameAction(gameType, "show");
    }

    private void onGiveUpClick(View view) {
        RoomSocketEngineHelper.sendGameAction(gameType, "give_up");
    }

    /**
     * 显示骰子结果
     *
     * @param nums 骰子数字
     */
    public void showResult(String nums, boolean result) {
        // Needs exactly six comma-separated entries, otherwise nothing changes; "1,2,3,4,5,6"
        // fills the dice in order. An empty entry, as in "1,,3,4,5,6", leaves that die as it was,
        // and split drops a trailing empty entry, so "1,2,3,4,5," is rejected.
        if (!nums.contains(",")) {
            return;
        }
        String[] splits = nums.split(",");
        if (splits.length != 6) {
            return;
        }
        dice1.setDiceValue(splits[0]);
        dice2.setDiceValue(splits[1]);
        dice3.setDiceValue(splits[2]);
        dice4.setDiceValue(splits[3]);
        dice5.setDiceValue(splits[4]);
        dice6.setDiceValue(splits[5]);
        // Only a final result switches to the opened look, and nothing in this class restores the
        // earlier status.
        if (result) {
            showOpenStatus();
        }
    }

    private void showOpenStatus() {
        statusText.setText(MessageUtils.getString(R.string.str_game_new_status_open));
        statusText.setTextColor(Color.parseColor("#8B572A"));
        // INVISIBLE keeps the show button's space, so the button row does not shift.
        openText.setVisibility(INVISIBLE);
        layout.setBackgroundResource(R.mipmap.ic_effect_game_new_bg_open);
    }

    /**
     * @param isSelf 只有自己才显示
     */
    public void setSelfVisible(boolean isSelf) {
        // INVISIBLE rather than GONE keeps the row's space for other players, so the dice stay in
        // the same place.
        optionLayout.setVisibility(isSelf ? VISIBLE : INVISIBLE);
    }
}
