/*
 * Queues Google Pay check requests so that only one check runs on the GooglePayManager at a time.
 * A request from startCheckForNative or startCheckForReact goes to startCheckConfig. That method
 * either starts the manager's check or, while a check is running, stores the request in mCache.
 * The observer's onCheckEnd then takes one cached request and sends it through startCheckConfig
 * again. Requests are acted on only from the main thread, and only for a logged-in, non-tourist
 * user with a token.
 */
package cybemex.project.common.pay.google;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.garteria.Logger;
import com.nornedex.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.utils.Utils;

/**
 * google pay delegate
 * 当一个GooglePayManager在任务中的时候会启动缓存机制
 */
public class GooglePayManagerDelegate implements Destroyable {

    private static final String TAG = "GooglePayManager";
    private List<GooglePayManager.CheckConfigRequest> mCache = new ArrayList<>();
    private GooglePayManager mGooglePayManager;

    public static class CheckConfig {

    }


    /**
     * Background flag used only for native checks. It starts as true, is changed by
     * updateBackGround, and is read each time startCheckForNative builds a request, so a change
     * affects only later requests.
     */
    private boolean background = true;


    /**
     * 执行缓存
     */
    private void postCheckConfigFromCache() {
        if (mCache.isEmpty()) {
            return;
        }
        // Only one request is replayed per finished check; the next one waits for the following
        // onCheckEnd. If the replayed request is dropped by the thread or user checks, the rest
        // stay cached until another check ends.
        GooglePayManager.CheckConfigRequest item = mCache.remove(0);
        Logger.d(TAG, Thread.currentThread().getName() + " post a checkconfig from cache");
        startCheckConfig(item);
    }

    /**
     * 检测 支付状态
     *
     * @param item
     */
    private void startCheckConfig(GooglePayManager.CheckConfigRequest item) {
        if (item == null) {
            return;
        }
        // Off the main thread the request is dropped, not cached. onCheckEnd must therefore arrive
        // on the main thread for the cache to drain.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Logger.d(TAG, "not in ui so,return");
            return;
        }
        String mUserId = GlobalUserState.getGlobalState().getUserId();
        String mToken = GlobalUserState.getGlobalState().getToken();
        if (GlobalUserState.getGlobalState().isTourist() ||
                Utils.checkUserIdIsTourist(mUserId) ||
                TextUtils.isEmpty(mUserId) ||
                TextUtils.isEmpty(mToken)) {
            return;
        }
        if (mGooglePayManager.isChecking()) {
            Logger.d(TAG, Thread.currentThread().getName() + " pay is checking,so put it into cache");
            // Foreground requests jump the queue. With cache [B1], adding F1 then F2 gives [F2,
            // F1, B1], so F2 is replayed next and background requests keep their arrival order.
            if (!item.isBackGround2()) {
                mCache.add(0,item);
            } else {
                mCache.add(item);
            }
        } else {
            mGooglePayManager.startCheck(mUserId, mToken,  item);
        }
    }

    public GooglePayManagerDelegate(Activity mActivity) {
        mGooglePayManager = new GooglePayManager(mActivity, new GooglePayManager.CheckingObserver() {

            @Override
            public void onCheckStart() {

            }

            @Override
            public void onCheckEnd() {
                Logger.d(TAG, "onCheckingEnd");
                postCheckConfigFromCache();
            }
        });
    }

    public void clearCache(){
        mCache.clear();
    }

    @Override
    public void destroy() {
        clearCache();
        mGooglePayManager.destroy();
    }

    public void startCheckForNative() {
        startCheckConfig(new GooglePayManager.CheckConfigRequest().setForReact(false).setBackGround(background));
    }

    public void startCheckForReact() {
        startCheckConfig(new GooglePayManager.CheckConfigRequest().setForReact(true).setBackGround(false));
    }

    public void updateBackGround(boolean background) {
        this.background = background;
        Logger.d(TAG, "update background " + background);
    }

}
