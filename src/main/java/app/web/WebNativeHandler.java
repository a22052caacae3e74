/*
 * Takes JSON command strings from web pages, parses them into WebNativeParams and dispatches on
 * the action field. The actions open sharing, route a goto, finish the activity, show the user, or
 * open family info. Sharing runs as a chain. handleShare builds ShareInfo for the current user and
 * loads the avatar asynchronously. Its callback calls shareAfterCapture, which posts
 * shareBitmapView to AsyncExecutor. shareBitmapView renders an AppShareView to a bitmap, stores it
 * in ShareCache under FROM_WEB, then starts ShareActivity with share data carrying the session
 * token.
 */
package app.web;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.web.WebNativeParams;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;

import app.ModelConverter;
import app.dispatch2.AsyncExecutor;
import app.log.Logger2;
import app.share.ShareCache;
import json.GsonParser;

/**
 * H5和Native交互
 *
 */

public class WebNativeHandler {

    public static final String TAG = "WebNativeHandler";

    /**
     * The avatar is set on shareInfo before the view is built, so the rendered bitmap includes it.
     * The cache entry is stored before ShareActivity starts, so it is already present when the
     * activity launches.
     */
    public static void shareBitmapView(AppShareView.ShareInfo shareInfo, Bitmap avatarBitmap, Activity activity, WebNativeParams webNativeParams) {
        shareInfo.avatarBitmap = avatarBitmap;
        AppShareView appShareView = new AppShareView(activity, shareInfo);
        ShareCache.putBitmap(ShareCache.FROM_WEB, appShareView.createBitmap());
        ShareActivity.start(activity, ModelConverter.toShareData(webNativeParams.params)
                .setToken(GlobalUserState.getGlobalState().getToken()).web());
    }

    public static void shareAfterCapture(AppShareView.ShareInfo shareInfo, Activity activity, WebNativeParams webNativeParams, Bitmap avatarBitmap) {
        // Hands the rendering and launch to AsyncExecutor instead of running them inside the
        // image-load callback.
        AsyncExecutor.post(() ->
                WebNativeHandler.shareBitmapView(shareInfo, avatarBitmap, activity, webNativeParams));
    }

    /**
     * Only the type "recharge_question" does anything here; any other type, including null, is
     * ignored without logging.
     */
    public final void handleGoto(WebNativeParams webNativeParams, Activity web) {
        String type = webNativeParams.params.type;
        if ("recharge_question".equals(type)) {
            showRechargeQuestion(webNativeParams, web);
        }
    }

    public final void showRechargeQuestion(WebNativeParams webNativeParams, Activity web) {
        // When reached from handleGoto, the type passed here is always "recharge_question".
        GlobalConversationHelper.startFeedbackConversation(web, webNativeParams.params.type);
    }

    public final void showYourself(WebNativeParams webNativeParams, Activity web) {
    }

    public final void openFamilyInfo(WebNativeParams webNativeParams, Activity web) {
        FamilyInfoActivity.Launch(web, webNativeParams.params.group_id);
    }


    /**
     * A null parse result returns at once, without the trailing log. Each matched action returns
     * before that log too. Any exception, from parsing or from a handler, is caught and logged,
     * and execution then falls through to it.
     */
    public void handleJsCommand(String command, Activity web) {
        try {
            WebNativeParams webNativeParams = GsonParser.fromJson2(command, WebNativeParams.class);
            if (webNativeParams == null) {
                return;
            }
            String action = webNativeParams.action;
            if (WebActionNames.OPEN_SHARE_MODAL.equals(action)) {
                handleShare(webNativeParams, web);
                return;
            }

            if (WebActionNames.APP_GOTO.equals(action)) {
                handleGoto(webNativeParams, web);
                return;
            }
            if (WebActionNames.CLOSE_VIEW_ACTION.equals(action)) {
                web.finish();
                return;
            }
            if (WebActionNames.SHOW_YOURSELF_ACTION.equals(action)) {
                showYourself(webNativeParams, web);
                return;
            }
            if ("ACTION_SHOW_FAMILY_INFO".equals(action)) {
                openFamilyInfo(webNativeParams, web);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.d(TAG, "error when handleJSCommand: " + e);
        }
        // Reached only when no action matched or an exception was caught, so it records commands
        // that were unhandled or failed.
        Logger2.d(TAG, "handleJSCommand: [" + command + "]");
    }

    public final void handleShare(WebNativeParams webNativeParams, Activity web) {
        Logger2.d(TAG, "handleShare: [" + webNativeParams + "]");
        // The avatar URL comes from the current user's share info; the bitmap itself is not ready
        // until the async load calls back.
        AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getCurrentUser());
        ImageUtils.loadUrlBitmapAsync(web, shareInfo.avatarUrl,
                bitmap -> shareAfterCapture(shareInfo, web, webNativeParams, bitmap));
    }


}
