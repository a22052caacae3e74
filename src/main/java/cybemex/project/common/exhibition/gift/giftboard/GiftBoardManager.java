/*
 * Shows at most three gift boards stacked around a fixed baseline, each for a sender/receiver/gift
 * triple. Events arrive through an RxToolKit subscription keyed by this instance's hash. Each event
 * is posted onto a SafeHandler, where it either bumps a matching board or adds a new one at the
 * bottom, evicting the oldest once three exist. Boards call back through func when their dismiss
 * timer fires, and the rest are re-laid out. The list order is the vertical order, top first, and
 * destroy must be called to unsubscribe and detach the views.
 */
package cybemex.project.common.exhibition.gift.giftboard;

import app.animation.SeatMove;
import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.RoomMember;
import cybemex.project.common.utils.SafeHandler;

/**
 * 按照顺序来执行
 */
public class GiftBoardManager implements Destroyable, Callback2<GiftBoardView> {


    private static final String TAG = "GiftBoardManager";
    private final int ScreenWidth = ScreenUtils.getScreenWidth();
    private Context mContext;
    private ViewGroup mRootView;

    private PointF mMidPointWhenThree;
    private PointF mTopPointWhenThree;
    private PointF mBottomPointWhenThree;

    private PointF mTopPointWhenTwo;
    private PointF mBottomPointWhenTwo;

    private String mKey;
    private SafeHandler mSafeHandler;


    /**
     * The layout anchor, centred horizontally at half the screen width and 130 dp down from the
     * top.
     */
    private PointF baseLineCenterPoint;
    /**
     * Ordered oldest first. Index 0 is always the top board, and the list never grows past three.
     */
    private List<GiftBoardView> mGiftBoardViews;

    public GiftBoardManager(Context context, ViewGroup viewGroup) {
        this.mKey = "" + hashCode();
        this.mSafeHandler = new SafeHandler();
        this.baseLineCenterPoint = new PointF(ScreenWidth >> 1, ScreenUtils.dp2px(130.0F));
        mContext = context;
        this.mRootView = viewGroup;
        this.mGiftBoardViews = new ArrayList<>();
        initBaseData();
        initListener();
    }

    /**
     * Every call in this chain is queued on the board's own handler, so they run in order. Info
     * and gift are set, the count becomes 1, the position is applied directly on the first move,
     * the dismiss timer starts, and the view is attached last. The event is dropped when either
     * member is missing.
     */
    private void createAndAddView(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String type, String img, PointF point) {
        if (from == null || to == null) {
            return;
        }
        GiftBoardView giftBoardView = new GiftBoardView(mRootView, this).updateInfo(from, to).updateGiftIv(type, img).addCount();
        giftBoardView.updatePoint(point).moveTo();
        mGiftBoardViews.add(giftBoardView);
        giftBoardView.show();
        giftBoardView.addViewToRoot(mRootView);
    }

