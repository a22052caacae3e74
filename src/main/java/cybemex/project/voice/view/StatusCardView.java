/*
 * A status card that shows a title, a system message, the player's word, vote options and an alarm
 * with a countdown. It holds at most one CountDownView, a CountDownTimer that writes into
 * tvLeftSeconds. cancel, destroy and any change to a non-visible state stop that timer. By default
 * the card hides itself when the countdown ends.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.R;
import com.R.ViewIds;

import lifecycle.Destroyable;

import cybemex.project.common.utils.CountDownView;

public class StatusCardView extends FrameLayout implements Destroyable {

    private TextView tvCardTitle;
    private View llCardContent;
    private TextView tvSystemMsg;
    private View llWordShow;
    private TextView tvYourWord;
    private View llVote;
    private View llVoteGoodMan;
    private View llVoteSpy;
    private TextView tvVoteGoodMan;
    private TextView tvVoteSpy;
    private View llAlarm;
    private TextView tvLeftSeconds;

    private final boolean isShow = false;

    private CountDownView countDownView;

    /**
     * Hiding goes through the overridden setVisibility, so GONE also cancels the timer.
     */
    public CountDownView.CountDownFinish countDownFinish = () -> {
        StatusCardView.this.setVisibility(GONE);
    };

    public StatusCardView(Context context) {
        super(context);
        init(context);
    }

    public StatusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The root is null, so the layout's root params are not applied.
        addView(FrameLayout.inflate(context, R.layout.layout_state_card, null));

        tvCardTitle = findViewById(ViewIds.tv_card_title);

        llCardContent = findViewById(ViewIds.ll_card_content);

        tvSystemMsg = findViewById(ViewIds.tv_card_system_msg);

        llWordShow = findViewById(ViewIds.ll_card_content_description);

        tvYourWord = findViewById(ViewIds.tv_card_your_word_content);

        llVote = findViewById(ViewIds.ll_card_vote);

        llVoteGoodMan = findViewById(ViewIds.ll_card_content_vote_good_man);

        llVoteSpy = findViewById(ViewIds.ll_card_content_vote_spy);

        tvVoteGoodMan = findViewById(ViewIds.tv_card_good_man);

        tvVoteSpy = findViewById(ViewIds.tv_card_spy);

        llAlarm = findViewById(ViewIds.ll_alarm_container);

        tvLeftSeconds = findViewById(ViewIds.tv_left_second);
    }

    public void cancel() {
        // The field is null until initCountView runs, so calling this before then does nothing.
        CountDownTimer countDownView = this.countDownView;
        if (null != countDownView) {
            countDownView.cancel();
        }
    }

    public void changeSystemMsg(CharSequence msg) {
        tvSystemMsg.setText(msg);
    }

    public void changeTitle(CharSequence title) {
        tvCardTitle.setText(title);
    }

    public void changeVoteGoodMan(CharSequence str) {
        tvVoteGoodMan.setText(str);
    }

    public void changeVoteSpy(CharSequence str) {
        tvVoteSpy.setText(str);
    }

    public void changeYourWord(CharSequence word) {
        tvYourWord.setText(word);
    }

    @Override
    public void destroy() {
        CountDownTimer countDownView = this.countDownView;
        if (null != countDownView) {
            countDownView.cancel();
        }
    }

    /**
     * Every call cancels the earlier timer, then builds a new one and replaces the field, so
     * cancel, destroy and setVisibility reach the running one.
     */
    public void initCountView(int unit, CountDownView.CountDownFinish countDownFinish) {
        cancel();
        // A null callback falls back to the default, which hides the card when the countdown ends.
        if (null == countDownFinish) {
            countDownView = new CountDownView(tvLeftSeconds, unit, StatusCardView.this.countDownFinish);
        } else {
            countDownView = new CountDownView(tvLeftSeconds, unit, countDownFinish);
        }
        countDownView.setCountDownRule(R.string.str_count_down);
        countDownView.cancel();
        countDownView.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE stop the countdown. Making the card VISIBLE again does not
        // restart it, so initCountView has to be called again.
        if (visibility != VISIBLE) {
            CountDownTimer countDownView = this.countDownView;
            if (null != countDownView) {
                countDownView.cancel();
            }
        }
    }

    public void showAlarm(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden alarm takes no space, as with the other show
        // methods.
        if (isShow) {
            llAlarm.setVisibility(VISIBLE);
        } else {
            llAlarm.setVisibility(GONE);
        }
    }

    public void showSystemMsg(boolean isShow) {
        if (isShow) {
            tvSystemMsg.setVisibility(VISIBLE);
        } else {
            tvSystemMsg.setVisibility(GONE);
        }
    }

    public void showVote(boolean isShow) {
        if (isShow) {
            llVote.setVisibility(VISIBLE);
        } else {
            llVote.setVisibility(GONE);
        }
    }

    public void showWordDescription(boolean isShow) {
        if (isShow) {
            llWordShow.setVisibility(VISIBLE);
        } else {
            llWordShow.setVisibility(GONE);
        }
    }

}
