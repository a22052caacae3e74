/*
 * Routes bridge messages between native code and the React and JS sides through one lazily created
 * singleton. Incoming strings enter through handleRNMessage and are parsed into a model. Each
 * model then runs past the filter list, is delivered to the handlers subscribed to its action, and
 * is finally forwarded to UnifiedBridge.EmitReceive. Handlers are kept in two indexes that must
 * stay in step: actionRegistry by registrant name, for removing everything a registrant added at
 * once, and listenersByName by event, for dispatch. Outgoing sends build a model tagged with a
 * type and leave either through the EventBus (RN) or through RxToolKit (JS).
 */
package com.cybemex.lib_common.old.common.union;

import android.text.TextUtils;
import android.util.Log;

import logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.ReactCallbackHolder;
import cybemex.project.common.union.UnifiedBridge;
import app.callback2.Callback2;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import org.json.JSONObject;

public class UnifiedBridgeRouter implements UnifiedBridgeSender {

    public static final String TAG = "UnifiedBridge";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed router.
     */
    public static volatile UnifiedBridgeRouter instance = null;

    /**
     * Groups every HandlerEntry added under one registrant name, so unregisterAction can find and
     * remove them all from the event index.
     */
    public static class ActionEntry {
        public String action;// 注册者的名字
        public List<HandlerEntry> handlers;
    }

    /**
     * Each entry is referenced from both indexes at once, so any removal has to take it out of
     * both lists.
     */
    public static class HandlerEntry {
        public String action;// 注册者的名字
        public Callback2<UnifiedBridgeEvent> callback;//回调
        public boolean once;//是否只触发一次
        public String name;// 监听的事件

        /**
         * addHandler passes its arguments as (name, action), so the field action ends up holding
         * the registrant and the field name holds the event, which matches the field notes above.
         */
        public HandlerEntry(String action, String name, Callback2<UnifiedBridgeEvent> callback, boolean once) {
            this.action = action;
            this.name = name;
            this.callback = callback;
            this.once = once;
        }
    }

    public final Map<String, ActionEntry> actionRegistry = new HashMap<>();// 按注册者名字缓存
    public final Map<String, List<HandlerEntry>> listenersByName = new HashMap<>();// 按事件缓存
    /**
     * Checked in insertion order by parseAndDispatch, and the first filter that returns true
     * consumes the message.
     */
    public final List<UnifiedBridgeFilter> filters = new ArrayList<>();

    public static UnifiedBridgeSender getBridge() {
        return getInstance();
    }

    /**
     * Null or empty strings are dropped before parsing, so no filter or handler sees them.
     */
    public static void handleRNMessage(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        getInstance().parseAndDispatch(action);
    }

    public static UnifiedBridgeRouter getInstance() {
        if (instance == null) {
            synchronized (UnifiedBridgeRouter.class) {
                if (instance == null) {
                    instance = new UnifiedBridgeRouter();
                }
            }
        }
        return instance;
    }

    public static void addFilter(UnifiedBridgeFilter filter) {
        getInstance().addFilterInternal(filter);
    }

    /**
     * The key is the owner's class name, so all instances of one class share a single registrant
     * entry, and unregisterHandlerForObject on any one of them removes the handlers of all of
     * them.
     */
    public static void registerHandlerForObject(Object owner, String action, Callback2<UnifiedBridgeEvent> callback2) {
        if (owner == null) {
            return;
        }
        registerHandlerInternal(owner.getClass().getName(), action, callback2, false);
    }

    public static void registerHandlerForObjectFlagged(Object owner, String action, Callback2<UnifiedBridgeEvent> callback2, boolean once) {
        if (owner == null) {
            return;
        }
        registerHandlerInternal(owner.getClass().getName(), action, callback2, once);
    }


    /**
     * Unlike the object-based variants, handlers registered here are one-shot (once is true), so
     * each is removed after its first dispatch.
     */
    public static void registerHandlerByName(String name, String action, Callback2<UnifiedBridgeEvent> callback2) {
        registerHandlerInternal(name, action, callback2, true);
    }

    public static void registerHandlerInternal(String name, String action, Callback2<UnifiedBridgeEvent> callback2, boolean once) {
        LogUtils.info(TAG, "RegisterHandler " + action);
        getInstance().addHandler(name, action, callback2, once);
    }

    public static void removeFilter(UnifiedBridgeFilter filter) {
        getInstance().removeFilterInternal(filter);
    }

