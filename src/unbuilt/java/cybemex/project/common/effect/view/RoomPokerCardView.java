/*
 * Three-card flip game panel built from an inflated layout. After inflation it finds its cards,
 * status label and open and discard buttons; the buttons send show or give_up game actions for the
 * stored game id over the room socket. initSize stores that id and fits the panel into the given
 * box at a width-to-height ratio of 64:72. layoutCards then sizes every child from the width using
 * fixed design ratios. setCards fills the three cards from a comma- and dash-separated string and
 * switches to the opened look when asked.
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

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.MessageUtils;

/**
 * 翻牌游戏
 */
public class RoomPokerCardView extends FrameLayout {

    /**
     * Set by initSize; both buttons send their actions for this id.
     */
    private String gameId;

    private PokerCard cardOne;
    private PokerCard cardTwo;
    private PokerCard cardThree;

    private View layoutView;
    private TextView statusView;

    private View optLayout;
    private TextView openView;
    private TextView discardView;

    public RoomPokerCardView(Context context) {
        this(context, null);
    }

    public RoomPokerCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPokerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate, so the other methods must not be called before inflation or they
     * hit null fields.
     */
    private void findViews() {
        optLayout = findViewById(R.id.ll_game_new_opt);
        discardView = findViewById(R.id.tv_game_new_discard);
        openView = findViewById(R.id.tv_game_new_open);
        layoutView = findViewById(R.id.ll_game_new_layout);
        statusView = findViewById(R.id.tv_game_new_status);
        cardOne = findViewById(R.id.poker_card_1);
        cardTwo = findViewById(R.id.poker_card_2);
        cardThree = findViewById(R.id.poker_card_3);
    }

    private void bindClickListeners() {
        discardView.setOnClickListener(v -> onDiscardClick(v));
        openView.setOnClickListener(v -> onOpenClick(v));
    }

    private void onDiscardClick(View view) {
        RoomSocketEngineHelper.sendGameAction(gameId, "give_up");
    }

    private void onOpenClick(View view) {
        RoomSocketEngineHelper.sendGameAction(gameId, "show");
    }

    /**
     * Derives every size from the width as fractions of a 64-unit design. For width 640: the card
     * row is 640*50/64 = 500 tall, the status bar 14/50 of that = 140, the remaining 360 gives
     * cards 22/36 of it = 220 tall, and their width is 17/22 of that = 170.
     */
    private void layoutCards(int width, int height) {
        int itemHeight = (int) (width * 50.0f / 64.0f);
        ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = itemHeight;

        int statusHeight = (int) (14.0f * itemHeight / 50.0f);
        statusView.getLayoutParams().height = statusHeight;
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (8.0f * itemHeight / 50.0f));

        int restHeight = (itemHeight - statusHeight);
        int cardHeight = (int) (22.0f * restHeight / 36.0f);
        int cardWidth = (int) (17.0f * cardHeight / 22.0f);

        ViewGroup.LayoutParams cardLP = cardOne.getLayoutParams();
        cardLP.width = cardWidth;
        cardLP.height = cardHeight;
        cardOne.setCardSize(cardWidth, cardHeight);

        cardLP = cardTwo.getLayoutParams();
        cardLP.width = cardWidth;
        cardLP.height = cardHeight;
        cardTwo.setCardSize(cardWidth, cardHeight);

        cardLP = cardThree.getLayoutParams();
        cardLP.width = cardWidth;
        cardLP.height = cardHeight;
        cardThree.setCardSize(cardWidth, cardHeight);

        // Buttons are 19/64 of the width tall. With width 640 this is 190, so open is 36/19 of it
        // = 360 wide with a 20 start margin, discard is 260 wide, text is 100 and the bottom
        // margin is 30. The casts require optLayout and openView to sit inside LinearLayouts.
        int optHeight = (int) (19.0f * width / 64.0f);
        int layoutWidth = (int) (36.0f * optHeight / 19.0f);
        int layoutStartMargin = (int) (2.0f * optHeight / 19.0f);
        LinearLayout.LayoutParams layoutLP = (LinearLayout.LayoutParams) optLayout.getLayoutParams();
        layoutLP.height = optHeight;
        layoutLP.bottomMargin = (int) (3.0f * optHeight / 19.0f);

        openView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (10.0f * optHeight / 19.0f));
        discardView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (10.0f * optHeight / 19.0f));

        ViewGroup.LayoutParams opt1LP = discardView.getLayoutParams();
        opt1LP.width = (int) (26.0f * optHeight / 19.0f);
        opt1LP.height = optHeight;

        LinearLayout.LayoutParams opt2LP = (LinearLayout.LayoutParams) openView.getLayoutParams();
        opt2LP.width = layoutWidth;
        opt2LP.height = optHeight;
        opt2LP.setMarginStart(layoutStartMargin);
    }

    /**
     * Hides the open button as well, so a hand already shown offers no second open.
     */
    private void showOpenedStatus() {
        statusView.setText(MessageUtils.getString(R.string.str_game_new_status_open));
        statusView.setTextColor(Color.parseColor("#8B572A"));
        openView.setVisibility(View.INVISIBLE);
        layoutView.setBackgroundResource(R.mipmap.ic_effect_game_new_bg_open);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        bindClickListeners();
    }

    public void initSize(String gameId, int width, int height) {
        // Compares 64*height with 72*width to avoid dividing, then shrinks the longer side. For
        // 640x800, 51200 > 46080, so height becomes 72*640/64 = 720. For 800x720, 46080 < 57600,
        // so width becomes 64*720/72 = 640. Both end at 640x720.
        int defaultWidth = 72;
        int defaultHeight = 64;
        this.gameId = gameId;

        int ratio1 = defaultHeight * height;
        int ratio2 = defaultWidth * width;
        if (ratio1 > ratio2) {
            height = (int) (defaultWidth * width * 1.0f / defaultHeight);
        } else {
            width = (int) (defaultHeight * height * 1.0f / defaultWidth);
        }

        // Requires this view to already carry FrameLayout layout params, so it must sit in a
        // FrameLayout before initSize is called.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;

        layoutCards(width, height);
    }

    /**
     * Expects exactly three comma-separated groups, each split on dashes and given to one card. A
     * string missing either separator, or with a different number of groups, changes nothing, not
     * even the opened look.
     */
    public void setCards(String cardsText, boolean open) {
        if (cardsText.contains(",") && cardsText.contains("-")) {
            String[] cardGroups = cardsText.split(",");
            if (cardGroups.length != 3) return;
            String[] cardsOne = cardGroups[0].split("-");
            cardOne.setCard(cardsOne);
            String[] cardsTwo = cardGroups[1].split("-");
            cardTwo.setCard(cardsTwo);
            String[] cardsThree = cardGroups[2].split("-");
            cardThree.setCard(cardsThree);
            if (open) {
                showOpenedStatus();
            }
        }
    }

    public void setOptVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button row's space, so the card row does not shift.
        optLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
