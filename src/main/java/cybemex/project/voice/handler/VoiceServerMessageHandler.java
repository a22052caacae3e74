/*
 * Receives server messages and server responses from the event bus, converts each on one
 * background thread into a VoiceMessageBean, then posts it back through safeHandler for dispatch
 * to the data source manager and then to every registered UI handler. When at least one
 * pre-handler is registered, the bean first goes through the inherited handleMessageEvent or
 * handleResponseEvent. Switchers are notified before conversion is queued and again after dispatch
 * ends. register must run before any event is handled. Leaving a room shuts down the game and
 * audio sockets, and destroy stops the executor and clears the singleton.
 */
package cybemex.project.voice.handler;

import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.BaseServerEvent;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

import app.event.Rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.toolkit.RxToolKit;
import app.toolkit.LogUtils;

import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.utils.TransferClassHelper;

public class VoiceServerMessageHandler extends AbstractSocketMessageHandler {

    private static final String TAG = "VoiceServerMessageHandler";
    /**
     * Stored by the first register call and passed to the game socket manager's ShutDown when the
     * room is left.
     */
    private String enginToken = "";
    private final boolean needFilter = false;
    /**
     * Guards register so the listeners are created only once until unRegister resets it.
     */
    private boolean isRegister = false;
    /**
     * While this list is non-empty, needFilter is true and each bean also goes through the
     * inherited handling methods. The seat overrides below iterate it.
     */
    private final List<AbstractSocketMessageHandler> PreMessageHandler = new ArrayList<>(0);
    private final List<AbstractSocketMessageHandler> UIMessageHandler = new ArrayList<>(0);
    private final List<IHandlerSwitcher> switchers = new ArrayList<>(0);
    /**
     * With a single thread, beans are converted in the order their events arrived.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static VoiceServerMessageHandler instance;

    /*************************初始化方法******************************/
    private VoiceServerMessageHandler() {
    }

    /**
     * Lazily created. After destroy sets instance to null, the next call builds a new,
     * unregistered handler.
     */
    public static VoiceServerMessageHandler getInstance() {
        if (instance == null) {
            synchronized (VoiceServerMessageHandler.class) {
                if (instance == null) {
                    instance = new VoiceServerMessageHandler();
                }
            }
        }
        return instance;
    }

    private void dispatchToDataHandler(VoiceMessageBean bean) {
        LantaRenDataSourceManager.getInstance().handleMessageEvent(bean);
    }

    /**
     * Size is read once before the loop. Null entries are skipped, though the register methods
     * never add null.
     */
    private void dispatchToUIHandler(VoiceMessageBean bean) {
        final int size = UIMessageHandler.size();
        if (size > 0) {
            for (int index = 0; index < size; index++) {
                if (UIMessageHandler.get(index) != null) {
                    UIMessageHandler.get(index).handleMessageEvent(bean);
                }
            }
        }
    }

    /**
     * Only server responses whose type is one of these values are dispatched. Every other response
     * is dropped before the switchers run.
     */
    private boolean filterMessage(String type) {
        return TextUtils.equals(type, "show_game_emoticon")
                || TextUtils.equals(type, "block_user_list")
                || TextUtils.equals(type, "unblock_user")
                || TextUtils.equals(type, "book_song")
                || TextUtils.equals(type, "pop_song")
                || TextUtils.equals(type, "enable_auto_sing")
                || TextUtils.equals(type, "request_free_mode")
                || TextUtils.equals(type, "accept_free_mode")
                || TextUtils.equals(type, "authorize_sing");

    }

    private boolean filterType(BaseServerEvent event) {
        if (event.isAudio()) return true;
        if (event.isPair()) return true;
        return true;
    }

