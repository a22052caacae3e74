/*
 * A FrameLayout that shows one of five speaking states, chosen by the int passed to
 * updateSpeakStatus. Every constructor runs init, which stores the context, inflates the child
 * layout, finds the text view and three icon views, and loads all drawables once. The three text
 * states show a label with a mic drawable and hide the icons. The two free-style states hide the
 * label and fill the three icons instead. The two frame animations are started only in
 * FREE_STYLE_OPEN, and destroy stops them.
 */
package cybemex.project.hig.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;

import lifecycle.Destroyable;

public class HigSpeakStatusView extends FrameLayout implements Destroyable {
    private Context mContext;
    private TextView mContent;
    private ImageView mLeftIcon;
    private ImageView mMiddleIcon;
    private ImageView mRightIcon;
    /**
     * Cast to AnimationDrawable when loaded. Every state except FREE_STYLE_OPEN stops both
     * animations, and so does destroy.
     */
    private AnimationDrawable mLeftDrawable;
    private AnimationDrawable mRightDrawable;
    /**
     * Each of these single instances is reused both as the label's compound drawable and as an
     * icon image, so changing one of them changes it everywhere it is shown.
     */
    private Drawable mSpeak;
    private Drawable mNoSpeak;
    private Drawable mFreeClose;

    /**
     * These are the only values updateSpeakStatus handles. The switch has no default, so any other
     * int leaves the view exactly as it was.
     */
    public static final int LOCK_SPEAK = 0;
    public static final int CAN_TOUCH_SPEAK = 1;
    public static final int TOUCH_SPEAKING = 2;
    public static final int FREE_STYLE_OPEN = 3;
    public static final int FREE_STYLE_CLOSE = 4;

    public HigSpeakStatusView(Context context) {
        super(context);
        init(context);
    }

    public HigSpeakStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HigSpeakStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: initView inflates with mContext, so initBase must set it first.
     */
    private void init(Context context) {
        initBase(context);
        initView();
    }

    private void initBase(Context context) {
        mContext = context;
    }

    private void initView() {
        // The layout is inflated with no parent and then added, so the root's layout_* attributes
        // are dropped and FrameLayout's default match_parent params apply. The findViewById
        // lookups only work after addView.
        View view = FrameLayout.inflate(mContext, R.layout.layout_voice_hig_speak_status_view, null);
        addView(view);
        mContent = findViewById(R.id.content);
        mLeftIcon = findViewById(R.id.left);
        mMiddleIcon = findViewById(R.id.middle);
        mRightIcon = findViewById(R.id.right);
        // The cast throws ClassCastException if this resource is not an animation drawable.
        mLeftDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_voice_hig_speak_left);
        mRightDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_voice_hig_speak_right);
        mSpeak = getResources().getDrawable(R.drawable.drawable_hig_mic);
        mNoSpeak = getResources().getDrawable(R.drawable.drawable_hig_mic_close);
        mFreeClose = getResources().getDrawable(R.drawable.ic_hig_speak_status_stop);
    }


    /**
     * Only stops the two animations; the views and drawables stay attached, so the view can still
     * be updated afterwards.
     */
    @Override
    public void destroy() {
        mLeftDrawable.stop();
        mRightDrawable.stop();
    }

    public void updateSpeakStatus(int status) {
        switch (status) {
            case LOCK_SPEAK: {
                mContent.setVisibility(VISIBLE);
                mContent.setText(R.string.has_been_mute);
                // The mic drawable goes to the left of the text at its own intrinsic size,
                // replacing any drawable set by an earlier state.
                mContent.setCompoundDrawablesWithIntrinsicBounds(mNoSpeak, null, null, null);
                mLeftIcon.setVisibility(GONE);
                mMiddleIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
            case CAN_TOUCH_SPEAK: {
                mContent.setVisibility(VISIBLE);
                mContent.setText(R.string.str_press_speak);
                mContent.setCompoundDrawablesWithIntrinsicBounds(mSpeak, null, null, null);
                mLeftIcon.setVisibility(GONE);
                mMiddleIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
            case TOUCH_SPEAKING: {
                mContent.setVisibility(VISIBLE);
                // Uses the same mic drawable and hidden icons as CAN_TOUCH_SPEAK; only the label
                // text is different.
                mContent.setText(R.string.room_up_to_end);
                mContent.setCompoundDrawablesWithIntrinsicBounds(mSpeak, null, null, null);
                mLeftIcon.setVisibility(GONE);
                mMiddleIcon.setVisibility(GONE);
                mRightIcon.setVisibility(GONE);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
            case FREE_STYLE_OPEN: {
                mContent.setVisibility(GONE);
                mLeftIcon.setVisibility(VISIBLE);
                mMiddleIcon.setVisibility(VISIBLE);
                mRightIcon.setVisibility(VISIBLE);
                mMiddleIcon.setImageDrawable(mSpeak);
                // The animated drawables are attached before start() so the running frames are the
                // ones displayed.
                mLeftIcon.setImageDrawable(mLeftDrawable);
                mRightIcon.setImageDrawable(mRightDrawable);
                mLeftDrawable.start();
                mRightDrawable.start();
            }
            break;
            case FREE_STYLE_CLOSE: {
                mContent.setVisibility(GONE);
                mLeftIcon.setVisibility(VISIBLE);
                mMiddleIcon.setVisibility(VISIBLE);
                mRightIcon.setVisibility(VISIBLE);
                mMiddleIcon.setImageDrawable(mNoSpeak);
                // The same mFreeClose instance is shown on both sides in place of the animations.
                // The animations are stopped, and only a later FREE_STYLE_OPEN restarts them.
                mLeftIcon.setImageDrawable(mFreeClose);
                mRightIcon.setImageDrawable(mFreeClose);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
        }
    }

}
