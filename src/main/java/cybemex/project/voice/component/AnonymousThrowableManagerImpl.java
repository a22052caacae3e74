/*
 * Drives the tomato and snowball throw buttons. Clicking a button arms a throw of that type and
 * swaps its icon. The next ACTION_DOWN on the touch overlay sends the throw, with converted
 * coordinates, through the AnonymousSender. The UI is then disarmed and the icon restored right
 * away, without waiting for the server's reply. Counts pushed by the server are stored and shown
 * as remaining text, or as a fixed string once they reach zero.
 */
package cybemex.project.voice.component;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;

import java.util.List;

import cybemex.project.common.manager.DeviceChecker;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.utils.AnonymousUtils;

public class AnonymousThrowableManagerImpl implements View.OnClickListener, View.OnTouchListener, AnonymousThrowableManager {

    private static final String TAG = "ThrowableManager";

    /**
     * These values are both the throw type sent to the server and the keys matched in onTouch to
     * restore the right icon.
     */
    private static final String SNOWBALL = "rn_snow_ball";
    private static final String TOMATO = "rn_tomato";
    private View mRootView;

    private View mTomatoContainer;
    private ImageView mTomatoIcon;
    private TextView mTomatoRemain;

    private View mSnowBallContainer;
    private ImageView mSnowBallIcon;
    private TextView mSnowBallRemain;

    private View mTouchWatcher;
    private View mTouchWatcherHint;

    /**
     * True from an arming click until the next ACTION_DOWN on the overlay; while true, further
     * button clicks are ignored.
     */
    private boolean isSeeking = false;
    /**
     * The touch hint is shown only on the first arming; destroy sets this back to true.
     */
    private boolean isFirstThrow = true;
    private int tomatoCount = 0;
    private int snowBallCount = 0;
    /**
     * Holds SNOWBALL or TOMATO while armed and is reset to empty after the throw.
     */
    private String throwType = "";

    private AnonymousSender mAnonymousSender;

    /**
     * The view must contain the throw buttons, their icon and count children, and the touch
     * overlay. All listeners are attached here.
     */
    public AnonymousThrowableManagerImpl(View view, AnonymousSender anonymousSender) {
        this.mRootView = view;
        this.mAnonymousSender = anonymousSender;

        mTomatoContainer = mRootView.findViewById(R.id.throw_tomato);
        mTomatoIcon = mRootView.findViewById(R.id.throw_tomato_icon);
        mTomatoRemain = mRootView.findViewById(R.id.throw_tomato_remain);
        mTomatoContainer.setOnClickListener(this);

        mSnowBallContainer = mRootView.findViewById(R.id.throw_snowball);
        mSnowBallIcon = mRootView.findViewById(R.id.throw_snowball_icon);
        mSnowBallRemain = mRootView.findViewById(R.id.throw_snowball_remain);
        mSnowBallContainer.setOnClickListener(this);

        mTouchWatcher = mRootView.findViewById(R.id.touch_listener);
        mTouchWatcherHint = mRootView.findViewById(R.id.touch_hint);
        mTouchWatcher.setOnTouchListener(this);

    }

    /**
     * Hides the hint whether or not it was shown for this throw.
     */
    private void afterThrow() {
        isSeeking = false;
        mTouchWatcherHint.setVisibility(View.GONE);
    }

    private void afterThrowSnowBall() {
        throwType = "";
        mSnowBallIcon.setImageResource(R.drawable.ico_throw_snowball);
    }

    private void afterThrowTomato() {
        throwType = "";
        mTomatoIcon.setImageResource(R.drawable.ico_throw_tamato);
    }

    private void handleThrowSnowBall() {
        // Once a throw is armed, the other button cannot switch the type until a touch sends it.
        if (isSeeking) return;
        preThrow();
        preThrowSnowBall();
    }

    private void handleThrowTomato() {
        if (isSeeking) return;
        preThrow();
        preThrowTomato();
    }

    private void preThrow() {
        isSeeking = true;
    }

    private void preThrowSnowBall() {
        if (isFirstThrow) {
            mTouchWatcherHint.setVisibility(View.VISIBLE);
            isFirstThrow = false;
        }
        throwType = SNOWBALL;
        mSnowBallIcon.setImageResource(R.drawable.ico_begin_throw_snowball);
    }

