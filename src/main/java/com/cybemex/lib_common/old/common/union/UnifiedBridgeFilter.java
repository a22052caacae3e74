package com.cybemex.lib_common.old.common.union;

import app.callback2.Destroyable2;

import org.json.JSONObject;

/**
 * Returns true when the action was consumed by this filter.
 */
public interface UnifiedBridgeFilter extends Destroyable2 {
    boolean filterAction(String action, JSONObject params, UnifiedBridgeModel.UnifiedBridgeOption options, UnifiedBridgeSender sender);
}
