/*
 * Holds one gift board view: sender and receiver avatars and labels, the gift image and a running
 * count. Nearly every mutator posts its work to the board's own SafeHandler and returns this, so
 * chained calls run in call order on that handler. Position is set instantly the first time and
 * animated afterwards. show starts or restarts a 3-second timer that hands the board to the
 * dismiss callback.
 */
package cybemex.project.common.exhibition.gift.giftboard;

import app.animation.SeatMove;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import cybemex.project.AppState;
import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomMember;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;

public class GiftBoardView implements Destroyable {

    public static final int DEFAULT_WIDTH = ScreenUtils.dp2px(280.0F);
    public static final int DEFAULT_HEIGHT = ScreenUtils.dp2px(60.0F);
    /**
     * The wait in milliseconds before the dismiss callback runs. Each show call restarts it, so
     * repeated gifts keep the board up.
     */
    public static final long DISMISS_SECOND = 3000;

    private View mView;
    /**
     * 左侧头像&右侧头像
     */
    private CircleImageView mFromIv, mToIv;
    private ImageView mGift;
    private TextView mGiftCount;
    private TextView mFromText;
    private TextView mToText;
    /**
     * Incremented before display, so the first addCount shows 1.
     */
    private int mCount = 0;
    private PointF mPoint = null;
    /**
     * Stays null until the first moveTo places the view. It tells the first placement apart from
     * later moves.
     */
    private PointF mLastPoint = null;
    private SafeHandler mSafeHandler;
    private boolean isShowing = false;
    private int mFromPosition = 0, mToPosition = 0;
    private String mGiftType;

    private Callback2<GiftBoardView> mDismissListener;
    /**
     * Sets isShowing to false only when a listener exists; otherwise the board stays flagged as
     * showing.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDismissListener != null) {
                mDismissListener.func(GiftBoardView.this);
                isShowing = false;
            }
        }
    };

    /**
     * Inflates the view without a parent. It is attached later through addViewToRoot.
     */
    public GiftBoardView(ViewGroup rootView, Callback2<GiftBoardView> dismissListener) {
        mSafeHandler = new SafeHandler();
        mDismissListener = dismissListener;
        mView = View.inflate(rootView.getContext(), R.layout.layout_gift_view_giftboard_werewolf, null);
        mFromIv = mView.findViewById(R.ViewIds.id_giftboard_left_iv);
        mToIv = mView.findViewById(R.ViewIds.id_giftboard_right_iv);
        mGift = mView.findViewById(R.ViewIds.id_giftboard_gift_iv);
        mGiftCount = mView.findViewById(R.ViewIds.id_giftboard_gift_count);
        mFromText = mView.findViewById(R.ViewIds.textViewSend);
        mToText = mView.findViewById(R.ViewIds.textViewReceive);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.postSafely(runnable);
    }

    public GiftBoardView addCount() {
        postSafely(() -> {
            mCount++;
            mGiftCount.setText(MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(mCount)));
        });
        return this;
    }

    public void addViewToRoot(ViewGroup view) {
        postSafely(() -> {
            if (view != null) {
                view.addView(mView);
            }
        });

    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public int getFromPosition() {
        return mFromPosition;
    }

    public String getGiftType() {
        return mGiftType;
    }

    public int getToPosition() {
        return mToPosition;
    }


    public View getView() {
        return mView;
    }

    /**
     * Reads fields that updateInfo and updateGiftIv set on the handler. A board whose posted
     * updates have not run yet still holds positions 0 and a null type.
     */
    public boolean isEqual(int fromKey, int toKey, String type) {
        return mFromPosition == fromKey &&
                mToPosition == toKey && TextUtils.equals(mGiftType, type);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The first call with a point sets x and y directly. Later calls start a move animator from
     * the last point to the new one, then record the new point as the last one.
     */
    public GiftBoardView moveTo() {
        postSafely(() -> {
            if (mLastPoint == null && mPoint != null) {
                mView.setX(mPoint.x);
                mView.setY(mPoint.y);
                mLastPoint = mPoint;
            } else if (mLastPoint != null) {
                // Compares by reference, which works because the manager reuses the same PointF
                // objects for its slots.
                if (mPoint == mLastPoint) {
                    return;
                }
                // 创建动画
                GiftAnimators.createMoveAnimator(mView, mLastPoint, mPoint, 400L).start();
                mLastPoint = mPoint;
            }
        });

        return this;
    }

    /**
     * Removing the pending runnable before posting it again restarts the countdown instead of
     * stacking several dismiss calls.
     */
    public void show() {
        postSafely(() -> {
            isShowing = true;
            mSafeHandler.removeCallbacks(mDismissRunnable);
            mSafeHandler.postDelaySafely(mDismissRunnable, DISMISS_SECOND);
        });
    }

    public GiftBoardView updateGiftIv(String type, String img) {
        postSafely(() -> {
            mGiftType = type;
            EffectsManager.FillGiftImageView(type, img, mGift);
        });
        return this;
    }

    /**
     * Stores the positions that isEqual matches on, then fills both labels and loads both avatars
     * with the default avatar as fallback.
     */
    public GiftBoardView updateInfo(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to) {
        postSafely(() -> {
            if (mView == null || from == null || to == null) {
                return;
            }
            mFromPosition = from.position;
            mToPosition = to.position;

            // The seat number appears only for positions up to 12 while seat numbers are not
            // hidden. Otherwise the alternate string, which takes only the user name, is used.
            // Position 13, for example, always takes the alternate string.
            if (mFromPosition <= 12 && !AppState.INSTANCE.isSeatNumberHidden()) {
                mFromText.setText(MessageUtils.getString(R.string.string_common_gift_board_send, mFromPosition, from.userName));
            } else {
                mFromText.setText(MessageUtils.getString(R.string.string_common_gift_board_send_down_seat, from.userName));
            }

            if (mToPosition <= 12 && !AppState.INSTANCE.isSeatNumberHidden()) {
                mToText.setText(MessageUtils.getString(R.string.string_common_gift_board_receive, mToPosition, to.userName));
            } else {
                mToText.setText(MessageUtils.getString(R.string.string_common_gift_board_receive_down_seat, to.userName));
            }
            ImageLoader.load(mView.getContext(), from.userImage, mFromIv, WindowUtils.getDefaultAvatar());
            ImageLoader.load(mView.getContext(), to.userImage, mToIv, WindowUtils.getDefaultAvatar());
        });
        return this;
    }

    /**
     * The identity check and the assignment both run on the handler. A call therefore compares
     * against the point set by the update queued before it.
     */
    public GiftBoardView updatePoint(PointF point) {
        postSafely(() -> {
            if (mPoint == point) {
                return;
            }
            this.mPoint = point;
        });
        return this;
    }

}
