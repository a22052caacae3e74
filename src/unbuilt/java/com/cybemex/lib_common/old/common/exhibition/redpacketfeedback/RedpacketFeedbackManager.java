/*
 * Shows red packet grab results one at a time. Events arrive on an RxToolKit channel named by this
 * instance's key, wait in mEventCache, and each becomes a floating RedpacketFeedbackView. While
 * mIsRunning is set, display schedules the next event through postCache until the cache empties.
 * Views remove themselves when their animation finishes, and destroy clears posts, cache and
 * views.
 */
package com.cybemex.lib_common.old.common.exhibition.redpacketfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cybemex.lib_common.old.model.RedPacketGrabBean;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import app.dispatch2.MainThreadPoster;

public class RedpacketFeedbackManager implements Destroyable {
    /**
     * Passed as delayMillis, so consecutive views start 150 ms apart.
     */
    private static final int DELAY_SECOND = 150;

    private Context mContext;
    private ViewGroup mRootView;
    private boolean mIsRunning;
    private final String mKey;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    private final List<RedpacketFeedbackView> mFeedbackView = new ArrayList<>();
    private final List<RedPacketGrabBean> mEventCache = new ArrayList<>();

    public RedpacketFeedbackManager(Context mContext, ViewGroup rootView) {
        // A per-instance string key, shared by the subscription and the postTag call in destroy.
        mKey = "" + hashCode();
        this.mContext = mContext;
        this.mRootView = rootView;
        initListener();
    }

    private void display(RedPacketGrabBean redPacketGrabBean) {
        // An event with no name shows nothing and moves straight on to the next cached event.
        if (TextUtils.isEmpty(redPacketGrabBean.name)) {
            postCache(0);
            return;
        }

        RedpacketFeedbackView feedbackView = new RedpacketFeedbackView(mRootView, this::removeGiftBoardView)
                .start(redPacketGrabBean.name);
        feedbackView.addViewToRoot();
        mFeedbackView.add(feedbackView);
        postCache(DELAY_SECOND);
    }

    private void initListener() {
        RxToolKit.createFromName(mKey, RedPacketGrabBean.class)
                .onNext(this::handleFeedback)
                .subscribe();
    }

    private void postCache(int delayed) {
        if (!mEventCache.isEmpty()) {
            // Removes the head first, so events display in arrival order.
            postDelayed(() -> display(mEventCache.remove(0)), delayed);
        } else {
            mIsRunning = false;
        }
    }

    private void postDelayed(Runnable runnable, int delayMillis) {
        mSafeHandler.postDelayed(runnable, delayMillis);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    /**
     * Each view calls this when its animation ends or is cancelled. If destroy has already nulled
     * mRootView, the resulting exception is caught and printed.
     */
    private void removeGiftBoardView(RedpacketFeedbackView view) {
        try {
            mRootView.removeView(view.getView());
            mFeedbackView.remove(view);
            view.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        RxToolKit.postTag(mKey);
        mSafeHandler.removeAll();
        mEventCache.clear();
        for (RedpacketFeedbackView view : mFeedbackView) {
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

    public void handleFeedback(RedPacketGrabBean redPacketGrabBean) {
        postSafely(() -> {
            mEventCache.add(redPacketGrabBean);
            // Only an event arriving while the queue is idle starts the loop; later ones just wait
            // in the cache.
            if (!mIsRunning) {
                mIsRunning = true;
                postCache(0);
            }
        });
    }
}
