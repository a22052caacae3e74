/*
 * Static helpers that look up the mini-game provider through ARouter on every call and forward
 * popup creation to it. They return null when no provider is found.
 */
package cybemex.project.common.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class MiniGameServiceUtil {

    public static IMiniGameCommonService.MiniGamePopup createGamePopup(Context context, String roomId, IMiniGameCommonService.PopupItemClickListener connectListener, IMiniGameCommonService.MiniGameItemsListener itemsListener) {
        IMiniGameCommonService service = getCommonService();
        if (service != null) {
            return service.createGamePopup(context, roomId, connectListener, itemsListener);
        }
        return null;
    }

    public static IMiniGameCommonService.MiniGamePopup createGameListPopup(Context context, String roomId, IMiniGameCommonService.PopupItemClickListener connectListener, IMiniGameCommonService.MiniGameItemsListener itemsListener) {
        IMiniGameCommonService service = getCommonService();
        if (service != null) {
            return service.createGameListPopup(context, roomId, connectListener, itemsListener);
        }
        return null;
    }

    /**
     * Builds the route from PATH and casts what navigation() returns. The callers above treat a
     * null result as a missing service and return null instead of a popup.
     */
    public static IMiniGameCommonService getCommonService() {
        return (IMiniGameCommonService) ARouter.getInstance().build(IMiniGameCommonService.PATH).navigation();
    }
}
