/*
 * Routes messages between native code, a JS game and React Native. Incoming strings enter through
 * EmitReceive, are parsed into a model, offered to each registered filter in order, and then
 * delivered to the handlers registered for their action; handlers flagged auto-disposable are
 * dropped after one delivery. Outgoing commands are built into the same model, tagged with a type
 * and options, and then either posted through RxToolKit for the JS side or handed to
 * MainApplication for React. Registrations are kept in two maps, one keyed by observer key and one
 * by action, and they share the same holder objects.
 */
package cybemex.project.common.union;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import android.text.TextUtils;

import com.garteria.AppLog;
import app.toolkit.RxToolKit;
import com.mirezo.CollectionChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dispatch.EventHandler;

import cybemex.project.MainApplication;
import cybemex.project.common.union.model.ReactNativeSocketFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏内外通讯的桥梁
 * <p>
 * js 游戏，ui , 都需要通过这里来发送
 */

public class UnifiedBridge implements IUnifiedBridge {

    private static final String TAG = "UnifiedBridge";

    /**
     * Returns the same lazily created singleton as Impl, typed as the interface.
     */
    public static IUnifiedBridge Api() {
        return Impl();
    }

    /**
     * 收到事件后将事件分发出来
     */
    public static void EmitReceive(String message) {
        // Null or empty input is dropped before any parsing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Impl().filterMsg(message);
    }

