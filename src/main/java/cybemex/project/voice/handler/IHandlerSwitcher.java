/*
 * Declares callbacks run before and after each server message is handled.
 */
package cybemex.project.voice.handler;

import app.callback2.ActionModel;

public interface IHandlerSwitcher extends ActionModel {

    /**
     * 处理事件前
     */
    boolean switchBeforeHandleMessage();

    /**
     * 处理事件后
     */
    boolean switchAfterHandleMessage();
}
