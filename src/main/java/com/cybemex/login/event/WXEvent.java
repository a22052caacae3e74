/*
 * Event that wraps a single public, mutable code string given at construction.
 */
package com.cybemex.login.event;

import app.lifecycle.AppEvent;

public class WXEvent implements AppEvent {
    public String code;

    public WXEvent(String code) {
        this.code = code;
    }
}
