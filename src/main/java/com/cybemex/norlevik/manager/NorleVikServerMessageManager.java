/*
 * Receives room socket messages and responses and fans each one out in a fixed order. Each event
 * first triggers the switchers' before hook, then is converted to a `VoiceMessageBean` on a single
 * background thread, and then goes back onto `safeHandler`. There it passes the pre-handlers (via
 * the superclass's `handleMessageEvent`/`handleResponseEvent`), the data source manager, the
 * registered UI handlers and finally the after hook. Seat-change overrides turn messages into
 * `handlePreDownSeat` calls on every pre-handler. `register` must run once with the engine token
 * before anything is received; `destroy` tears down the executor and the singleton.
 */
package com.cybemex.norlevik.manager;

import android.text.TextUtils;

import app.session.LoginSession;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import logging.Logger2;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.IHandlerSwitcher;
import cybemex.project.voice.utils.TransferClassHelper;

public class NorleVikServerMessageManager extends AbstractSocketMessageHandler {

    private static final String TAG = "NorleVikServerMessageManager";
    private final boolean needFilter = false;
    private static NorleVikServerMessageManager instance;
    private boolean isRegister = false;
    /**
     * Handlers that see a message before the data source does; when this list is empty, the
     * superclass dispatch is skipped entirely.
     */
    private final List<AbstractSocketMessageHandler> PreMessageHandler = new ArrayList<>(0);
    private final List<AbstractSocketMessageHandler> UIMessageHandler = new ArrayList<>(0);
    private final List<IHandlerSwitcher> switchers = new ArrayList<>(0);
    /**
     * One worker thread, so conversions run one at a time in submission order and results are
     * posted back in that same order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stored by `register` and used only when the room-destroy event shuts down the game socket.
     */
    private String enginToken = "";

    private NorleVikServerMessageManager() {
    }

    public static NorleVikServerMessageManager getInstance() {
        if (instance == null) {
            synchronized (NorleVikServerMessageManager.class) {
                if (instance == null) {
                    instance = new NorleVikServerMessageManager();
                }
            }
        }
        return instance;
    }