    public static void unregisterHandlerForObject(Object owner) {
        if (owner == null) {
            return;
        }
        unregisterHandlerByName(owner.getClass().getName());
    }

    public static void unregisterHandlerByName(String name) {
        LogUtils.info(TAG, "UnRegisterHandler " + name);
        getInstance().unregisterAction(name);
    }

    public final void removeFilterInternal(UnifiedBridgeFilter filter) {
        if (filter != null) {
            filters.remove(filter);
        }
    }

    /**
     * Callbacks run synchronously on the caller's thread, in registration order. One-shot entries
     * are collected first and removed after the loop, because removing them from bag during the
     * for-each would throw ConcurrentModificationException. Example: a bag of [A(once), B] calls A
     * and B, and then leaves [B]. If no handler is listed for the action, the event is built and
     * then discarded.
     */
    public final void dispatchToHandlers(UnifiedBridgeModel model) {
        final String action = model.action;
        List<HandlerEntry> bag = listenersByName.get(action);
        UnifiedBridgeEvent event = new UnifiedBridgeEvent(model, this);
        if (bag != null) {
            List<HandlerEntry> temp = new ArrayList<>();
            for (HandlerEntry handlerEntry : bag) {
                handlerEntry.callback.func(event);
                if (handlerEntry.once) {
                    temp.add(handlerEntry);
                }
            }
            for (HandlerEntry handlerEntry : temp) {
                removeHandler(handlerEntry);
            }
        }
    }

    /**
     * The argument is the registrant name. Each of its handlers is also removed from its event
     * bag, and a bag left empty is dropped from listenersByName.
     */
    public final void unregisterAction(String action) {
        ActionEntry entry = actionRegistry.remove(action);
        if (entry == null) {
            return;
        }
        for (HandlerEntry handlerEntry : entry.handlers) {
            final String actionName = handlerEntry.name;
            final List<HandlerEntry> bag = listenersByName.get(actionName);
            bag.remove(handlerEntry);
            if (bag.isEmpty()) {
                listenersByName.remove(actionName);
            }
        }
    }

    @Override
    public void sendToRN(String action) {
        sendToRNWithData(action, null);
    }

    @Override
    public void sendToRNFlagged(String action, boolean needCallback) {
        // Convenience senders fill in defaults: post into the UI thread, no callback unless asked
        // for, and a timeout of 0.
        sendToRNFull(action, null, true, needCallback, 0L);
    }

    @Override
    public void sendToJS(String action, JSONObject params) {
        sendToJSFull(action, params, true, false, 0L);
    }

    @Override
    public void sendToJSAction(String action) {
        sendToJS(action, null);
    }

    @Override
    public void sendToJSFlagged(String action, boolean needCallback) {
        sendToJSFull(action, null, true, needCallback, 0L);
    }

    @Override
    public void sendToJSFull(String action, JSONObject params, boolean postIntoUIThread, boolean needCallback, long timeout) {
        UnifiedBridgeModel model = buildModel(action, "JS_Native", params, postIntoUIThread,
                needCallback, timeout);
        LogUtils.info(TAG, "sendMessageToJS: " + model.toString());
        RxToolKit.emit(new StringWrapper(model.toJsonString()));
    }

    @Override
    public void sendToRNWithData(String action, JSONObject data) {
        sendToRNFull(action, data, true, false, 0L);
    }

    @Override
    public void sendToRNFull(String action, JSONObject data, boolean postIntoUIThread, boolean needCallback, long timeout) {
        UnifiedBridgeModel model = buildModel(action, "RN_Native", data, postIntoUIThread,
                needCallback, timeout);
        sendRNCommand(model.toJsonString());
    }

    @Override
    public void sendRNCommand(String command) {
        Logger2.d(TAG, "SendCommendIntoRNDirectly: " + command);
        // Posted as a PayloadData on the default EventBus, so the message reaches whichever
        // subscriber handles that type.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ReactCallbackHolder.PayloadData(command));
    }

    /**
     * 添加过滤器
     */
    public final void addFilterInternal(UnifiedBridgeFilter filter) {
        // contains compares with equals, so a filter equal to one already in the list is not added
        // a second time.
        if (filter != null && (!filters.contains(filter))) {
            filters.add(filter);
        }
    }

