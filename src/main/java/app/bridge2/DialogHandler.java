/*
 * Handler type stored in NativeBridge's dialog table and run with the React dialog request.
 */
package app.bridge2;

import app.bridge.ReactCallbackHolder;

public interface DialogHandler {
    void handle(ReactCallbackHolder.DialogCallback d);
}
