/*
 * Handles mini-game messages from the global socket. isCareType accepts the
 * "play_mini_game_server" and "play_mini_game" types, and handleMessage decodes each payload by
 * its sub-type and passes it on through EventDispatcher, EventBus or a toast. Outgoing traffic
 * runs the other way: a MiniGameSendMsgToGlobalEvent on RxToolKit is forwarded to
 * mGlobalService.onPair. That subscription is set up in the constructor, and destroy calls
 * RxToolKit.publish with the same owner.
 */
package com.cybemex.lib_common;

import android.text.TextUtils;
import android.util.Log;

import app.config2.PairCallback;
import app.config2.RoomGameChecker;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;
import app.util4.JsonUtils;

import com.cybemex.lib_common.old.BaseGlobalServiceHandler;
import com.cybemex.lib_common.old.model.action.ServerActionMiniGameInvitedSuccess;
import com.cybemex.lib_common.old.model.lobby.MiniGameSendMsgToGlobalEvent;
import com.cybemex.lib_common.old.model.minigamemodel.GlobalSocketJoinRoom;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeCanceled;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeInvited;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameInviteBeRefused;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.mirezo.event.EventDispatcher;

import org.greenrobot.eventbus.EventBus;
import json.JsonHelper;

public class MiniGameGlobalServiceHandler extends BaseGlobalServiceHandler {

    private static final String TAG = "MiniGameServiceHandler";

    public MiniGameGlobalServiceHandler(PairCallback callback) {
        super(callback);
        initListener();
    }

    private void initListener() {
        // Subscribed with this handler as owner; events are dropped while mGlobalService is null.
        RxToolKit.createFromObject(this, MiniGameSendMsgToGlobalEvent.class)
                .onEvent(event -> {
                    if (mGlobalService != null) {
                        mGlobalService.onPair(event.type, event.payload);
                    }
                }).subscribe();
    }

    @Override
    public void destroy() {
        super.destroy();
        RxToolKit.publish(this);
    }

    @Override
    public void handleMessage(String type, String payload) {
        Log.i(TAG, "handleMessage: " + type + ", payload " + payload);
        // The join goes ahead only when RoomGameChecker reports restricted; otherwise it logs and
        // returns. The parsed room is then handed to RxToolKit, EventDispatcher and EventBus in
        // that order.
        if (TextUtils.equals(type, "join_room")) {
            if (!RoomGameChecker.INSTANCE.isRestricted()) {
                LogUtils.error(TAG, "is in gaming, so can't join mini game room ");
                return;
            }
            GlobalSocketJoinRoom data = JsonUtils.getGson().fromJson(payload, GlobalSocketJoinRoom.class);
            RxToolKit.register(data);
            EventDispatcher.INSTANCE.emitEvent(data);
            EventBus.getDefault().post(data);
            return;
        }
        if (TextUtils.equals(type, "invite_be_refused")) {
            try {
                MiniGameInviteBeRefused data = JsonUtils.getGson().fromJson(payload, MiniGameInviteBeRefused.class);
                // The refused invite's target user name is put into the localized toast; parse or
                // format failures are printed and skipped.
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getFormattedString(R.string.mini_game_sytarex_be_refused, data.target_user.name));
                EventDispatcher.INSTANCE.emitEvent(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (TextUtils.equals(type, "invite_is_vaild")) {
            // The toast is posted to the UI thread.
            UiThread2.postSafely(()-> {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.mini_game_sytarex_vaild));
            });
            return;
        }
        if (TextUtils.equals(type, "invited_success")) {
            UiThread2.postSafely(()-> {
            });
            if (TextUtils.equals(type, "invited_success")) {
                try {
                    // Parsed with JsonHelper instead of Gson, and delivered only on EventBus.
                    ServerActionMiniGameInvitedSuccess data = JsonHelper.fromJson(payload, ServerActionMiniGameInvitedSuccess.class);
                    EventBus.getDefault().post(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Be-invited and canceled invites go only to EventDispatcher; sub-types not matched by any
        // branch are ignored.
        if (TextUtils.equals(type, "be_invited")) {
            try {
                MiniGameBeInvited data = JsonHelper.fromJson(payload, MiniGameBeInvited.class);
                EventDispatcher.INSTANCE.emitEvent(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (TextUtils.equals(type, "invite_be_canceled")) {
            try {
                MiniGameBeCanceled data = JsonHelper.fromJson(payload, MiniGameBeCanceled.class);
                EventDispatcher.INSTANCE.emitEvent(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isCareType(String type) {
        return TextUtils.equals(type, "play_mini_game_server") || TextUtils.equals(type, "play_mini_game");
    }
}
