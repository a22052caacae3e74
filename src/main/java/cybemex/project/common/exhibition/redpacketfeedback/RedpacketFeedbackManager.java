/*
 * Queues red-packet grab results and shows them one at a time as floating feedback views, with a
 * fixed gap between them. Results arrive from an event subscription or a direct handleFeedback
 * call and are appended to a cache through the handler. A single drain chain takes the head of the
 * cache, builds and starts a view, then schedules the next one. The running flag keeps that chain
 * unique. Each view removes itself when its animation ends or is cancelled, and destroy tears down
 * whatever is left.
 */
package cybemex.project.common.exhibition.redpacketfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.toolkit.RxToolKit;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.RedPacketGrabBean;
import cybemex.project.common.utils.SafeHandler;

public class RedpacketFeedbackManager implements Destroyable {


    private Context mContext;
    private ViewGroup mRootView;
    private List<RedpacketFeedbackView> mFeedbackView;

    private String mKey;
    private SafeHandler mSafeHandler;
    /**
     * Gap passed to postDelayed between one display and the next; three queued results are shown
     * at 0, 150 and 300 on the handler's clock.
     */
    private static final int DELAY_SECOND = 150;
    private List<RedPacketGrabBean> mEventCache;

    /**
     * True while a drain chain is scheduled; only postCache resets it, when it finds the cache
     * empty.
     */
    private boolean mIsRunning;


    public RedpacketFeedbackManager(Context context, ViewGroup rootView) {
        mSafeHandler = new SafeHandler();
        // Per-instance subscription key, so destroy unsubscribes exactly this manager's listener.
        mKey = "" + hashCode();
        mFeedbackView = new ArrayList<>();
        mEventCache = new ArrayList<>();
        mContext = context;
        mRootView = rootView;
        initListener();
    }

    private void display(RedPacketGrabBean result) {
        if (TextUtils.isEmpty(result.name)) {
            postCache(0);
            return;
        }
        // The callback fires on animation end or cancel and detaches this view from the root and
        // the list.
        RedpacketFeedbackView view = new RedpacketFeedbackView(mRootView, (value) -> {
            removeGiftBoardView(value);
        }).start(result.name);
        view.addViewToRoot();
        mFeedbackView.add(view);
        // Continues the drain chain after the fixed gap.
        postCache(DELAY_SECOND);
    }


    private void initListener() {
        RxToolKit.build(mKey, RedPacketGrabBean.class).action((value) -> {
            handleFeedback(value);
        }).register();
    }

    private void postCache(int delay) {
        if (!mEventCache.isEmpty()) {
            postDelayed(() -> {
                display(mEventCache.remove(0));
            }, delay);
        } else {
            // Ends the chain so the next handleFeedback call starts a new one.
            mIsRunning = false;
        }
    }

    private void postDelayed(Runnable runnable, int delay) {
        mSafeHandler.postDelayed(runnable, delay);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.postSafely(runnable);
    }

    private void removeGiftBoardView(RedpacketFeedbackView value) {
        // Any exception during removal is printed and not rethrown.
        try {
            mRootView.removeView(value.getView());
            mFeedbackView.remove(value);
            value.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Unsubscribes first so no further results are queued, then releases the handler and drops
        // anything still cached.
        RxToolKit.release(mKey);
        mSafeHandler.release();
        mEventCache.clear();
        for (RedpacketFeedbackView view : mFeedbackView) {
            view.destroy();
            mRootView.removeView(view.getView());
        }
        if(mContext!=null){
            mContext=null;
        }
        if(mRootView!=null){
            mRootView=null;
        }
    }


    /**
     * Appends on the handler and starts draining only if no chain is running; if two results
     * arrive together, the first starts the chain and the second waits in the cache.
     */
    public void handleFeedback(RedPacketGrabBean result) {
        postSafely(() -> {
            mEventCache.add(result);
            if (!mIsRunning) {
                mIsRunning = true;
                postCache(0);
            }
        });
    }

}
