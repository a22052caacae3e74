/*
 * One gift board panel: it inflates a layout showing sender and receiver avatars with labels, a
 * gift image and a running count. Almost every mutator posts its work to a private
 * MainThreadPoster and returns this for chaining, so fields such as mPoint, mGiftType and the seat
 * positions change only once those tasks run. show starts or restarts a DISMISS_SECOND timer whose
 * runnable reports the board to the dismiss listener, and destroy drops all pending tasks
 * including that timer.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.animation.Animator;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.animation.AnimatorUtils;
import app.callback2.Callback2;
import lifecycle.Destroyable;
import app.config2.WindowUtils;
import app.dispatch2.MainThreadPoster;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftBoardView
        implements Destroyable {

    private final View mView;
    private final CircleImageView mFromIv, mToIv;
    private final ImageView mGift;
    private final TextView mGiftCount;
    private final TextView mFromText, mToText;

    /**
     * Delay in milliseconds between the latest show call and the dismiss callback.
     */
    public static final long DISMISS_SECOND = 3000L; // 3000ms
    public static final int DEFAULT_WIDTH = DensityUtils.dp2px(280.0f);
    /**
     * Pixel sizes computed once at class load; GiftBoardManager uses them to lay out its slots.
     */
    public static final int DEFAULT_HEIGHT = DensityUtils.dp2px(60.0f);

    /**
     * Starts at 0, so the addCount made when a board is created shows 1.
     */
    private int mCount = 0; // Default number is 0

    private String mGiftType;

    private PointF mPoint = null;
    private PointF mLastPoint = null;

    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    private final Callback2<GiftBoardView> mDismissListener;

    private boolean isShowing = false;
    private int mFromPosition = 0;
    private int mToPosition = 0;

    public GiftBoardView(final ViewGroup root, Callback2<GiftBoardView> dismissListener) {
        mDismissListener = dismissListener;
        mView = View.inflate(root.getContext(), R.layout.layout_gift_view_giftboard_werewolf, null);
        mFromIv = mView.findViewById(R.id.id_giftboard_left_iv);
        mToIv = mView.findViewById(R.id.id_giftboard_right_iv);
        mGift = mView.findViewById(R.id.id_giftboard_gift_iv);
        mGiftCount = mView.findViewById(R.id.id_giftboard_gift_count);
        mFromText = mView.findViewById(R.id.textViewSend);
        mToText = mView.findViewById(R.id.textViewReceive);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }


    // 礼物数量加一并刷新显示
    public GiftBoardView addCount() {
        postSafely(() -> {
            mCount++;
            mGiftCount.setText(OnlineStatusFormatter.getFormattedString(R.string.gifts_record_item_number_string, Integer.toString(mCount)));
        });
        return this;
    }

    public void addViewToRoot(ViewGroup root) {
        postSafely(() -> {
            if (root != null) {
                root.addView(mView);
            }
        });
    }

    @Override
    public void destroy() {
        // Removing every pending task also cancels the dismiss timer, so the listener is not
        // called for a destroyed board.
        mSafeHandler.removeAll();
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

    // 判断，已存在的礼物是否匹配，根据座位号
    public boolean isEqual(int fromPosition, int toPosoition, String giftType) {
        return (mFromPosition == fromPosition) && (mToPosition == toPosoition) && (TextUtils.equals(mGiftType, giftType));
    }

    public boolean isShowing() {
        return isShowing;
    }

    // 放置动画
    public GiftBoardView moveTo() {
        postSafely(() -> {
            // The first placement jumps to the target without animation; later calls animate over
            // 400 ms from the last placed point.
            if (mLastPoint == null) {
                if (mPoint != null) {
                    mView.setX(mPoint.x);
                    mView.setY(mPoint.y);
                    mLastPoint = mPoint;
                }
            } else {
                // Reference comparison: the manager reuses its PointF fields, so a board asked to
                // stay in its slot is not animated again.
                if (mPoint == mLastPoint) {
                    return;
                }
                Animator animator = AnimatorUtils.translate(mView, mLastPoint, mPoint, 400);
                animator.start();
                mLastPoint = mPoint;
            }
        });
        return this;
    }

    // 显示在屏幕上，并开始计时消失
    public void show() {
        postSafely(() -> {
            isShowing = true;
            // Removing before posting restarts the timer: a repeat gift about 2 seconds after the
            // first keeps the board until about 5 seconds after creation.
            mSafeHandler.remove(mDismissRunnable);
            mSafeHandler.postDelayed(mDismissRunnable, DISMISS_SECOND);
        });
    }

    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDismissListener != null) {
                mDismissListener.func(GiftBoardView.this);
                // isShowing is cleared only after the listener returns, and only when a listener
                // was given.
                isShowing = false;
            }
        }
    };


    public GiftBoardView updateGiftIv(String label, String detail) {
        postSafely(() -> {
            mGiftType = label;
            EffectsManager.FillGiftImageView(label, detail, mGift);
        });
        return this;
    }


    public GiftBoardView updateInfo(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to) {
        postSafely(() -> {
            if (mView != null) {
                if (from != null && to != null) {
                    mFromPosition = from.position;
                    mToPosition = to.position;
                    // Positions above 12 use the name-only strings; otherwise the seat number is
                    // shown with the name.
                    if (from.position > 12) { // 下麦之后的gift位置用名称展示替代
                        mFromText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_common_gift_board_send_down_seat, from.userName));
                    } else {
                        mFromText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_common_gift_board_send, from.position, from.userName));
                    }
                    if (to.position > 12) {
                        mToText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_common_gift_board_receive_down_seat, to.userName));
                    } else {
                        mToText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_common_gift_board_receive, to.position, to.userName));
                    }
                    ImageUtils.loadUrlOrResource(mView.getContext(), from.userImage, mFromIv, WindowUtils.getDefaultHeadId());
                    ImageUtils.loadUrlOrResource(mView.getContext(), to.userImage, mToIv, WindowUtils.getDefaultHeadId());
                }
            }
        });

        return this;
    }

    // 更新目的点坐标
    public GiftBoardView updatePoint(PointF point) {
        // This check reads mPoint before earlier posted assignments have run, so two quick calls
        // with the same new point can both post.
        if (this.mPoint == point)
            return this;
        postSafely(() -> {
            this.mPoint = point;
        });
        return this;
    }

}