    private void initServerMessageListener() {

        // Every server message is processed; unlike responses, no type filter applies here.
        RxToolKit.createFromObject(this, ServerMessageEvent.class)
                .action(event -> {
                    // The before hook runs on the handler before the conversion is queued, so each
                    // message's before and after hooks bracket its dispatch.
                    safeHandler.post(() -> {
                        try {
                            switchHandlerBeforeHandleMessage();
                            // 线程通信
                            executor.execute(() -> {
                                // Conversion happens off the handler thread; all dispatch below
                                // runs back on `safeHandler`.
                                final VoiceMessageBean messageBean = TransferClassHelper.ServerMessage2VoiceMessage(event);
                                safeHandler.post(() -> {
                                    try {
                                        // If any step below throws, the remaining steps, including
                                        // the after hook, are skipped, and the error is reported
                                        // and logged.
                                        if (needFilter()) {
                                            handleMessageEvent(messageBean);
                                        }
                                        dispatchToDataHandler(messageBean);
                                        dispatchToUIHandler(messageBean);
                                        switchHandlerAfterHandleMessage();
                                    } catch (Throwable e) {
                                        ReportEventUtils2.reportThrowable(e);
                                        LogUtils.error(TAG, "an error occur when handle server message, ths error is: " + e.getMessage());
                                    }
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ReportEventUtils2.reportException(e);
                            LogUtils.error(TAG, "an error occur when handle server message, ths error is: " + e.getMessage());
                        }
                    });
                }).build();
    }

    private void initServerResponseListener() {
        RxToolKit.createFromObject(this, ServerResponseEvent.class)
                .action(event -> {
                    safeHandler.post(() -> {
                        try {
                            // Responses outside the six accepted types are dropped before the
                            // before hook, so switchers see nothing for them.
                            if (!filterMessage(event.type)) {
                                return;
                            }
                            switchHandlerBeforeHandleMessage();
                            executor.execute(() -> {
                                final VoiceMessageBean messageBean = TransferClassHelper.ServerResponse2VoiceMessage(event);
                                safeHandler.post(() -> {
                                    try {
                                        if (needFilter()) {
                                            handleResponseEvent(messageBean);
                                        }
                                        dispatchToDataHandler(messageBean);
                                        dispatchToUIHandler(messageBean);
                                        switchHandlerAfterHandleMessage();
                                    } catch (Throwable e) {
                                        ReportEventUtils2.reportThrowable(e);
                                        LogUtils.error(TAG, "an error occur when handle server response, ths error is: " + e.getMessage());
                                    }
                                });
                            });
                        } catch (Exception e) {
                            ReportEventUtils2.reportException(e);
                            LogUtils.error(TAG, "an error occur when handle server response, ths error is: " + e.getMessage());
                        }
                    });
                }).build();

    }

    /**
     * 监听游戏中房间解散事件
     */
    private void initLantaRenDestroyEvent() {
        // On this event, the game socket is shut down with the stored token and the audio room is
        // exited; success is only logged.
        RxToolKit.createFromObject(this, LoginSession.Defaults.class)
                .action(defaults -> {
                    NorleVikGameSocketManager.getInstance().ShutDown(enginToken);
                    NorleVikDataSourceManager.getInstance().exitAudioRoom(() -> Logger2.debug(TAG,"exit gme success"));
                }).build();
    }


    /**
     * True once at least one pre-handler is registered.
     */
    private boolean needFilter() {
        return PreMessageHandler.size() > 0;
    }

    /**
     * 判断消息类型是否属于以下几种
     */
    private boolean filterMessage(String type) {
        // Returns true for the listed types, meaning the response is processed. For example,
        // "block_user_list" passes and any other type returns false and is ignored.
        return TextUtils.equals(type, "show_game_emoticon")
                || TextUtils.equals(type, "block_user_list")
                || TextUtils.equals(type, "unblock_user")
                || TextUtils.equals(type, "enable_auto_sing")
                || TextUtils.equals(type, "request_free_mode")
                || TextUtils.equals(type, "accept_free_mode");
    }

    private void dispatchToDataHandler(VoiceMessageBean bean) {
        NorleVikDataSourceManager.getInstance().handleMessageEvent(bean);
    }

    /**
     * Calls handlers in registration order, using the size read before the loop and skipping null
     * entries.
     */
    private void dispatchToUIHandler(VoiceMessageBean bean) {
        int size = UIMessageHandler.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (UIMessageHandler.get(i) != null) {
                    UIMessageHandler.get(i).handleMessageEvent(bean);
                }
            }
        }
    }

    private void switchHandlerBeforeHandleMessage() {
        for (IHandlerSwitcher switcher : switchers) {
            switcher.switchBeforeHandleMessage();
        }
    }

    private void switchHandlerAfterHandleMessage() {
        for (IHandlerSwitcher switcher : switchers) {
            switcher.switchAfterHandleMessage();
        }
    }

    public void addHandlerSwitcher(IHandlerSwitcher switcher) {
        // Null and already-present switchers are ignored silently.
        if (switcher != null && !switchers.contains(switcher)) {
            switchers.add(switcher);
        }
    }

    public void removeHandlerSwitcher(IHandlerSwitcher switcher) {
        switchers.remove(switcher);
    }

    /**
     * A null or duplicate handler is not added; both cases only log an error.
     */
    public void registerUIHandler(AbstractSocketMessageHandler handler) {
        if (handler != null && !UIMessageHandler.contains(handler)) {
            UIMessageHandler.add(handler);
        } else {
            LogUtils.error(TAG, "can't register same handler: " + handler);
        }
    }

    public void unRegisterUIHandler(AbstractSocketMessageHandler handler) {
        UIMessageHandler.remove(handler);
    }

    public void releaseUIHandler() {
        // Clears pre-handlers as well as UI handlers, so the superclass dispatch stops too;
        // switchers are kept.
        PreMessageHandler.clear();
        UIMessageHandler.clear();
    }

    //预处理管理器
    public void registerPreHandler(AbstractSocketMessageHandler handler) {
        if (handler != null && !PreMessageHandler.contains(handler)) {
            PreMessageHandler.add(handler);
        } else {
            LogUtils.error(TAG, "can't register same handler: " + handler);
        }
    }

    public void unRegisterPreHandler(AbstractSocketMessageHandler handler) {
        PreMessageHandler.remove(handler);
    }

    public void register(String engineToken) {
        // Only the first call takes effect; later tokens are ignored until `unRegister` resets the
        // flag.
        if (!isRegister) {
            this.enginToken = engineToken;
            initLantaRenDestroyEvent();
            initServerMessageListener();
            initServerResponseListener();
            isRegister = true;
        }
    }

    public void unRegister() {
        RxToolKit.publish(this);
        isRegister = false;
    }

    @Override
    public void destroy() {
        // `shutdownNow` drops queued conversions and the executor cannot be reused, which is why
        // the singleton is cleared so the next `getInstance` gets a new one.
        super.destroy();
        executor.shutdownNow();
        unRegister();
        instance = null;
    }

    /**
     * 重写退位事件
     * @param bean
     */
    @Override
    public void handleChangeRoomOwner(VoiceMessageBean bean)
    {
        // For each pre-handler, the previous owner's seat position is read from the payload and
        // looked up; if someone sits there, that position is reported as going down. With no
        // pre-handlers, nothing happens.
        for (AbstractSocketMessageHandler preMessageHandler : PreMessageHandler) {
            int oldOwnerPos = RoomSocketEngineHelper.getPositionFromJSON(bean.payload);
            EnterRoomResult.EnterRoomUserItem item = NorleVikDataSourceManager.getInstance().findUserByPosition(oldOwnerPos);
            if (item != null) {
                preMessageHandler.handlePreDownSeat(item.position);
            }
        }
    }

    // 主动下麦处理
    @Override
    public void handleDownSeat(VoiceMessageBean bean) {
        for (AbstractSocketMessageHandler preMessageHandler : PreMessageHandler) {
            // The user is found by ID in the current room data; an unknown user produces no call.
            String userId = bean.payload.optString("user_id");
            EnterRoomResult.EnterRoomUserItem item = NorleVikDataSourceManager.getInstance().findUserById(userId);
            if (item != null) {
                preMessageHandler.handlePreDownSeat(item.position);
            }
        }
    }

    // 被抱下麦处理
    @Override
    public void handleForceSeat(VoiceMessageBean bean) {
        // Treated exactly like an up-seat message.
        handleUpSeat(bean);
    }

    // 上麦处理
    @Override
    public void handleUpSeat(VoiceMessageBean bean) {
        // Reports the user's current seat to every pre-handler through `handlePreDownSeat`, the
        // same call the down-seat path makes; users not found in room data are skipped.
        for (AbstractSocketMessageHandler preMessageHandler : PreMessageHandler) {
            String userId = bean.payload.optString("user_id");
            EnterRoomResult.EnterRoomUserItem item = NorleVikDataSourceManager.getInstance().findUserById(userId);
            if (item != null) {
                preMessageHandler.handlePreDownSeat(item.position);
            }
        }
    }
}
