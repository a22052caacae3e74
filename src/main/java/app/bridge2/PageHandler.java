/*
 * Handler type stored in NativeBridge's page table and run with the React page request.
 */
package app.bridge2;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

public interface PageHandler {
    void handle(UnifiedBridgeModel.RNShowNativePage p);
}
