/*
 * An immutable event carrying one flag, needHandOver. The no-argument constructor sets it to
 * false.
 */
package com.cybemex.lib_common.old.floatwindow.event;

public class RestoreEvent {
    private final boolean needHandOver;
    public RestoreEvent(){
        this(false);
    }

    public boolean isNeedHandOver() {
        return needHandOver;
    }

    public RestoreEvent(boolean needHandOver) {
        this.needHandOver = needHandOver;
    }
}
