/*
 * Shows one seated user of an anonymous voice room as a draggable avatar. It binds a user item,
 * loads the avatar through ImageLoader with itself as the load listener, and shows mic state,
 * volume level and a vote count that hides itself after a delay. Only the local user's own avatar
 * can be dragged, and it is kept inside a bounding rect. Each drag step is reported through
 * AnonymousSender. Pixel positions are kept locally, but the sender and server use fractions in
 * which both x and y are divided by screen width. bindUser must come before anything that reads
 * mEnterRoomUserItem, and the dirty flag lets AnonymousMembersManager sweep away stale members.
 */
package cybemex.project.voice.component;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.picture.AppStateListener;
import com.garteria.view.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.nornedex.AvatarBox;

import cybemex.project.AppState;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.old.view.HeadDecorView;
import cybemex.project.voice.dialog.AnonymousSceneUserDialog;
import cybemex.project.voice.dialog.AnonymousUserDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import cybemex.project.voice.utils.LantaRenDecorate;

public class AnonymousMemberImpl implements AppStateListener, View.OnTouchListener, View.OnClickListener, AnonymousMember {

    private static final String TAG = "AnonymousMember";

    /**
     * Drag state passed to sendMove: MOVING holds only from ACTION_DOWN on the own avatar until
     * ACTION_UP or ACTION_CANCEL.
     */
    public static final int STATE_STATIC = 0;
    public static final int STATE_MOVING = 1;

    private View mContainer;


    /**
     * Read once at construction; every fraction-to-pixel conversion in this class, for x and for y
     * alike, scales by mScreenWidth.
     */
    private float mScreenWidth = ScreenUtils.getScreenWidth();
    private float mScreenHeight = ScreenUtils.getScreenHeight();

    private int state = STATE_STATIC;

    /**
     * Touch-down point relative to the view, used as the drag anchor so the grabbed spot stays
     * under the finger.
     */
    private float mTouchDownX;
    private float mTouchDownY;
    private HeadDecorView.HeadDecorateImageView mImageView;
    private TextView mName;
    private ImageView mMic;
    private View mNameContainer;

    private AnonymousSender mAnonymousSender;
    private String mUserHead;

    /**
     * 边界
     */
    private float boundX;
    /**
     * Drag limits in pixels, set by updateBound and applied by xEdge and yEdge.
     */
    private float boundY;
    private float boundWidth;
    private float boundHeight;

    /**
     * Last pixel position applied to the container; updatePosition compares against it to skip
     * redundant setX or setY calls.
     */
    private float mX;
    private float mY;

    private EnterRoomResult.EnterRoomUserItem mEnterRoomUserItem;
    private int mPosition;

    private AnonymousSceneUserDialog dialog;
    private SafeHandler mSafeHandler = new SafeHandler();

    private TextView mVote;

    /**
     * Posted by updateVote and removed before each repost, so only the latest timer hides the
     * label.
     */
    private Runnable mClearVoteRunnable = () -> mVote.setVisibility(View.GONE);

    private int mTouchSlop;

    /**
     * Set by the manager's mark pass; the manager removes members whose flag is still set, and
     * destroy clears it.
     */
    private boolean isDirty = false;

    public AnonymousMemberImpl(View contaienr, AnonymousSender sender) {
        mContainer = contaienr;
        this.mAnonymousSender = sender;
        mTouchSlop = ViewConfiguration.get(contaienr.getContext()).getScaledTouchSlop();
        mImageView = (HeadDecorView.HeadDecorateImageView) mContainer.findViewById(R.ViewIds.member_show);
        mMic = (ImageView) contaienr.findViewById(R.ViewIds.member_mic);
        mName = (TextView) contaienr.findViewById(R.ViewIds.member_name);
        mNameContainer = contaienr.findViewById(R.ViewIds.member_name_container);
        mVote = (TextView) contaienr.findViewById(R.ViewIds.member_vote);
        mContainer.setOnTouchListener(this);
        mContainer.setOnClickListener(this);
    }

