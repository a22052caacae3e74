/*
 * An image view that shrinks in small steps while pressed and grows back on release, then calls
 * its own stored click listener. Each handler message applies one scale step about the view centre
 * and posts the next step at once, up to five steps per phase. Shrink steps use the fourth root of
 * 0.8, so five steps give 0.8^1.25 ≈ 0.757, and grow steps use the exact inverse. The normal click
 * path is bypassed: onTouchEvent consumes every event and setOnClickListener keeps the listener
 * locally.
 */
package cybemex.project.voice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import lifecycle.Destroyable;

public class MetroStyleImageView extends AppCompatImageView implements Destroyable {

    private static final int SCALE_REDUCE = 10001;
    private static final int SCALE_ADD = 10002;

    private int mWidth;
    private int mHeight;
    private int mCenterWidth;
    private int mCenterHeight;
    private final float baseValue = 0.8f;
    /**
     * Caps the steps in each phase. Shrink and grow share scaleCount, which onTouchEvent resets or
     * reflects between phases.
     */
    private final int maxScaleCount = 5;
    private int scaleCount = 0;
    private float scale = baseValue;

    private View.OnClickListener onClickListener;

    @SuppressLint("HandlerLeak")
    private final Handler scaleHandler = new Handler() {

        private final Matrix matrix = new Matrix();

        @Override
        public void handleMessage(Message msg) {

            // The matrix is reloaded from the image on every message, so the steps compound on the
            // current state.
            matrix.set(getImageMatrix());

            switch (msg.what) {

                case SCALE_REDUCE:

                    if (scaleCount < maxScaleCount) {

                        scale = (float) Math.sqrt(Math.sqrt(1 / 1.25f));
                        doScale(matrix, scale);

                        scaleCount++;

                        // Sent with no delay, so the steps run on consecutive looper turns until
                        // the count reaches the cap.
                        scaleHandler.sendEmptyMessage(SCALE_REDUCE);
                    }

                    break;

                case SCALE_ADD:

                    if (scaleCount < maxScaleCount) {

                        scale = (float) Math.sqrt(Math.sqrt(1.25f));
                        doScale(matrix, scale);

                        scaleCount++;

                        scaleHandler.sendEmptyMessage(SCALE_ADD);

                    } else {
                        if (null != onClickListener) {
                            onClickListener.onClick(MetroStyleImageView.this);
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    };

    public MetroStyleImageView(Context context) {
        this(context, null);
    }

    public MetroStyleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroStyleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The pivot comes from onLayout, so before the first changed layout it is (0, 0).
     */
    private synchronized void doScale(Matrix matrix, float scale) {
        matrix.postScale(scale, scale, mCenterWidth, mCenterHeight);
        setImageMatrix(matrix);
    }

    @Override
    public void destroy() {
        // Dropping the queued messages stops any further steps and any pending click.
        scaleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scaleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Needs a non-null BitmapDrawable whenever the layout changes, because the drawable is cast to
     * one here.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {

            mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            mHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            mCenterWidth = mWidth >> 1;
            mCenterHeight = mHeight >> 1;

            ((BitmapDrawable) getDrawable()).setAntiAlias(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                // Also cancels a grow that is still running, so a quick re-press shrinks from
                // whatever size the image has reached.
                scaleCount = 0;
                scale = baseValue;
                scaleHandler.removeMessages(SCALE_ADD);
                scaleHandler.sendEmptyMessage(SCALE_REDUCE);

                break;

            case MotionEvent.ACTION_UP:
                // Grows as many steps as it shrank. Released after 3 shrink steps, scaleCount
                // becomes 2, so 3 grow steps run before the click fires. ACTION_CANCEL restores
                // the size at once and does not fire the click.
                scaleCount = maxScaleCount - scaleCount;
                scale = baseValue;
                scaleHandler.removeMessages(SCALE_REDUCE);
                scaleHandler.sendEmptyMessage(SCALE_ADD);
                break;

            case MotionEvent.ACTION_CANCEL: {
                scaleHandler.removeMessages(SCALE_REDUCE);
                // The grow factor is applied once for each shrink step taken, which returns the
                // image to full size without a click.
                Matrix restore = new Matrix(getImageMatrix());
                for (int i = 0; i < scaleCount; i++) {
                    doScale(restore, (float) Math.sqrt(Math.sqrt(1.25f)));
                }
                scaleCount = 0;
                scale = baseValue;
                break;
            }

            default:
        }

        // Returning true keeps MOVE, UP and CANCEL coming for the gesture.
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The listener is kept in a field instead of going to super, and only SCALE_ADD calls it.
        if (!isClickable()) {
            setClickable(true);
        }
        onClickListener = l;
    }
}
