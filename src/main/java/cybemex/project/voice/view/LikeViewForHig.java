/*
 * A frame layout holding one like button for a room. A tap while canSend is true sends a room like
 * through the socket helper, posts MicStateEvent(true) on the default EventBus and shows the liked
 * image for a two-minute cooldown. The view registers on the bus while it is built and receives
 * MicStateEvent on the main thread, where a micOn false event also starts the cooldown. canSend is
 * shared between the click listener, the bus handler and the delayed reset, and destroy
 * unregisters the view and releases its handler.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import com.cybemex.lib_common.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.support2.RoomState;

import lifecycle.Destroyable;

import app.room.event.RoomEvents.MicStateEvent;

import cybemex.project.common.utils.SafeHandler;

import org.greenrobot.eventbus.ThreadMode;

public class LikeViewForHig extends FrameLayout implements Destroyable {

    /**
     * Cooldown in milliseconds: 120 * 1000 = 120000 ms, two minutes. It is used as the delay
     * before the liked image is swapped back and sending is allowed again.
     */
    private static final int SEND_PRAISE_INTERVAL = 120 * 1000;

    private Context mContext;
    private ImageView fabLikeRoom;
    private SafeHandler safeHandler;

    /**
     * Cleared by turnIntoLiked and set back by its delayed callback or by destroy.
     */
    private boolean canSend = true;

    public LikeViewForHig(Context context) {
        super(context);
        init(context);
    }

    public LikeViewForHig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeViewForHig(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initBase(context);
        initView();
        initListener();
    }

    private void initBase(Context context) {
        // Every constructor path registers here, so the view stays reachable from the default bus
        // until destroy unregisters it.
        EventBus.getDefault().register(this);
        this.mContext = context;
        this.safeHandler = new SafeHandler();
    }

    private void initListener() {
        fabLikeRoom.setOnClickListener(view -> {
            // During the cooldown a tap sends nothing, but the tracking below still runs on every
            // tap.
            if (canSend) {
                sendPraise();
                turnIntoLiked();
            }
            //统计点击
            if (RoomState.instance.isTrackingEnabled()) {
                AnalyticsTracker.INSTANCE.trackEvent("2sh2xa", null);
            }
        });
    }

    private void initView() {
        View layout = FrameLayout.inflate(mContext, R.layout.layout_like_room_hig, null);
        addView(layout);

        fabLikeRoom = findViewById(R.id.fab_voice_like_room);
    }


    private void sendPraise() {
        RoomSocketEngineHelper.sendLikeRoom();
        // This view receives its own event too, but onSendBlessEvent acts only on micOn false, so
        // the turnIntoLiked call in the listener is the only one a tap triggers.
        EventBus.getDefault().post(new MicStateEvent(true));
    }

    public int getLikeWidth() {
        return this.fabLikeRoom.getWidth();
    }

    public int getLikeHeight() {
        return this.fabLikeRoom.getHeight();
    }


    public void receivePraise(int count) {
        receivePraise(count, true);
    }


    public void receivePraise(int count, boolean isAnim) {
        if (isAnim) {
            // The scale animation is loaded with the application context and replaces any
            // animation already running on the button.
            fabLikeRoom.startAnimation(AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.anim_voice_like_scale));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendBlessEvent(MicStateEvent event) {
        // A micOn false event from anywhere greys the button for the full interval, even when this
        // view sent nothing.
        if (!event.micOn) {
            turnIntoLiked();
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        this.safeHandler.release();
        // Setting the flag after the handler is released keeps canSend from being left false by a
        // reset that no longer runs.
        this.canSend = true;
        fabLikeRoom.clearAnimation();
    }

    public void turnIntoLiked() {
        fabLikeRoom.setImageResource(R.drawable.drawable_hig_liked);
        canSend = false;
        safeHandler.postDelaySafely(() -> {
            fabLikeRoom.setImageResource(R.drawable.drawable_hig_like);
            canSend = true;
        }, SEND_PRAISE_INTERVAL);
    }
}
