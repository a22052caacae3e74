/*
 * Singleton that turns "audio" named-count events into game connection state. Count 1 marks the
 * link down and closes the mic, and on the first drop it also adds a disconnect system message and
 * hides the screen. Count 2 marks the link up, and after a drop it adds a reconnect message and
 * shows the screen. Start must be called for any of this to happen. ShutDown stops the socket
 * engine with the given token and drops the singleton.
 */
package cybemex.project.voice.manager.socketmanager;

import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.model.SystemMessageItem;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

import app.event.PageTypes;
import app.event.RequestEvents;

import app.room.event.RoomEvents;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

public class LantaRenGameSocketManager implements ActionModel, Destroyable {

    private static final String TAG = "LantaRenGameSocketManager";

    private static LantaRenGameSocketManager instance;
    /**
     * Starts true, so the first disconnect after Start always yields a message, and a reconnect
     * with no prior drop yields none.
     */
    private boolean isConnected = true;

    public static LantaRenGameSocketManager getInstance() {
        if (instance == null) {
            synchronized (LantaRenGameSocketManager.class) {
                if (instance == null) {
                    instance = new LantaRenGameSocketManager();
                }
            }
        }
        return instance;
    }

    private LantaRenGameSocketManager() {

    }

    /**
     * Nothing is subscribed until this runs.
     */
    public void Start() {
        initGameSocketConnectedStateListener();
    }

    // 1: 游戏连接断开, 2: 游戏连接恢复
    private void initGameSocketConnectedStateListener() {
        // Example sequence 1, 1, 2: one disconnect message, two CounterValue(1) mic closes, then
        // one reconnect message.
        RxToolKit.createFromObject(this, PageTypes.NamedCount.class)
                .filter(i -> TextUtils.equals(i.getName(), "audio"))
                .action(value -> {
                    switch (value.getCount()) {
                        case 1: {
                            if (isConnected) {
                                SystemMessageItem message = SystemMessageItem.
                                        createSystemMessage
                                                (
                                                        MainApplication.getApplicationInstance().getResources().getColor(R.color.color_9D9D9D),
                                                        MessageUtils.getString(R.string.socket_disconnect)
                                                );
                                // The disconnect and reconnect messages are stored under distinct
                                // keys in the data source.
                                LantaRenDataSourceManager.getInstance().addMessage(100012L, message);
                                RxToolKit.register(new RoomEvents.ShowScreenEvent(false));
                            }
                            LogUtils.error(TAG, "game socket disconnect");
                            // The mic is closed on every disconnect, not only the first.
                            RxToolKit.register(new RequestEvents.CounterValue(1));
                            isConnected = false;
                        }
                        break;
                        case 2: {
                            if (!isConnected) {
                                SystemMessageItem message = SystemMessageItem.
                                        createSystemMessage
                                                (
                                                        MainApplication.getApplicationInstance().getResources().getColor(R.color.color_9D9D9D),
                                                        MessageUtils.getString(R.string.socket_reconnect)
                                                );
                                LantaRenDataSourceManager.getInstance().addMessage(100011L, message);
                                RxToolKit.register(new RoomEvents.ShowScreenEvent(true));
                            }
                            LogUtils.error(TAG, "game socket connect");
                            isConnected = true;
                        }
                        break;
                    }
                })
                .build();
    }

    /**
     * Marks the link down before destroy, so any reference still held to this instance reports
     * false from isConnected.
     */
    public void ShutDown(String engineToken) {
        MainApplication.getApplicationInstance().getSocketEngine().shutDown(engineToken);
        isConnected = false;
        destroy();
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        instance = null;
    }

    public boolean isConnected() {
        return isConnected;
    }

}