    private void preThrowTomato() {
        if (isFirstThrow) {
            mTouchWatcherHint.setVisibility(View.VISIBLE);
            isFirstThrow = false;
        }
        throwType = TOMATO;
        mTomatoIcon.setImageResource(R.drawable.ico_begin_throw_tomato);
    }

    private void showSnowBallCount(int snowCount) {
        // Counts above zero use the formatted remaining string. Zero or negative counts show the
        // fixed string resource instead.
        if (snowCount > 0) {
            mSnowBallRemain.setText(MessageUtils.getString(R.string.anonymity_throw_remain, Integer.toString(snowCount)));
        } else {
            mSnowBallRemain.setText(R.string.anonymity_50_conin);
        }
    }

    private void showTomatoCount(int tomatoCount) {
        if (tomatoCount > 0) {
            mTomatoRemain.setText(MessageUtils.getString(R.string.anonymity_throw_remain, Integer.toString(tomatoCount)));
        } else {
            mTomatoRemain.setText(R.string.anonymity_50_conin);
        }
    }

    @Override
    public void destroy() {
        // Resets only the throw flags. Stored counts and listeners stay as they are, and the next
        // arming shows the hint again.
        this.isSeeking = false;
        this.isFirstThrow = true;
    }

    @Override
    public void disableThrowableToys(boolean disable) {
        // This changes only the buttons' visibility. An already armed throw can still be sent by
        // touching the overlay.
        if (disable) {
            mTomatoContainer.setVisibility(View.GONE);
            mSnowBallContainer.setVisibility(View.GONE);
        } else {
            mTomatoContainer.setVisibility(View.VISIBLE);
            mSnowBallContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.throw_tomato) {
            handleThrowTomato();
        } else if (v.getId() == R.id.throw_snowball) {
            handleThrowSnowBall();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first ACTION_DOWN after arming is consumed. Any other touch returns false and
        // is not handled here.
        if (isSeeking && event.getAction() == MotionEvent.ACTION_DOWN) {
            // on notch screens the touch y is offset by the status bar height
            int topY = DeviceChecker.isNotchScreen() ? ScreenUtils.getStatusBarHeight(mRootView.getContext()) : 0;
            // Coordinates are converted by AnonymousUtils before sending. Success does nothing,
            // and failure only toasts the server's message.
            mAnonymousSender.sendThrowToys(throwType, AnonymousUtils.getXtoServer(event.getX()), AnonymousUtils.getYtoServer(event.getY() + topY), (code, message) -> {

            }, (code, message) -> {
                ToastUtils.show(message);
            });
            afterThrow();
            // Picks the icon to restore from the type that was just sent, before
            // afterThrowSnowBall or afterThrowTomato clears throwType.
            switch (throwType) {
                case SNOWBALL:
                    afterThrowSnowBall();
                    break;
                case TOMATO:
                    afterThrowTomato();
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void resumeThrowableCount() {
        // Re-renders the stored counts through the update methods, so the display matches the last
        // values received.
        updateSnowBallCount(snowBallCount);
        updateTomatoCount(tomatoCount);
    }

    @Override
    public void updateSnowBallCount(int snowCount) {
        this.snowBallCount = snowCount;
        showSnowBallCount(this.snowBallCount);
    }

    @Override
    public void updateThrowableCount(ServerActionUpdateToysCount action) {
        List<ServerActionUpdateToysCount.ServerActionUpdateToysCountItem> items = action.toys;
        // If an item carries a snowball count, the continue skips its tomato field. A tomato count
        // is applied only from items without a snowball value.
        for (ServerActionUpdateToysCount.ServerActionUpdateToysCountItem item : items) {
            Integer snowCount = item.rn_snow_ball;
            if (snowCount != null) {
                updateSnowBallCount(snowCount);
                continue;
            }
            Integer tomatoCount = item.rn_tomato;
            if (tomatoCount != null) {
                updateTomatoCount(tomatoCount);
            }
        }
    }

    @Override
    public void updateTomatoCount(int tomatoCount) {
        this.tomatoCount = tomatoCount;
        showTomatoCount(this.tomatoCount);
    }
}
