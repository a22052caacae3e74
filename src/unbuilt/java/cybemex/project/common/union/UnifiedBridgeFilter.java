/*
 * Hook consulted before dispatch; returning true from filterAction consumes the message before any
 * handler.
 */
package cybemex.project.common.union;

import functions.Marker;

import org.json.JSONObject;

/**
 * 事件过滤器，可以用来过滤一些特殊的事件
 */

public interface UnifiedBridgeFilter extends Marker {

    boolean filterAction(String action, JSONObject params, UnifiedBridgeModel.UnifiedBridgeModelOption option, IUnifiedBridge bridge);
}