    /**
     * Every point is a board's top-left corner, with x shifted left by half of 280 dp so the board
     * is centred. With three boards the y values are 130-90=40 dp, 130-30=100 dp and 130+30=160
     * dp, each 60 dp apart. With two boards they are 130-60=70 dp and 130 dp, straddling the
     * baseline.
     */
    private void initBaseData() {
        // 三条时的位置
        mMidPointWhenThree = new PointF(baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1), baseLineCenterPoint.y - (GiftBoardView.DEFAULT_HEIGHT >> 1));
        mTopPointWhenThree = new PointF(baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1), baseLineCenterPoint.y - ((GiftBoardView.DEFAULT_HEIGHT >> 1) * 3));
        mBottomPointWhenThree = new PointF(baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1), baseLineCenterPoint.y + (GiftBoardView.DEFAULT_HEIGHT >> 1));

        // 两条时的位置
        mTopPointWhenTwo = new PointF(baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1), baseLineCenterPoint.y - GiftBoardView.DEFAULT_HEIGHT);
        mBottomPointWhenTwo = new PointF(baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1), baseLineCenterPoint.y);
    }

    /**
     * Keying the subscription on mKey lets destroy remove exactly this manager's listener.
     */
    private void initListener() {
        RxToolKit.build(mKey, SeatMove.class)
                .onEvent(this::handleGiftBoardEvent)
                .register();
    }

    private void tryClearData() {
    }

    /**
     * 更新位置
     */
    private void updateViewPoint(int size) {


        tryClearData();
        // Re-places the remaining boards by count, top first. A single board goes to the middle
        // slot rather than either two-board slot.
        switch (size) {
            case 1: {
                mGiftBoardViews.get(0).updatePoint(mMidPointWhenThree).moveTo();
            }
            break;
            case 2: {
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                mGiftBoardViews.get(1).updatePoint(mBottomPointWhenTwo).moveTo();
            }
            break;
            case 3: {
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                mGiftBoardViews.get(2).updatePoint(mBottomPointWhenThree).moveTo();
            }
            break;
            // A count of 0 needs no layout. Counts above 3 are not repositioned here.
            default:
        }

    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.postSafely(runnable);
    }

    /**
     * Unsubscribes first so no new events arrive, then releases the handler and tears down every
     * board's timer and view.
     */
    @Override
    public void destroy() {
        RxToolKit.release(mKey);
        mSafeHandler.release();
        for (GiftBoardView giftBoardView :
                mGiftBoardViews) {
            giftBoardView.destroy();
            mRootView.removeView(giftBoardView.getView());
        }

        if (mContext != null) {
            mContext = null;
        }
        if (mRootView != null) {
            mRootView = null;
        }
    }

    /**
     * Runs on the handler so list changes happen on one thread. A board matches on sender
     * position, receiver position and gift type, not user identity. A match gets its count bumped
     * and its dismiss timer restarted, then the layout is refreshed. Any exception is printed and
     * the event is lost.
     */
    public void handleGiftBoardEvent(SeatMove giftsEvent) {
        postSafely(() -> {
            try {

                RoomMember.RoomMemberData from = giftsEvent.getFrom();
                RoomMember.RoomMemberData to = giftsEvent.getTo();
                String type = giftsEvent.getLabel();
                String img = giftsEvent.getDetail();
                Logger.debug(TAG, "SeatMove: update Size when create [" + mGiftBoardViews.size() + "]");

                tryClearData();

                for (GiftBoardView giftBoardView :
                        mGiftBoardViews) {
                    if (giftBoardView.isEqual(from.position, to.position, type)) {
                        giftBoardView.addCount().show();
                        // 更新位置
                        updateViewPoint(mGiftBoardViews.size());
                        return;
                    }
                }
                // 没有匹配到现有数据
                switch (mGiftBoardViews.size()) {
                    // Each case first moves existing boards into the slots for the new total, then
                    // adds the new board at the bottom slot. For example, with 2 boards, board 0
                    // moves to the top-of-three slot, board 1 to the middle, and the new board
                    // takes the bottom.
                    case 0: {
                        createAndAddView(from, to, type, img, mMidPointWhenThree);
                    }

                    break;
                    case 1: {
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                        createAndAddView(from, to, type, img, mBottomPointWhenTwo);
                    }
                    break;
                    case 2: {
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(from, to, type, img, mBottomPointWhenThree);
                    }
                    break;
                    // At three boards the oldest, at index 0, is destroyed and detached first. The
                    // two survivors shift up, so the list returns to three with the newest at the
                    // bottom.
                    default: {
                        // 已有3个及以上时
                        // 执行隐藏头部
                        GiftBoardView head = mGiftBoardViews.get(0);
                        head.destroy();
                        mRootView.removeView(head.getView());
                        mGiftBoardViews.remove(head);
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(from, to, type, img, mBottomPointWhenThree);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Called by a board when its dismiss timer fires. It detaches and destroys that board, then
     * re-lays out the survivors, so a board in the middle leaving moves the others into two-board
     * or one-board positions.
     */
    @Override
    public void func(GiftBoardView giftBoardView) {
        postSafely(() -> {
            try {
                // 移除自己隐藏
                mRootView.removeView(giftBoardView.getView());
                mGiftBoardViews.remove(giftBoardView);

                giftBoardView.destroy();
                // 更新所有布局
                updateViewPoint(mGiftBoardViews.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
