/*
 * ARouter implementation of the mini-game provider. Both factory methods build a
 * MiniGamesListPopup with the given listeners and room id. They differ only in the integer passed
 * to its constructor: 0 for the list popup and 1 for the plain popup.
 */
package cybemex.project.common.service.minigame.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.minigame.MiniGamesListPopup;

import cybemex.project.common.service.IMiniGameCommonService;

@Route(path = IMiniGameCommonService.PATH)
public class MiniGameCommonServiceImpl implements IMiniGameCommonService {

    @Override
    public void init(Context context) {

    }

    @Override
    public MiniGamePopup createGameListPopup(Context context, String roomId, PopupItemClickListener connectListener, MiniGameItemsListener itemsListener) {
        MiniGamesListPopup minigame = new MiniGamesListPopup(context, 0, connectListener, itemsListener);
        minigame.setRoomId(roomId);
        return minigame;
    }

    @Override
    public MiniGamePopup createGamePopup(Context context, String roomId, PopupItemClickListener connectListener, MiniGameItemsListener itemsListener) {
        MiniGamesListPopup minigame = new MiniGamesListPopup(context, 1, connectListener, itemsListener);
        minigame.setRoomId(roomId);
        return minigame;
    }
}