    private void initServerMessageListener() {
        RxToolKit.createFromObject(this, ServerMessageEvent.class).action(event -> safeHandler.postSafely(() -> {
            try {
                if (!filterType(event)) {
                    return;
                }
                // Switchers are told before the bean is built, so they bracket both conversion and
                // dispatch.
                switchHandlerBeforeHandleMessage();
                // Conversion runs off the safeHandler thread. The result is posted back so that
                // dispatch and the after-switchers run through safeHandler.
                executor.execute(() -> {
                    VoiceMessageBean bean = TransferClassHelper.ServerMessage2VoiceMessage(event);
                    safeHandler.postSafely(() -> {
                        try {
                            // Pre-handling runs before the data and UI dispatch, so pre-handlers
                            // see the bean before the data source changes.
                            if (needFilter()) {
                                handleMessageEvent(bean);
                            }
                            dispatchToDataHandler(bean);
                            dispatchToUIHandler(bean);
                            switchHandlerAfterHandleMessage();
                        } catch (Throwable t) {
                            ReportEventUtils.reportError(t);
                            LogUtils.error(TAG, "an error occur when handle server message, ths error is: " + t.getMessage());
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
                ReportEventUtils.reportError(e);
                LogUtils.error(TAG, "an error occur when handle server message, ths error is: " + e.getMessage());
            }
        })).register();
    }

    private void initServerResponseListener() {
        RxToolKit.createFromObject(this, ServerResponseEvent.class).action(event -> safeHandler.postSafely(() -> {
            try {
                if (!filterType(event)) {
                    return;
                }
                // Unlike server messages, responses pass this type filter too. For example, a
                // response of type "book_song" is dispatched, while any type outside the list
                // returns here.
                if (!filterMessage(event.type)) {
                    return;
                }
                switchHandlerBeforeHandleMessage();
                executor.execute(() -> {
                    VoiceMessageBean bean = TransferClassHelper.ServerResponse2VoiceMessage(event);
                    safeHandler.postSafely(() -> {
                        try {
                            if (needFilter()) {
                                handleResponseEvent(bean);
                            }
                            dispatchToDataHandler(bean);
                            dispatchToUIHandler(bean);
                            switchHandlerAfterHandleMessage();
                        } catch (Throwable t) {
                            ReportEventUtils.reportError(t);
                            LogUtils.error(TAG, "an error occur when handle server response, ths error is: " + t.getMessage());
                        }
                    });
                });
            } catch (Exception e) {
                ReportEventUtils.reportError(e);
                LogUtils.error(TAG, "an error occur when handle server response, ths error is: " + e.getMessage());
            }
        })).register();

    }

    private void initLantaRenDestroyEvent() {
        // Shuts down both sockets on every room-left event. The game socket uses the token saved
        // by register, and the audio socket gets null.
        RxToolKit.createFromObject(this, Rooms.LeftRoomEvent.class).action(event -> {
            LantaRenGameSocketManager.getInstance().ShutDown(enginToken);
            LantaRenAudioSocketManager.getInstance().ShutDown(null);
        }).register();
    }

    /*************************选择性过滤******************************/

    private boolean needFilter() {
        // True as soon as one pre-handler is registered, for example after a single
        // registerPreHandler call.
        return PreMessageHandler.size() > 0;
    }

    /*************************切换器******************************/
    private void switchHandlerAfterHandleMessage() {
        for (IHandlerSwitcher switcher : switchers) {
            switcher.switchAfterHandleMessage();
        }
    }

    private void switchHandlerBeforeHandleMessage() {
        for (IHandlerSwitcher switcher : switchers) {
            switcher.switchBeforeHandleMessage();
        }
    }

    /**
     * Duplicates are ignored, so a switcher added twice is still called once per message.
     */
    public void addHandlerSwitcher(IHandlerSwitcher switcher) {
        if (switcher != null && !switchers.contains(switcher)) {
            switchers.add(switcher);
        }
    }

    /*************************对外方法******************************/
    @Override
    public void destroy() {
        // The executor stops first, so queued conversions are cancelled before the listeners are
        // released and the singleton is cleared.
        super.destroy();
        executor.shutdownNow();
        unRegister();
        instance = null;
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean event) {
        // The position is looked up again for each pre-handler. With two pre-handlers, one message
        // gives two lookups and two handlePreDownSeat calls, and with none it does nothing.
        for (AbstractSocketMessageHandler h : PreMessageHandler) {
            // The position comes from the payload, and the user seated there receives the call. If
            // no user is found, that handler is skipped.
            int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserByPosition(position);
            if (user != null) {
                h.handlePreDownSeat(user.position);
            }
        }
    }

    @Override
    public void handleDownSeat(VoiceMessageBean event) {
        for (AbstractSocketMessageHandler h : PreMessageHandler) {
            // The user is found by the payload's user_id. If the id is missing or unknown,
            // findUserById decides the result, and a null user means no call.
            String id = event.payload.optString("user_id");
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserById(id);
            if (user != null) {
                h.handlePreDownSeat(user.position);
            }
        }
    }

    @Override
    public void handleForceSeat(VoiceMessageBean msg) {
        // A forced seat is treated the same as a user taking a seat.
        handleUpSeat(msg);
    }

    @Override
    public void handleUpSeat(VoiceMessageBean msg) {
        // Each pre-handler receives handlePreDownSeat with the position of the user named by
        // user_id.
        for (AbstractSocketMessageHandler h : PreMessageHandler) {
            String id = msg.payload.optString("user_id");
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserById(id);
            if (user != null) {
                h.handlePreDownSeat(user.position);
            }
        }
    }

    public void register(String enginToken) {
        // Later calls while registered do nothing, so the first token is kept and the listeners
        // are not duplicated.
        if (!isRegister) {
            this.enginToken = enginToken;
            initLantaRenDestroyEvent();
            initServerMessageListener();
            initServerResponseListener();
            isRegister = true;
        }
    }

    public void registerPreHandler(AbstractSocketMessageHandler handler) {
        if (handler != null && !PreMessageHandler.contains(handler)) {
            PreMessageHandler.add(handler);
        } else {
            // This is logged both for a null handler and for one that is already registered.
            LogUtils.error(TAG, "can't register same handler: " + handler);
        }
    }

    public void registerUIHandler(AbstractSocketMessageHandler handler) {
        if (handler != null && !UIMessageHandler.contains(handler)) {
            UIMessageHandler.add(handler);
        } else {
            LogUtils.error(TAG, "can't register same handler: " + handler);
        }
    }


    public void releaseUIHandler() {
        // Clears the pre-handlers too. needFilter then becomes false, and the inherited handling
        // is skipped until a pre-handler is added again.
        PreMessageHandler.clear();
        UIMessageHandler.clear();
    }

    public void removeHandlerSwitcher(IHandlerSwitcher switcher) {
        switchers.remove(switcher);
    }

    public void unRegister() {
        RxToolKit.publish(this);
        // Resetting the flag lets a later register call set the token and create the listeners
        // again.
        isRegister = false;
    }

    public void unRegisterPreHandler(AbstractSocketMessageHandler handler) {
        PreMessageHandler.remove(handler);
    }

    public void unRegisterUIHandler(AbstractSocketMessageHandler handler) {
        UIMessageHandler.remove(handler);
    }
}
