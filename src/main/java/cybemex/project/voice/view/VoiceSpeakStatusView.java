package cybemex.project.voice.view;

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

public class VoiceSpeakStatusView extends FrameLayout implements Destroyable {

    public static final int LOCK_SPEAK = 0;
    public static final int CAN_TOUCH_SPEAK = 1;
    public static final int TOUCH_SPEAKING = 2;
    public static final int FREE_STYLE_OPEN = 3;
    public static final int FREE_STYLE_CLOSE = 4;

    private Context mContext;
    private TextView mContent;
    private ImageView mLeftIcon;
    private ImageView mMiddleIcon;
    private ImageView mRightIcon;
    private AnimationDrawable mLeftDrawable;
    private AnimationDrawable mRightDrawable;
    private Drawable mNoSpeak;//禁止说话
    private Drawable mFreeClose;//自由麦关麦
    private Drawable mSpeak;//允许说话

    public VoiceSpeakStatusView(Context context) {
        super(context);
        init(context);
    }

    public VoiceSpeakStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceSpeakStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initBase(context);
        initView();
    }

    private void initBase(Context context) {
        mContext = context;
    }

    private void initView() {
        addView(FrameLayout.inflate(mContext, R.layout.layout_voice_speak_status_view, null));
        mContent = findViewById(R.ViewIds.content);
        mLeftIcon = findViewById(R.ViewIds.left);
        mMiddleIcon = findViewById(R.ViewIds.middle);
        mRightIcon = findViewById(R.ViewIds.right);
        mLeftDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_voice_speak_left);
        mRightDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_voice_speak_right);
        mSpeak = getResources().getDrawable(R.drawable.ic_voice_speak_status_open);
        mNoSpeak = getResources().getDrawable(R.drawable.ic_voice_speak_status_close);
        mFreeClose = getResources().getDrawable(R.drawable.ic_voice_speak_status_stop);
    }

    @Override
    public void destroy() {
        mLeftDrawable.stop();
        mRightDrawable.stop();
    }

    public void updateSpeakStatus(int status) {
        switch (status) {
            case LOCK_SPEAK: {//未开麦
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(R.string.has_been_mute);
                mContent.setCompoundDrawablesWithIntrinsicBounds(mNoSpeak, null, null, null);
                mLeftIcon.setVisibility(View.GONE);
                mMiddleIcon.setVisibility(View.GONE);
                mRightIcon.setVisibility(View.GONE);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
            case CAN_TOUCH_SPEAK:   //需要手动点击开麦
            {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(R.string.str_press_speak);
                mContent.setCompoundDrawablesWithIntrinsicBounds(mSpeak, null, null, null);
                mLeftIcon.setVisibility(View.GONE);
                mMiddleIcon.setVisibility(View.GONE);
                mRightIcon.setVisibility(View.GONE);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
            case TOUCH_SPEAKING: {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(R.string.room_up_to_end);
                mContent.setCompoundDrawablesWithIntrinsicBounds(mSpeak, null, null, null);
                mLeftIcon.setVisibility(View.GONE);
                mMiddleIcon.setVisibility(View.GONE);
                mRightIcon.setVisibility(View.GONE);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
            case FREE_STYLE_OPEN: {//自由麦开麦
                mContent.setVisibility(View.GONE);
                mLeftIcon.setVisibility(View.VISIBLE);
                mMiddleIcon.setVisibility(View.VISIBLE);
                mRightIcon.setVisibility(View.VISIBLE);
                mMiddleIcon.setImageDrawable(mSpeak);
                mLeftIcon.setImageDrawable(mLeftDrawable);
                mRightIcon.setImageDrawable(mRightDrawable);
                mLeftDrawable.start();
                mRightDrawable.start();
            }
            break;
            case FREE_STYLE_CLOSE: {//自由麦关麦
                mContent.setVisibility(View.GONE);
                mLeftIcon.setVisibility(View.VISIBLE);
                mMiddleIcon.setVisibility(View.VISIBLE);
                mRightIcon.setVisibility(View.VISIBLE);
                mMiddleIcon.setImageDrawable(mNoSpeak);
                mLeftIcon.setImageDrawable(mFreeClose);
                mRightIcon.setImageDrawable(mFreeClose);
                mLeftDrawable.stop();
                mRightDrawable.stop();
            }
            break;
        }
    }
}