    /**
     * Avatar box type for the decoration, for example "room_" followed by the role; it needs
     * display and role to be non-null, which onResourceReady assumes once a user is bound.
     */
    private String getRole() {
        return "room_" + mEnterRoomUserItem.display.role.role;
    }

    /**
     * Falls back to true when the data source has no anonymous status yet.
     */
    private boolean getSelfSpeaker() {
        EnterRoomResult.AnonymousStatus anonymousStatus = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
        if (anonymousStatus != null) {
            return anonymousStatus.client_self_speaker;
        }
        return true;
    }

    /**
     * Both axes are divided by width. With a width of 1080, the pixel point (540, 1080) is sent as
     * (0.5, 1.0), and updatePosition multiplies it back.
     */
    private void sendMove(int state, float x, float y) {
        if (mAnonymousSender != null) {
            mAnonymousSender.sendMove(state, x / mScreenWidth, y / mScreenWidth);
        }
    }


    /**
     * The url is stored so that onLoadFailed can request the same image again.
     */
    private void showUserImageView(String url) {
        this.mUserHead = url;
        ImageLoader.loadImage(mContainer.getContext(), url, mImageView, this);
    }

    /**
     * Uses the role name when the display name is empty; if display or its role is null, nothing
     * changes.
     */
    private void updateUserDisplay(EnterRoomResult.UserDisplay display) {
        if (display != null && display.role != null) {
            showUserImageView(display.role.avatar);
            if (!TextUtils.isEmpty(display.name)) {
                mName.setText(display.name);
            } else {
                mName.setText(display.role.name);
            }
        }
    }

    private void updateX(float x) {
        this.mX = x;
    }

    private void updateY(float y) {
        this.mY = y;
    }

    @Override
    public void bindUser(EnterRoomResult.EnterRoomUserItem user) {
        // The position and item are stored before the display and state are refreshed, because
        // helpers reached from here read mEnterRoomUserItem.
        this.mPosition = user.position;
        this.mEnterRoomUserItem = user;
        updateUserDisplay(this.mEnterRoomUserItem.display);
        updateState(this.mEnterRoomUserItem.state);
        if (AppState.instance.isSelf(this.mEnterRoomUserItem.id)) {
            mNameContainer.setBackgroundResource(R.drawable.drawable_common_f3a536_15dp);
        } else {
            mNameContainer.setBackgroundResource(R.drawable.drawable_common_99000000_15dp);
        }
    }


    @Override
    public void unBindUser() {
        // Afterwards updateDisplay, updateAudioVolume and onResourceReady do nothing, and isSelf
        // returns false.
        this.mEnterRoomUserItem = null;
        this.mImageView.clearDecorAnim();
        this.mName.setText("");
        this.mMic.setImageBitmap(null);
    }

    @Override
    public void updateDisplay(EnterRoomResult.UserDisplay display) {
        if (mEnterRoomUserItem != null) {
            updateUserDisplay(display);
        }
    }

    @Override
    public void updatePosition(float x, float y) {
        // Converts fractions from the server to pixels. With a width of 1080, (0.25, 0.5) becomes
        // (270, 540), and each axis moves only when it changed.
        float orbitX = mScreenWidth * x;
        float orbitY = mScreenWidth * y;
        if (orbitX != mX) {
            updateX(orbitX);
            mContainer.setX(mX);
        }
        if (orbitY != mY) {
            updateY(orbitY);
            mContainer.setY(mY);
        }
    }

