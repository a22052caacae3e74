package com.cybemex.lib_common.old;

import app.callback2.Destroyable2;

/**
 * Handler for global service messages; isCareType reports whether it wants a given type.
 */
public interface IGlobalServiceHandler extends Destroyable2 {
    public void handleMessage(String action, String payload);

    public boolean isCareType(String type);
}
