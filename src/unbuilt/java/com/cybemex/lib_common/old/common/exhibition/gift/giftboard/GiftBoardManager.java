/*
 * Shows up to three gift board panels stacked in a centered column and re-lays them out as boards
 * appear and disappear. Each SeatMove event received through RxToolKit under this instance's key
 * is handled in a task posted to mSafeHandler. A board with the same sender seat, receiver seat
 * and label gets its count raised and its timer restarted; otherwise a new board is created,
 * displacing the oldest once three are shown. Boards call func when their dismiss timer fires, and
 * the manager removes them and moves the rest to the slots for the new count.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.ViewGroup;

import app.animation.SeatMove;
import app.callback2.Callback2;
import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import app.toolkit.RxToolKit;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.RoomMember;

import java.util.ArrayList;
import java.util.List;

public class GiftBoardManager
        implements Destroyable,
        Callback2<GiftBoardView> {

    private static final String TAG = "GiftBoardManager";

    private Context mContext;
    private ViewGroup mRootView;
    /**
     * Built from hashCode() in the constructor; the same key subscribes to SeatMove in
     * initListener and is posted in destroy.
     */
    private final String mKey; // 事件订阅者
    private final MainThreadPoster mSafeHandler;
    private final int ScreenWidth = DensityUtils.getScreenWidth();
    /**
     * Horizontal screen center at 130 dp down; every slot below is positioned relative to this
     * point.
     */
    private final PointF baseLineCenterPoint = new PointF(ScreenWidth >> 1, DensityUtils.dp2px(130));
    private final List<GiftBoardView> mGiftBoardViews;

    // 三个面板时的位置
    private PointF mMidPointWhenThree; // 屏幕中列方位
    private PointF mTopPointWhenThree; // 中列上
    private PointF mBottomPointWhenThree; // 中列下

    // 两个面板时的位置
    private PointF mTopPointWhenTwo; // 中列上 (y = baseLine - GiftBoardView.DEFAULT_HEIGHT)
    private PointF mBottomPointWhenTwo; // 中列下 (y = baseLine)

    public GiftBoardManager(Context context, ViewGroup rootView) {
        mGiftBoardViews = new ArrayList<>();
        mKey = hashCode() + "";
        mSafeHandler = new MainThreadPoster();
        mContext = context;
        mRootView = rootView;
        initBaseData();
        initListener();
    }


    private void createAndAddView(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String label, String detail, PointF point) {
        if ((from != null) && (to != null)) {
            GiftBoardView mBoardView = new GiftBoardView(mRootView, this)
                    .updateInfo(from, to)
                    .updateGiftIv(label, detail)
                    .addCount();
            mBoardView.updatePoint(point).moveTo();
            mGiftBoardViews.add(mBoardView);
            mBoardView.show();
            mBoardView.addViewToRoot(mRootView);
        }
    }


    /**
     * Every slot shares the x that centers a DEFAULT_WIDTH board on screen. With DEFAULT_HEIGHT 60
     * and a baseline y of 130 (density 1), three boards sit at y 40, 100 and 160, the middle one
     * centered on the baseline; two boards sit at y 70 and 130, straddling it. The >> 1 halves by
     * integer division.
     */
    private void initBaseData() { // 起始坐标
        float x = baseLineCenterPoint.x - (GiftBoardView.DEFAULT_WIDTH >> 1);
        float deriveY = baseLineCenterPoint.y - (GiftBoardView.DEFAULT_HEIGHT >> 1);
        // 三个面板
        mMidPointWhenThree = new PointF(x, deriveY);
        mTopPointWhenThree = new PointF(x, baseLineCenterPoint.y - (GiftBoardView.DEFAULT_HEIGHT >> 1) * 3);//中列上
        mBottomPointWhenThree = new PointF(x, baseLineCenterPoint.y + (GiftBoardView.DEFAULT_HEIGHT >> 1));//中列下
        // 两个面板
        mTopPointWhenTwo = new PointF(x, baseLineCenterPoint.y - GiftBoardView.DEFAULT_HEIGHT);//中列上
        mBottomPointWhenTwo = new PointF(x, baseLineCenterPoint.y);//中列下
    }

    private void initListener() {
        RxToolKit.createFromName(mKey, SeatMove.class)
                .action(this::handleGiftBoardEvent)
                .register();
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    /**
     * Moves the first currentSize boards, oldest at the top, to the slots for that count; any
     * other size, including 0, moves nothing.
     */
    private void updateViewPoint(int currentSize) {
        tryClearData();
        switch (currentSize) {
            case 1:  // 一个终点动画
                mGiftBoardViews.get(0).updatePoint(mMidPointWhenThree).moveTo();
                break;
            case 2: // 两个终点动画
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                mGiftBoardViews.get(1).updatePoint(mBottomPointWhenTwo).moveTo();
                break;
            case 3:
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                mGiftBoardViews.get(2).updatePoint(mBottomPointWhenThree).moveTo();
                break;
        }
    }

    private void tryClearData() {

    }


    @Override
    public void destroy() {

        RxToolKit.postTag(mKey);
        // Drops layout tasks not yet run; each board is then destroyed and detached from the root
        // before the references are cleared.
        mSafeHandler.removeAll();
        for (GiftBoardView view : mGiftBoardViews) {
            view.destroy();
            mRootView.removeView(view.getView());
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mRootView != null) {
            mRootView = null;
        }
    }

    /**
     * The event's fields are read inside the task posted to mSafeHandler, where the board list is
     * also read and changed.
     */
    public void handleGiftBoardEvent(SeatMove mMiddleBoxAnimator) {
        postSafely(() -> {
            try {
                RoomMember.RoomMemberData fromUser = mMiddleBoxAnimator.getFrom();
                RoomMember.RoomMemberData toUser = mMiddleBoxAnimator.getTo();
                String label = mMiddleBoxAnimator.getLabel();
                String detail = mMiddleBoxAnimator.getDetail();
                Log.i(TAG, "GiftBoardEvent: update Size when create [" + mGiftBoardViews.size() + "]");
                tryClearData();
                for (GiftBoardView item : mGiftBoardViews) {
                    // Boards match by seat positions and label, not by user ids; a match reuses
                    // the board and re-applies the layout for the unchanged count.
                    if (item.isEqual(fromUser.position, toUser.position, label)) {
                        item.addCount();
                        item.show();
                        updateViewPoint(mGiftBoardViews.size());
                        return;
                    }
                }
                //执行到此处说明需要创建view 放置礼盒， 每次 创建
                Log.i(TAG, "initListener: begin create ");
                // The count before adding decides the slots: with 1 board, the existing one moves
                // up to the top slot and the new one takes the bottom of two; with 2, the existing
                // ones move to top and middle and the new one takes the bottom of three.
                switch (mGiftBoardViews.size()) {
                    case 0: // 第一个
                        createAndAddView(fromUser, toUser, label, detail, mMidPointWhenThree);
                        break;
                    case 1:
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo(); // 上移
                        createAndAddView(fromUser, toUser, label, detail, mBottomPointWhenTwo);
                        break;
                    case 2:
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(fromUser, toUser, label, detail, mBottomPointWhenThree);
                        break;
                    default:  // 当已经展示三个礼盒面板时
                        // 删除最早的view
                        GiftBoardView view = mGiftBoardViews.get(0);
                        view.destroy();
                        mRootView.removeView(view.getView());
                        mGiftBoardViews.remove(view);
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(fromUser, toUser, label, detail, mBottomPointWhenThree);
                        break;
                }
                Log.i(TAG, "initListener: after request show" + mGiftBoardViews.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void func(GiftBoardView view) { // view dismiss 之后的事件通知
        //销毁
        postSafely(() -> {
            int currentSize;
            try {
                Log.i(TAG, "func: dimiss " + view.getGiftType() + " [" + view.getFromPosition() + "]" + "->[" + view.getToPosition() + "]");
                //remove from root
                mRootView.removeView(view.getView());
                // remove from list
                mGiftBoardViews.remove(view);
                // destroy runnable
                view.destroy();

                currentSize = mGiftBoardViews.size();
                Log.i(TAG, "func: update Size when dismiss [" + currentSize + "]");
                // Closes the gap: when the top of three dismisses, the remaining two move to the
                // two-board slots.
                updateViewPoint(currentSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

}
