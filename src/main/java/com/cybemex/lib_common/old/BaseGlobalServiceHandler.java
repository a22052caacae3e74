/*
 * No-op base for global service handlers that holds a PairCallback. It ignores every message, and
 * isCareType rejects every type until a subclass overrides it. destroy drops the callback
 * reference.
 */
package com.cybemex.lib_common.old;

import app.config2.PairCallback;

public abstract class BaseGlobalServiceHandler implements IGlobalServiceHandler {

    public PairCallback mGlobalService;

    public BaseGlobalServiceHandler(PairCallback globalService) {
        this.mGlobalService = globalService;
    }

    @Override
    public void handleMessage(String action, String payload) {

    }

    @Override
    public void destroy() {
        mGlobalService = null;
    }

    @Override
    public boolean isCareType(String type) {
        return false;
    }

}
