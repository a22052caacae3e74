/*
 * Holds, in two final fields, a parsed bridge message and the sender it passed through. The router
 * builds one for each dispatch and hands it to every matching handler, so a handler can read the
 * model and reply on the same sender.
 */
package com.cybemex.lib_common.old.common.union;

/**
 * 一个事件传递载体(来自Native，来自React)
 */
public class UnifiedBridgeEvent {

    public final UnifiedBridgeModel mModel;

    public final UnifiedBridgeSender mBridge;

    /**
     * @param model  事件载体
     * @param bridge 依附的路由
     */
    public UnifiedBridgeEvent(UnifiedBridgeModel model, UnifiedBridgeSender bridge) {
        mModel = model;
        mBridge = bridge;
    }

    /**
     * 获取依附的路由
     *
     * @return 路由
     */
    public UnifiedBridgeSender getBridge() {
        return mBridge;
    }

    /**
     * 获取UnifiedBridgeModel的具体信息
     */
    public UnifiedBridgeModel getModel() {
        return mModel;
    }


    @Override
    public String toString() {
        return "UnifiedBridgeEvent{" +
                "mModel=" + mModel +
                ", mBridge=" + mBridge +
                '}';
    }
}
