/*
 * A like button for a room that sends a like over the room socket, switches to the liked image and
 * stays disabled for two minutes before it restores itself. It registers on the default EventBus
 * when built and listens for MicStateEvent, so a mic-on event also puts it into the liked state. A
 * click can also record an analytics event and ask the host activity's ad controller to show the
 * room-like ad. The owner must call destroy to unregister from the bus and release the handler.
 */
package cybemex.project.voice.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.R;
import com.R.ViewIds;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_datasource.AdConfig;

import com.cybemex.lib_common.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util2.CommonUtils;

import lifecycle.Destroyable;

import app.room.event.RoomEvents;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.activity.LantaRenActivity;

import org.greenrobot.eventbus.ThreadMode;

public class LikeViewNew extends FrameLayout implements Destroyable {

    /**
     * 2 * 60 * 1000 = 120000 ms, so a like disables the button for two minutes.
     */
    private static final int SEND_PRAISE_INTERVAL = 2 * 60 * 1000;

    //win
    private Context mContext;
    //view

    private ImageView fabLikeRoom;

    //handler
    private SafeHandler safeHandler;
    //flag
    private boolean canSend = true;

    public LikeViewNew(Context context) {
        super(context);
        init(context);
    }


    public LikeViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: initListener uses fabLikeRoom, which initView looks up, and initView uses
     * mContext, which initBase sets.
     */
    private void init(Context context) {
        initBase(context);
        initView();
        initListener();
    }

    private void initBase(Context context) {
        // Registration happens once per construction, and only destroy undoes it, so a view that
        // is never destroyed stays reachable from the bus.
        EventBus.getDefault().register(this);
        mContext = context;
        safeHandler = new SafeHandler();
    }

    private void initListener() {
        fabLikeRoom.setOnClickListener(v -> {
            // turnIntoLiked also disables the view, so this flag is a second guard while the
            // two-minute wait runs.
            if (canSend) {
                sendPraise();

                turnIntoLiked();
                AnalyticsTracker.INSTANCE.trackEvent("2sh2xa", null);
                // The ad is requested only when the context resolves to a LantaRenActivity that
                // has a non-null ad controller. Otherwise the like still goes out without an ad.
                Activity activity = CommonUtils.getActivity(mContext);
                if (activity instanceof LantaRenActivity) {
                    LantaRenActivity lantaRenActivity = (LantaRenActivity) activity;
                    if (lantaRenActivity.getAdController() != null) {
                        lantaRenActivity.getAdController().tryShowAd(AdConfig.ROOM_LIKE, () -> {
                            //TODO 广告回调
                        });
                    }
                }
            }
        });
    }

    private void initView() {
        // The layout is inflated with a null root, so its root's XML layout params are dropped and
        // addView applies this FrameLayout's defaults.
        addView(FrameLayout.inflate(mContext, R.layout.layout_like_room_new, null));
        fabLikeRoom = findViewById(ViewIds.fab_voice_like_room);
    }

    private void sendPraise() {
        RoomSocketEngineHelper.sendLikeRoom();
        // This view also subscribes to MicStateEvent, but a false micOn does nothing in
        // onSendBlessEvent.
        EventBus.getDefault().post(new RoomEvents.MicStateEvent(false));
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        safeHandler.release();
        // This resets only the flag. The image and the enabled state are left as they are.
        canSend = true;
        fabLikeRoom.clearAnimation();
    }

    /**
     * Both sizes read 0 until the button has been laid out.
     */
    public int getLikeHeight() {
        return fabLikeRoom.getHeight();
    }

    public int getLikeWidth() {
        return fabLikeRoom.getWidth();
    }


    /**
     * Runs on the main thread, so it can change the views directly. Only micOn true has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendBlessEvent(RoomEvents.MicStateEvent event) {
        if (event.micOn) {
            turnIntoLiked();
        }
    }

    public void receivePraise(int newPraiseCount) {
        receivePraise(newPraiseCount, true);
    }

    /**
     * Each call posts its own restore. A click at 0 s and a mic event at 60 s post restores for
     * 120 s and 180 s, and the first one re-enables the button.
     */
    public void turnIntoLiked() {
        fabLikeRoom.setImageResource(R.drawable.ico_liked);
        canSend = false;
        fabLikeRoom.setEnabled(false);
        safeHandler.postDelaySafely(() -> {
            fabLikeRoom.setImageResource(R.drawable.ico_like);
            canSend = true;
            fabLikeRoom.setEnabled(true);
        }, SEND_PRAISE_INTERVAL);
    }

    /**
     * newPraiseCount does not affect the result. Only checkStatus decides whether the scale
     * animation plays.
     */
    public void receivePraise(int newPraiseCount, boolean checkStatus) {
        if (checkStatus) {
            fabLikeRoom.startAnimation(AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.anim_voice_like_scale));
        }
    }

}