    /**
     * 实现单例
     */
    public static UnifiedBridge Impl() {
        // Double-checked locking; it relies on mInstance being volatile so that other threads
        // never see a half-built bridge.
        if (mInstance == null) {
            synchronized (UnifiedBridge.class) {
                if (mInstance == null) {
                    mInstance = new UnifiedBridge();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册一个过滤器
     */
    public static void RegisterFilter(UnifiedBridgeFilter filter) {
        Impl().addFilter(filter);
    }

    /**
     * 反注册一个过滤器
     */
    public static void UnRegisterFilter(UnifiedBridgeFilter filter) {
        Impl().removeFilter(filter);
    }

    /**
     * 通过 observer 的 class.getName 来作为唯一的 key 进行注册
     */
    public static void RegisterHandler(Object observer, String action, EventHandler<UnifiedBridgeEvent> observerHandler) {
        if (observer == null) {
            // 不注册匿名者
            return;
        }
        // The key is the class name, so every instance of one class shares a key, and
        // unregistering any of them removes the handlers of all of them.
        String observerkey = observer.getClass().getName();
        RegisterHandler(observerkey, action, observerHandler);

    }

    /**
     * 通过 observerkey 来做唯一的识别
     */
    public static void RegisterHandler(String observerkey, String action, EventHandler<UnifiedBridgeEvent> observerHandler) {
        // Defaults autoDisposable to true, so the handler fires on the next matching message and
        // is then removed.
        RegisterHandler(observerkey, action, observerHandler, true);
    }

    /**
     * 通过 observer 的 class.getName 来作为唯一的 key 进行注册
     */
    public static void RegisterHandler(Object observer, String action, EventHandler<UnifiedBridgeEvent> observerHandler, boolean autoDisposable) {
        if (observer == null) {
            // 不注册匿名者
            return;
        }
        RegisterHandler(observer.getClass().getName(), action, observerHandler, autoDisposable);
    }

    /**
     * 通过 observerkey 来做唯一的识别
     */
    public static void RegisterHandler(String observerkey, String action, EventHandler<UnifiedBridgeEvent> observerHandler, boolean autoDisposable) {
        AppLog.print(TAG, "RegisterHandler " + action);
        // Every call adds a new holder, even for a key and action that are already registered, so
        // duplicates are each invoked per message.
        Impl().register(observerkey, action, observerHandler, autoDisposable);
    }

    /**
     * 取消注册
     */
    public static void UnRegisterHandler(Object observer) {
        if (observer == null) {
            return;
        }
        String observerkey = observer.getClass().getName();
        UnRegisterHandler(observerkey);
    }

    /**
     * 取消注册
     */
    public static void UnRegisterHandler(String observerkey) {
        AppLog.print(TAG, "UnRegisterHandler " + observerkey);
        Impl().unregister(observerkey);
    }

    /**
     * 发送事件给js游戏
     */
    @Override
    public void SendCommendIntoJS(String action) {
        SendCommendIntoJS(action, null);
    }

    /**
     * 需要js处理,可指定是否需要回调
     */
    @Override
    public void SendCommendIntoJS(String action, boolean needcallback) {
        // No params; sync is true and timeout is 0.
        SendCommendIntoJS(action, null, true, needcallback, 0);
    }

    /**
     * 需要js处理,带有json对象
     */
    @Override
    public void SendCommendIntoJS(String action, JSONObject params) {
        // Sync is true, no callback is requested and timeout is 0.
        SendCommendIntoJS(action, params, true, false, 0);
    }

    /**
     * 需要js处理,带有json对象,具体参数
     */
    @Override
    public void SendCommendIntoJS(String action, JSONObject params, boolean sync, boolean needcallback, long timeout) {
        // The type "JS_Native" marks the model as bound for the JS game; it is posted as its JSON
        // string.
        UnifiedBridgeModel messageModel = createModel(action, "JS_Native", params, sync, needcallback, timeout);
        AppLog.print(TAG, "sendMessageToJS: " + messageModel.toString());
        RxToolKit.post(new UnifiedBridgeJSEvent(messageModel.toJsonString()));
    }

    /**
     * 直接发通知到native react
     */
    @Override
    public void SendCommendIntoRN(String action) {
        SendCommendIntoRN(action, null);
    }

    /**
     * 直接发通知到native react
     */
    @Override
    public void SendCommendIntoRN(String action, boolean needCallback) {
        SendCommendIntoRN(action, null, true, needCallback, 0);
    }

    /**
     * 直接发通知到native react
     */
    @Override
    public void SendCommendIntoRN(String action, JSONObject params) {
        SendCommendIntoRN(action, params, true, false, 0);
    }

    /**
     * 直接发通知到native react
     */
    @Override
    public void SendCommendIntoRN(String action, JSONObject params, boolean synced, boolean needcallback, long timeout) {
        // Same model as the JS path but typed "RN_Native", and it goes straight to React rather
        // than through RxToolKit.
        UnifiedBridgeModel messageModel = createModel(action, "RN_Native", params, synced, needcallback, timeout);
        SendCommendIntoRNDirectly(messageModel.toJsonString());
    }

    @Override
    public void SendCommendIntoRNDirectly(String message) {
        MainApplication.getApplicationInstance().sendMessageToReact(message);
    }

    @Override
    public void SendJsCommend(String shareType, String ticket, boolean isSuccess, String message) {
        // Builds {"action": shareType, "params": {"ticket", "success", "message"}}; a null ticket
        // is sent as an empty string, and putOpt leaves out "action" when shareType is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("action", shareType);
            JSONObject jsonObject1 = new JSONObject();
            if (ticket == null) {
                jsonObject1.put("ticket", "");
            } else {
                jsonObject1.put("ticket", ticket);
            }
            jsonObject1.put("success", isSuccess);
            jsonObject1.put("message", message);

            jsonObject.put("params", jsonObject1);
        } catch (JSONException e) {
            // On failure the object built so far is still sent.
            e.printStackTrace();
        }

        String msg = jsonObject.toString();
        RxToolKit.post(new UnifiedBridgeJSEvent.SendJsCommend(msg));
    }

    @Override
    public boolean filterByReactNative(String type, JSONObject data) {
        // Returns false when no filter config is set, when it has no entries, or when any
        // exception is thrown.
        boolean filtered = false;
        try {
            if (mFilter != null && mFilter.data != null && !CollectionChecks.isEmpty(mFilter.data)) {
                // the last entry whose type matches decides the result; no matching entry means true
                boolean result = true;
                for (ReactNativeSocketFilter.ReactNativeSocketFilterData cache : mFilter.data) {
                    if (TextUtils.equals(cache.type, type)) {
                        // An entry for the type with no children blocks that type outright.
                        if (CollectionChecks.isEmpty(cache.chlid)) {
                            result = false;
                            continue;
                        }
                        boolean matched = false;
                        for (ReactNativeSocketFilter.ReactNativeSocketFilterChildType childType : cache.chlid) {
                            // optString returns "" for a missing key, so a child whose value is ""
                            // matches data that lacks the key.
                            if (TextUtils.equals(data.optString(childType.key), childType.value)) {
                                matched = true;
                                break;
                            }
                        }
                        result = !matched;
                    }
                }
                filtered = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filtered;
    }

    private UnifiedBridge() {

    }

    /**
     * Messages that fail to parse or that carry no action are dropped.
     */
    private void filterMsg(String message) {
        UnifiedBridgeModel event = UnifiedBridgeModel.parseModel(message);
        if (event == null || TextUtils.isEmpty(event.action)) {
            return;
        }
        AppLog.print("RNNativeBridge", "RNMsg:action=" + event.action);
        // Filters run in registration order; the first that returns true consumes the message, and
        // no handler sees it.
        for (UnifiedBridgeFilter filter : mBridgeFilters) {
            if (filter.filterAction(event.action, event.params, event.options, this)) {
                return;
            }
        }
        sendMsg(event);
    }

    /**
     * Removes one holder from both indexes; unlike unregister, it leaves empty observer entries
     * and empty action lists in place.
     */
    private void removeBirdgeHolder(RNNativeBridgeHolder holder) {
        RNNativeBridgeObserver observer = mObserverMap.get(holder.observerkey);
        if (observer != null) {
            observer.observerActions.remove(holder);
        }
        List<RNNativeBridgeHolder> cache = mActionMap.get(holder.action);
        if (cache != null) {
            cache.remove(holder);
        }
    }

    /**
     * Packs the outgoing fields and options into one model; shared by the JS and RN send paths.
     */
    private UnifiedBridgeModel createModel(String action, String type, JSONObject params, boolean sync, boolean needcallback, long timeout) {
        UnifiedBridgeModel model = new UnifiedBridgeModel();
        model.action = action;
        model.params = params;
        model.type = type;
        UnifiedBridgeModel.UnifiedBridgeOption option = new UnifiedBridgeModel.UnifiedBridgeOption();
        option.postIntoUIThread = sync;
        option.needCallback = needcallback;
        option.timeout = timeout;
        model.options = option;
        return model;
    }

    /**
     * The same holder object goes into the observer's list and the action's list, so later
     * removals can find it in both by identity.
     */
    private void register(String observerkey, String action, EventHandler<UnifiedBridgeEvent> observerHandler, boolean autoDisposable) {
        RNNativeBridgeObserver observer = mObserverMap.get(observerkey);
        List<RNNativeBridgeHolder> observerActions = null;
        if (observer == null) {
            observer = new RNNativeBridgeObserver();
            observer.observerKey = observerkey;
            // A new observer is stored under its key before its first holder is added.
            observer.observerActions = new ArrayList<>(3);
            observerActions = observer.observerActions;
            mObserverMap.put(observer.observerKey, observer);
        } else {
            observerActions = observer.observerActions;
        }
        RNNativeBridgeHolder holder = new RNNativeBridgeHolder(observerkey, action, observerHandler, autoDisposable);
        observerActions.add(holder);

        List<RNNativeBridgeHolder> actionSet = mActionMap.get(holder.action);
        if (actionSet == null) {
            actionSet = new ArrayList<>();
            mActionMap.put(holder.action, actionSet);
        }
        actionSet.add(holder);
    }

    /**
     * Removes the whole observer, then takes each of its holders out of its action list, deleting
     * any action entry left empty so that sendMsg finds nothing there.
     */
    private void unregister(String observerkey) {
        RNNativeBridgeObserver observer = mObserverMap.remove(observerkey);
        if (observer == null) {
            return;
        }
        for (RNNativeBridgeHolder holder : observer.observerActions) {
            List<RNNativeBridgeHolder> actions = mActionMap.get(holder.action);
            if (actions == null) {
                continue;
            }
            actions.remove(holder);
            if (actions.isEmpty()) {
                mActionMap.remove(holder.action);
            }
        }
    }

    /**
     * 发送消息给需要被唤醒的监听者
     */
    private void sendMsg(UnifiedBridgeModel model) {
        String action = model.action;
        // Handlers are called in registration order on the caller's thread, and all of them share
        // one event that also carries this bridge.
        List<RNNativeBridgeHolder> cache = mActionMap.get(action);
        UnifiedBridgeEvent event = new UnifiedBridgeEvent(model, this);
        if (cache != null) {
            // Auto-disposable holders are collected and removed after the loop, because removing
            // from cache while iterating it would throw ConcurrentModificationException.
            List<RNNativeBridgeHolder> needRemove = new ArrayList<>();
            for (RNNativeBridgeHolder holder : new ArrayList<>(cache)) {
                holder.observerHandler.invoke(event);
                if (holder.autoDispose) {
                    needRemove.add(holder);
                }
            }
            for (RNNativeBridgeHolder holder : needRemove) {
                removeBirdgeHolder(holder);
            }

        }
    }

    private void addFilter(UnifiedBridgeFilter filter) {
        // Null and already-added filters are ignored, so each filter runs at most once per
        // message.
        if (filter != null && !mBridgeFilters.contains(filter)) {
            mBridgeFilters.add(filter);
        }
    }

    private void removeFilter(UnifiedBridgeFilter filter) {
        if (filter != null) {
            mBridgeFilters.remove(filter);
        }
    }

    /**
     * Replaces the config read by filterByReactNative; null makes that method return false.
     */
    public void setReactFilter(ReactNativeSocketFilter filter) {
        this.mFilter = filter;
    }

    /**
     * One registration: the handler for one action under one observer key, and whether it is
     * removed after its first delivery.
     */
    private static class RNNativeBridgeHolder {
        public String observerkey;
        public String action;
        public EventHandler<UnifiedBridgeEvent> observerHandler;
        public boolean autoDispose;

        public RNNativeBridgeHolder(String observerkey, String action, EventHandler<UnifiedBridgeEvent> handler, boolean autoDispose) {
            this.observerkey = observerkey;
            this.action = action;
            this.observerHandler = handler;
            this.autoDispose = autoDispose;
        }
    }

    /**
     * Groups all holders registered under one key so that unregister can remove them together.
     */
    private static class RNNativeBridgeObserver {
        public String observerKey;
        public List<RNNativeBridgeHolder> observerActions;
    }


    /**
     * Observer key to its registrations; entries are created in register and removed in
     * unregister.
     */
    private Map<String, RNNativeBridgeObserver> mObserverMap = new HashMap<>();

    /**
     * Action to the holders to invoke for it; each holder here also appears in its observer's
     * list.
     */
    private Map<String, List<RNNativeBridgeHolder>> mActionMap = new HashMap<>();

    private ReactNativeSocketFilter mFilter = null;

    /**
     * Ordered list checked by filterMsg before dispatch.
     */
    private List<UnifiedBridgeFilter> mBridgeFilters = new ArrayList<>();

    /**
     * Volatile so that the double-checked locking in Impl publishes the instance to all threads.
     */
    private volatile static UnifiedBridge mInstance;
}
