/*
 * A like button with a count label for a room, built as a RelativeLayout. A tap while canSend is
 * true sends a like, greys and disables the button, stores the click time on the room controller
 * if one is set, and schedules re-enabling after the interval. It also logs an event and asks the
 * hosting RaltaFenActivity's ad controller to try a room-like ad. setStatus restores a cooldown
 * that is partly over from the elapsed time, and initPraiseCount and receivePraise update the
 * label. canSend and the button's image and enabled state are shared by the listener, the delayed
 * callbacks, setStatus and destroy.
 */
package cybemex.project.voice.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_datasource.AdConfig;

import analytics.Analytics;

import app.util2.CommonUtils;

import lifecycle.Destroyable;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.raltafen.RaltaFenActivity;

import app.room2.LantaRenController2;

public class LikeView extends RelativeLayout implements Destroyable {

    /**
     * 120000 ms, two minutes, the same unit as the diff passed to setStatus and the timestamp
     * written on click.
     */
    public static final int SEND_PRAISE_INTERVAL = 120 * 1000;

    private SafeHandler safeHandler;

    /**
     * Stays null until setStatus, and the click listener checks for null before writing the click
     * time.
     */
    private LantaRenController2 roomContext;

    private Context mContext;
    private ImageView fabLikeRoom;
    private TextView tvLikeRoomNumber;

    /**
     * Written only by initPraiseCount and read by getLikeCount. receivePraise changes the label
     * but not this field.
     */
    private int likePraiseCount = 0;
    private boolean canSend = true;

    public LikeView(Context context) {
        super(context);
        init(context);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initBase(context);
        initView();
        initListener();
    }

    private void initBase(Context context) {
        this.mContext = context;
        this.safeHandler = new SafeHandler();
    }

    private void initEvent() {

    }

    private void initListener() {
        fabLikeRoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSend) {
                    sendPraise();
                    fabLikeRoom.setImageResource(R.mipmap.ico_like_room_gray);
                    canSend = false;
                    // Disabling the view as well as clearing canSend blocks clicks at the view
                    // level until the delayed callback enables it again.
                    fabLikeRoom.setEnabled(false);
                    if (roomContext != null) {
                        // Stored as wall-clock milliseconds, the same unit as
                        // SEND_PRAISE_INTERVAL.
                        roomContext.getTempData().setLastLikeClickTime(System.currentTimeMillis());
                    }
                    safeHandler.postDelaySafely(() -> {
                        fabLikeRoom.setImageResource(R.mipmap.ico_voice_like_room);
                        canSend = true;
                        fabLikeRoom.setEnabled(true);
                    }, SEND_PRAISE_INTERVAL);

                    Analytics.onEvent("2sh2xa");
                    // The ad is tried only when the view's context resolves to a RaltaFenActivity
                    // whose ad controller is non-null. The completion callback does nothing.
                    Activity activity = CommonUtils.getActivity(mContext);
                    if (activity instanceof RaltaFenActivity) {
                        RaltaFenActivity mRoomActivity = (RaltaFenActivity) activity;
                        if (mRoomActivity.getAdController() != null) {
                            mRoomActivity.getAdController().tryShowAd(AdConfig.ROOM_LIKE, () -> {

                            });
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        View layout = inflate(mContext, R.layout.layout_like_room, null);
        addView(layout);

        fabLikeRoom = (ImageView) findViewById(R.id.fab_voice_like_room);
        tvLikeRoomNumber = (TextView) findViewById(R.id.tv_voice_like_room_number);
    }


    private void sendPraise() {
        RoomSocketEngineHelper.sendLikeRoom();
    }

    public int getLikeWidth() {
        return this.fabLikeRoom.getWidth();
    }

    public int getLikeHeight() {
        return this.fabLikeRoom.getHeight();
    }

    public int getLikeCount() {
        return this.likePraiseCount;
    }

    /**
     * 初始化点赞数
     */
    public void initPraiseCount(int count) {
        // A zero or negative count hides the label with INVISIBLE, which keeps its layout space,
        // and stores 0 so getLikeCount never returns a negative.
        if (count <= 0) {
            tvLikeRoomNumber.setVisibility(View.INVISIBLE);
            this.likePraiseCount = 0;
        } else {
            tvLikeRoomNumber.setVisibility(View.VISIBLE);
            tvLikeRoomNumber.setText(String.valueOf(count));
            this.likePraiseCount = count;
        }
    }

    public void receivePraise(int count) {
        receivePraise(count, true);
    }

    public void setStatus(LantaRenController2 room, long diff) {
        roomContext = room;
        // For example, diff 30000 gives canSend false and a reset posted after 120000 - 30000 =
        // 90000 ms. A diff of exactly 120000 still counts as cooling, and its reset is posted with
        // a delay of 0.
        canSend = diff > SEND_PRAISE_INTERVAL;
        if (canSend) {
            fabLikeRoom.setImageResource(R.mipmap.ico_voice_like_room);
        } else {
            fabLikeRoom.setImageResource(R.mipmap.ico_like_room_gray);
            safeHandler.postDelaySafely(() -> {
                fabLikeRoom.setImageResource(R.mipmap.ico_voice_like_room);
                canSend = true;
            }, SEND_PRAISE_INTERVAL - diff);
        }
    }

    public void receivePraise(int count, boolean isAnim) {
        // This follows the same visibility rule as initPraiseCount, but likePraiseCount is left
        // unchanged, so getLikeCount keeps reporting the value set by initPraiseCount.
        if (count <= 0) {
            tvLikeRoomNumber.setVisibility(View.INVISIBLE);
        } else {
            tvLikeRoomNumber.setVisibility(View.VISIBLE);
            tvLikeRoomNumber.setText(String.valueOf(count));
        }
        if (isAnim) {
            fabLikeRoom.startAnimation(AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.anim_voice_like_scale));
        }
    }

    @Override
    public void destroy() {
        this.safeHandler.release();
        // Leaves the view ready to send again if it is reused after destroy: the pending re-enable
        // is dropped, and the handler reopens so the next cooldown still ends.
        this.safeHandler.resume();
        this.canSend = true;
        // The active image and enabled state are restored here directly, because release dropped
        // the callback that would have done it.
        fabLikeRoom.setImageResource(R.mipmap.ico_voice_like_room);
        fabLikeRoom.setEnabled(true);
        fabLikeRoom.clearAnimation();
    }
}
