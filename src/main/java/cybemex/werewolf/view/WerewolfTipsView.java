/*
 * Tip bubble with an arrow that is placed just above a target view and shows a countdown. show
 * positions the bubble from the target's screen location and starts the timer, and it is ignored
 * while the bubble is already visible. When the count ends, a to-observe request is sent for the
 * player's personal position minus one if a game context was set, and the bubble hides. hide
 * cancels the timer, so no request is sent.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.CountDownView;
import com.garteria.view.ArrowRectangleViewGroup;
import werewolf.WereWolfRoomContext;

public class WerewolfTipsView extends FrameLayout {

    // gap between the tips box and the target view
    private static final int SPACING = 4;

    private TextView tvCountDown;
    private TextView tvTips;
    private ArrowRectangleViewGroup container;

    /**
     * Optional; with none set, finishing the countdown only hides the bubble.
     */
    private WereWolfRoomContext gameContext;

    private Context context;

    private CountDownView countDownView;

    /**
     * strokeWidth is 2 dp, while arrowHeight is a raw 24 px.
     */
    private int strokeWidth;
    private int arrowHeight;
    /**
     * Measured once in init and used to lift the bubble above the target.
     */
    private int tipsHeight;

    private boolean pendingHide = false;

    public WerewolfTipsView(Context context) {
        this(context, null);
    }

    public WerewolfTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WerewolfTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void cancelCountDown() {
        if (countDownView != null) {
            countDownView.cancel();
            countDownView = null;
        }
    }

    private void init(Context context) {
        this.context = context;
        strokeWidth = ScreenUtils.dpToPx(2);
        arrowHeight = 24;
        addView(LayoutInflater.from(context).inflate(R.layout.layout_werewolf_view_prepare_tips, this, false));
        container = (ArrowRectangleViewGroup) findViewById(R.id.container);
        container.setNeedStroke(true);
        container.setStrokeWidth(strokeWidth);
        container.setStrokeColor(this.context.getResources().getColor(R.color.color_F0C15D));
        // Padding equal to the stroke keeps the content inside the drawn border.
        container.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        container.setArrowHeight(arrowHeight);
        tvCountDown = (TextView) findViewById(R.id.tv_countdown);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // Passing 0 for both specs is UNSPECIFIED, so the bubble is measured at its natural size
        // with its initial text; tipsHeight is not updated when the text changes later.
        container.measure(0, 0);
        tipsHeight = container.getMeasuredHeight();
        // Starting hidden lets the first show get past its visibility check.
        setVisibility(View.GONE);
    }

    public void hide() {
        setVisibility(View.GONE);
        // Cancelling stops onCountDownFinish from running, so no observe request is sent after a
        // manual hide.
        cancelCountDown();
    }

    private void onCountDownFinish() {
        if (gameContext != null) {
            // Sends the personal position minus one; a personal position of 3 sends 2.
            RoomSocketEngineHelper.sendToObserve(gameContext.getPersonalPosition() - 1);
        }
        try {
            setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGameContext(WereWolfRoomContext gameContext) {
        this.gameContext = gameContext;
    }

    private void startCountDown(int time) {
        countDownView = new CountDownView(tvCountDown, time, () -> onCountDownFinish());
        countDownView.setCountDownRule(R.string.room_timer_second);
        countDownView.start();
    }


    public void show(View target, @StringRes int textId, int time) {
        // While visible, calls return at once, leaving the text, position and timer as they were.
        if (getVisibility() == VISIBLE) return;

        // A textId of 0 keeps the previous text.
        if (textId != 0) {
            tvTips.setText(textId);
        }
        int[] location = new int[2];
        // Screen coordinates are applied directly as the bubble's offset inside this view, so this
        // view is expected to start at the screen's top-left corner.
        target.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The bubble is left-aligned with the target and lifted by its own height plus the
        // spacing: a target top of 900 with tipsHeight 150 gives 900-150-4=746.
        y = y - tipsHeight - SPACING;
        container.setX(x);
        container.setY(y);
        setVisibility(View.VISIBLE);
        // Any earlier CountDownView is replaced here without cancel; this view is hidden at that
        // point because of the check at the top.
        startCountDown(time);
    }
}