    /**
     * 封装一个UnifiedBridgeModel
     * {@link UnifiedBridgeModel}
     *
     * @param action           事件名称
     * @param type             事件类型
     * @param data             具体数据
     * @param postIntoUIThread 是否运行在主线程
     * @param needCallback     是否需要回调
     * @param timeout          如果需要回调，超时时间是多少
     * @return 返回一个规划之后的UnifiedBridgeModel
     */
    public final UnifiedBridgeModel buildModel(final String action, final String type,
                                          final JSONObject data, final boolean postIntoUIThread, final boolean needCallback, final long timeout) {
        // Copies the arguments unchanged into a new model and its option block; no value is
        // checked or defaulted here.
        UnifiedBridgeModel model = new UnifiedBridgeModel();
        model.action = action;
        model.params = data;
        model.type = type;
        UnifiedBridgeModel.UnifiedBridgeOption options = new UnifiedBridgeModel.UnifiedBridgeOption();
        options.postIntoUIThread = postIntoUIThread;
        options.needCallback = needCallback;
        options.timeout = timeout;
        model.options = options;
        return model;
    }


    /**
     * 1.pars字符串
     * 2.如果经过过滤器,执行之
     * 3.分发给监听者
     *
     * @param message string object
     */
    public final void parseAndDispatch(final String message) {
        //transfor string to UnifiedBridgeModel
        UnifiedBridgeModel model = UnifiedBridgeModel.parseModel(message);
        // A message that does not parse, or that has no action, ends here without reaching any
        // filter, handler or EmitReceive.
        if (model == null || TextUtils.isEmpty(model.action)) {
            return;
        }
        //是否经过了过滤
        for (UnifiedBridgeFilter filter : filters) {
            // Returning true stops the whole dispatch. Example: with filters [F1 returns false, F2
            // returns true, F3], F3 is never asked and the handlers never run.
            if (filter.filterAction(model.action, model.params, model.options, this)) {
                return;
            }
        }
        Log.i("RNNativeBridge", "RNMsg:action=" + model.action);
        dispatchToHandlers(model);
        // What the filters let through also reaches the filters and handlers registered with the
        // other version's bridge.
        UnifiedBridge.EmitReceive(message);
    }

    /**
     * 注册事件
     *
     * @param name     监听的名称,一般来自于监听类的名字
     * @param action   监听的事件
     * @param callback 监听回调
     * @param once     true表示，这个事件只可以触发一次
     */
    public final void addHandler(String name, String action, Callback2<UnifiedBridgeEvent> callback, boolean once) {
        //返回该监听者对应的ActionEntry,注册过就从这里面拿，没有注册过就新建一个
        ActionEntry entry = actionRegistry.get(name);
        // No duplicate check is made, so registering the same callback for the same event twice
        // creates two entries, and it fires twice.
        List<HandlerEntry> actionHandlers;
        if (entry != null) {
            //注册过就从对应的ActionEntry拿
            actionHandlers = entry.handlers;
        } else {
            //没有注册过就新缓存一个
            ActionEntry ent = new ActionEntry();
            ent.action = name;
            // The 3 is only the initial capacity, and the list grows as handlers are added.
            ent.handlers = actionHandlers = new ArrayList<>(3);
            actionRegistry.put(ent.action, ent);
        }
        //加入一个监听事件
        HandlerEntry handlerEntry = new HandlerEntry(name, action, callback, once);
        actionHandlers.add(handlerEntry);

        // The second index is keyed by the event, which is what dispatchToHandlers looks up by
        // model.action.
        final String handlerName = handlerEntry.name;
        List<HandlerEntry> bag = listenersByName.get(handlerName);
        if (bag == null) {
            bag = new ArrayList<>();
            listenersByName.put(handlerName, bag);
        }
        bag.add(handlerEntry);
    }

    /**
     * Looks the entry up in both indexes by its registrant and its event. HandlerEntry does not
     * override equals, so List.remove matches this exact instance.
     */
    public final void removeHandler(HandlerEntry entry) {
        final String action = entry.action;
        ActionEntry ent = actionRegistry.get(action);
        if (ent != null) {
            ent.handlers.remove(entry);
        }
        final String name = entry.name;
        List<HandlerEntry> bag = listenersByName.get(name);
        if (bag != null) {
            bag.remove(entry);
        }
    }

    /**
     * Returns false without acting; incoming messages are routed by parseAndDispatch instead.
     */
    @Override
    public boolean dispatch(String action, JSONObject response) {
        return false;
    }
}
