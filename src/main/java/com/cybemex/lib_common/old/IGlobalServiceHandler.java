/*
 * Destroyable handler contract: receives action and payload messages and reports which types it
 * cares about.
 */
package com.cybemex.lib_common.old;

import lifecycle.Destroyable;

public interface IGlobalServiceHandler extends Destroyable {
    public void handleMessage(String action, String payload);

    public boolean isCareType(String type);
}
