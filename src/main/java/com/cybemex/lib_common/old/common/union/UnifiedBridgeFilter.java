/*
 * Takes a bridge action by name and returns whether it handled it; also destroyable.
 */
package com.cybemex.lib_common.old.common.union;

import lifecycle.Destroyable;

import org.json.JSONObject;

public interface UnifiedBridgeFilter extends Destroyable {
    boolean filterAction(String action, JSONObject params, UnifiedBridgeModel.UnifiedBridgeOption options, UnifiedBridgeSender sender);
}
