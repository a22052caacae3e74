/*
 * Declares the mini-game provider that ARouter resolves by PATH; it builds popups from a context
 * and a room id. Callers pass two callbacks: one for item clicks, which also receives the
 * PopupWindow, and one that receives the loaded MiniGameItem list. The returned MiniGamePopup
 * exposes only its showing state, dismissal and attaching to an anchor view.
 */
package cybemex.project.common.service;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigame.MiniGamePopWindowItemClickEvent;

import java.util.List;

public interface IMiniGameCommonService extends IProvider {

    String PATH = "/minigame/common_service";

    /**
     * 初始化MiniGame PopUp
     */
    MiniGamePopup createGamePopup(Context context, String roomId, PopupItemClickListener connectListener, MiniGameItemsListener itemsListener);

    /**
     * 初始化MiniGame PopUp List
     */
    MiniGamePopup createGameListPopup(Context context,String roomId,PopupItemClickListener connectListener,MiniGameItemsListener itemsListener);


    interface PopupItemClickListener {

        void onItemClick(PopupWindow window, MiniGamePopWindowItemClickEvent event);
    }

    interface MiniGameItemsListener {

        void onItemsLoaded(List<MiniGameItem> items);
    }
    interface MiniGamePopup {

        boolean isShowing();

        void dismiss();

        void attachTo(View anchor);
    }

}
