/*
 * A three-card game panel inflated from XML. After inflation it looks up its child views and wires
 * the discard and open buttons to send "give_up" or "show" actions for the stored game id. setup
 * needs FrameLayout layout params and the looked-up children. It records the game id, shrinks the
 * given bounds to a fixed aspect ratio and sizes every child in proportion to the width. setCards
 * loads a card string into the three card children and can switch the panel to its opened look.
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

public class RoomPokerCardView extends FrameLayout {

    public TextView statusText;
    public PokerCard firstCard;
    public PokerCard secondCard;
    public PokerCard thirdCard;

    public View optionsLayout;
    public TextView discardButton;
    public TextView openButton;
    public View cardsLayout;

    public String gameId;

    public RoomPokerCardView(Context context) {
        this(context, null);
    }

    public RoomPokerCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPokerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(String gameId, int width, int height) {
        this.gameId = gameId;
        // Fit the view into the given bounds keeping a 64:72 width-to-height ratio
        int scaledHeight = height * 64;
        int scaledWidth = width * 72;
        // This compares height / width with 72 / 64 by cross-multiplying. For example, width 640
        // and height 1000 give 64000 > 46080, so height becomes 46080 / 64 = 720 and the result is
        // 640 by 720.
        if (scaledHeight > scaledWidth) {
            height = (int) (scaledWidth * 1.0f / 64);
        } else {
            width = (int) (scaledHeight * 1.0f / 72);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        layoutViews(width, height);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up before clicks are bound, because bindClicks uses the button fields.
        findViews();
        bindClicks();
    }

    public final void bindClicks() {
        // Each handler reads gameId at click time, so setup's value is the one that is sent.
        discardButton.setOnClickListener(this::giveUp);
        openButton.setOnClickListener(this::openCards);
    }

    /**
     * Any id missing from the inflated layout leaves its field null, and bindClicks or layoutViews
     * would then throw.
     */
    public final void findViews() {
        optionsLayout = findViewById(R.id.ll_game_new_opt);

        discardButton = findViewById(R.id.tv_game_new_discard);
        openButton = findViewById(R.id.tv_game_new_open);
        cardsLayout = findViewById(R.id.ll_game_new_layout);
        statusText = findViewById(R.id.tv_game_new_status);
        firstCard = findViewById(R.id.poker_card_1);
        secondCard = findViewById(R.id.poker_card_2);
        thirdCard = findViewById(R.id.poker_card_3);
    }

    /**
     * Sizes are fractions of a 64-unit width. For width 640, the cards area is 500 high and the
     * status row is 140 with text size 80 px. Each card is 170 by 220 from (500 - 140) * 22 / 36.
     * A button height of 190 gives an open button 360 wide, a discard button 260 wide, a margin of
     * 20 and a bottom margin of 30.
     */
    public final void layoutViews(int width, int height) {
        int cardsLayoutHeight = (int) (width * 50.0f / 64);
        ViewGroup.LayoutParams params = cardsLayout.getLayoutParams();
        params.width = width;
        params.height = cardsLayoutHeight;

        int statusHeight = (int) (cardsLayoutHeight * 14.0f / 50);
        params = statusText.getLayoutParams();
        params.height = statusHeight;
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (cardsLayoutHeight * 8.0f / 50));

        int cardHeight = (int) ((cardsLayoutHeight - statusHeight) * 22.0f / 36);
        int cardWidth = (int) (cardHeight * 17.0f / 22);

        params = firstCard.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        firstCard.setSize(cardWidth, cardHeight);

        params = secondCard.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        secondCard.setSize(cardWidth, cardHeight);

        params = thirdCard.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        thirdCard.setSize(cardWidth, cardHeight);

        int buttonHeight = (int) (width * 19.0f / 64);
        int buttonWidth = (int) (buttonHeight * 36.0f / 19);
        int buttonMargin = (int) (buttonHeight * 2.0f / 19);
        int buttonTop = (int) (buttonHeight * 3.0f / 19);

        // The cast needs optionsLayout to sit inside a LinearLayout, and the same holds for
        // openButton below.
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) optionsLayout.getLayoutParams();
        bottomParams.height = buttonHeight;
        bottomParams.bottomMargin = buttonTop;

        openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (buttonHeight * 10.0f / 19));
        discardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (buttonHeight * 10.0f / 19));
        params = discardButton.getLayoutParams();
        params.width = (int) (buttonHeight * 26.0f / 19);
        params.height = buttonHeight;

        bottomParams = (LinearLayout.LayoutParams) openButton.getLayoutParams();
        bottomParams.width = buttonWidth;
        bottomParams.height = buttonHeight;
        bottomParams.setMarginStart(buttonMargin);

    }

    private void giveUp(View view) {
        RoomSocketEngineHelper.sendGameAction(gameId, "give_up");
    }

    private void openCards(View view) {
        RoomSocketEngineHelper.sendGameAction(gameId,"show");
    }

    // Three cards separated by ',', each card's parts separated by '-'
    public void setCards(String data, boolean isShown) {
        // A string lacking either separator is ignored, such as a single card with no comma. A
        // valid form is "a-b,c-d,e-f".
        if (!data.contains(",") || !data.contains("-")) {
            return;
        }
        String[] cardsArray = data.split(",");
        // Any count other than exactly three cards leaves the current cards unchanged.
        if (cardsArray.length != 3) {
            return;
        }
        firstCard.setCard(cardsArray[0].split("-"));
        secondCard.setCard(cardsArray[1].split("-"));
        thirdCard.setCard(cardsArray[2].split("-"));
        if (isShown) {
            showOpenedState();
        }
    }

    public void setOptionsVisible(boolean visible) {
        // INVISIBLE keeps the row's space, so the cards do not shift.
        optionsLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * This only hides the open button and leaves discard as it is, and nothing here restores the
     * closed look.
     */
    public final void showOpenedState() {
        statusText.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_game_new_status_open));
        statusText.setTextColor(Color.parseColor("#8B572A"));
        openButton.setVisibility(INVISIBLE);
        cardsLayout.setBackgroundResource(R.mipmap.ic_effect_game_new_bg_open);
    }
}