    @Override
    public void updateState(String state) {
        // "mute_free" shows the closed mic. "free" or an empty state resets the icon to level 1
        // and restarts the audio socket from the stored config when it is disconnected and the
        // user may speak. Any other state leaves the icon unchanged.
        if (TextUtils.equals(state, "mute_free")) {
            mMic.setImageResource(R.drawable.ico_anonymous_close_mic);
        } else if (TextUtils.equals(state, "free") || TextUtils.isEmpty(state)) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_1);
            if (!LantaRenAudioSocketManager.getInstance().isConnected() && getSelfSpeaker()) {
                LantaRenAudioConfigBean audioConfigBean = LantaRenDataSourceManager.getInstance().getAudioConfig();
                Logger.debug("OrbitEngineManager", "restore room, start " + audioConfigBean.mediaServer.server_type);
                LantaRenAudioSocketManager.getInstance().Start(audioConfigBean);
            }
        }
    }

    @Override
    public void updateAudioVolume(int volume) {
        if (mEnterRoomUserItem == null) return;
        // Volume is shown only while the bound user can speak. The buckets are ten wide, so 25
        // gives mic_3, 55 gives mic_6, and 0 or a negative value leaves the icon as it is.
        if (!mEnterRoomUserItem.isCanSpeak()) {
            return;
        }
        if (volume > 0 && volume <= 10) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_1);
        } else if (volume > 10 && volume <= 20) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_2);
        } else if (volume > 20 && volume <= 30) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_3);
        } else if (volume > 30 && volume <= 40) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_4);
        } else if (volume > 40 && volume <= 50) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_5);
        } else if (volume > 50) {
            mMic.setImageResource(R.drawable.ico_anonymous_mic_6);
        }
    }

    @Override
    public void updateVote(int voteCount, long timer) {
        // Cancels any pending hide first, so an earlier, shorter timer cannot hide the new count.
        mSafeHandler.removeCallbacks(mClearVoteRunnable);
        mVote.setVisibility(View.VISIBLE);
        mVote.setText(MessageUtils.getString(R.string.anonymity_vote, Integer.toString(voteCount)));
        mSafeHandler.postDelaySafely(mClearVoteRunnable, timer);
    }

    @Override
    public boolean isSelf() {
        if (mEnterRoomUserItem != null) {
            return AppState.instance.isSelf(mEnterRoomUserItem.id);
        } else {
            return false;
        }
    }

    @Override
    public void updateName() {
        if (mEnterRoomUserItem != null && mEnterRoomUserItem.display != null) {
            mName.setText(mEnterRoomUserItem.display.name);
        }
    }

    @Override
    public void destroy() {
        // Unbinds first, then drops the sender so later touches and clicks send nothing. It
        // releases the handler that holds the pending hide and closes a showing scene dialog.
        this.unBindUser();
        this.mAnonymousSender = null;
        mSafeHandler.release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        clearDirty();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While taking_away is set, returning false leaves every event to the view's own handling,
        // so no drag starts.
        if (LantaRenDataSourceManager.getInstance().getAnonymousStatus() != null) {
            if (LantaRenDataSourceManager.getInstance().getAnonymousStatus().taking_away) return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // event.getX is relative to the view, which moves with each step, so dx is the
                // finger's offset from the anchor. The new spot is clamped by xEdge and yEdge and
                // broadcast with STATE_MOVING.
                if (state == STATE_MOVING) {
                    float down_pointx = event.getX();
                    float down_pointy = event.getY();
                    float dx = down_pointx - mTouchDownX;
                    updateX(xEdge(mX + dx));
                    mContainer.setX(mX);

                    float dy = down_pointy - mTouchDownY;
                    updateY(yEdge(mY + dy));
                    mContainer.setY(mY);
                    sendMove(state, mX, mY);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Only the own avatar starts a drag. Returning true consumes DOWN so the rest of
                // the gesture is delivered here, and mX and mY are re-synced from the view.
                if (isSelf()) {
                    state = STATE_MOVING;
                    this.mTouchDownX = event.getX();
                    this.mTouchDownY = event.getY();
                    updateX(mContainer.getX());
                    updateY(mContainer.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag the same way as ACTION_UP and reports the
                // final position as static.
                if (state == STATE_MOVING) {
                    state = STATE_STATIC;
                    sendMove(STATE_STATIC, mX, mY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == STATE_MOVING) {
                    state = STATE_STATIC;
                    sendMove(STATE_STATIC, mX, mY);
                }
                break;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Applies to other users, or whenever a user is bound. A pure anonymous room builds a new
        // dialog on every click; otherwise one scene dialog is created lazily with the item bound
        // at that moment and reused.
        if (!isSelf() || getUser() != null) {
            if (LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
                new AnonymousUserDialog(mContainer.getContext(), mAnonymousSender, mEnterRoomUserItem).show();
            } else if (mEnterRoomUserItem != null) {
                if (dialog == null) {
                    dialog = new AnonymousSceneUserDialog(mContainer.getContext(), mAnonymousSender, mEnterRoomUserItem, mEnterRoomUserItem.id);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }


        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Loads the stored url again; returning false leaves Glide's own failure handling in
        // place.
        showUserImageView(mUserHead);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The role decoration is applied only after the image is ready and while a user is still
        // bound.
        if (mEnterRoomUserItem != null) {
            AvatarBox avatarBox = new AvatarBox();
            avatarBox.avatar_box_type = getRole();
            mImageView.setDecorAnim(avatarBox);
        }
        return false;
    }

    @Override
    public void updateBound(float x, float y, float width, float height) {
        // The inputs are fractions of screen width, and width and height are far-edge coordinates
        // rather than sizes. With a width of 1080, x=0.1 and w=0.9 give boundX=108 and
        // boundWidth=972-108=864.
        this.boundX = mScreenWidth * x;
        this.boundY = mScreenWidth * y;
        this.boundWidth = mScreenWidth * width - this.boundX;
        this.boundHeight = mScreenWidth * height - this.boundY;
    }

    /**
     * Keeps the whole container inside the bounds, checking the right edge first. With boundX 108,
     * boundWidth 864 and a view width of 100, x=900 becomes 872 and x=50 becomes 108.
     */
    public float xEdge(float x) {
        if (x + mContainer.getWidth() >= boundX + boundWidth) {
            return boundX + boundWidth - mContainer.getWidth();
        }
        return (x <= boundX) ? boundX : x;
    }

    /**
     * Same clamp as xEdge, applied to the vertical axis with the container height.
     */
    public float yEdge(float y) {
        if (y + mContainer.getHeight() >= boundY + boundHeight) {
            return boundY + boundHeight - mContainer.getHeight();
        }
        return (y <= boundY) ? boundY : y;
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem getUser() {
        return mEnterRoomUserItem;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public PointF getPoint() {
        // Uses the image's screen location after LantaRenDecorate adjusts it. y is shifted by
        // (height - width)/2 in integer math, so a 100x120 image adds 10.
        int[] position = new int[2];
        mImageView.getLocationOnScreen(position);
        LantaRenDecorate.decorateAnonymousAnimRoomViewPosition(mContainer.getContext(), position);
        float pointX = position[0];
        float pointY = position[1] + (getHeight() - getWidth()) / 2;
        return new PointF(pointX, pointY);
    }

    @Override
    public PointF requestPoint(float x, float y) {
        // Converts fractions to pixels on the same width scale as updatePosition, without moving
        // the view.
        return new PointF(mScreenWidth * x, mScreenWidth * y);
    }

    @Override
    public View getView() {
        return mContainer;
    }

    @Override
    public int getWidth() {
        // The size comes from the avatar image, not from the container that also holds the name
        // and mic.
        return mImageView.getWidth();
    }

    @Override
    public int getHeight() {
        return mImageView.getHeight();
    }

    @Override
    public void markDirty() {
        isDirty = true;
    }

    @Override
    public boolean isDirty() {
        return isDirty;
    }

    @Override
    public void clearDirty() {
        isDirty = false;
    }
}
