/*
 * Contract for global-service message handlers: isCareType reports whether a type concerns the
 * handler, and handleMessage receives that type with its message.
 */
package cybemex.project.common;

import lifecycle.Destroyable;

public interface IGlobalServiceHandler extends Destroyable {
    /**
     * 是否关注这种类型的消息
     *
     * @param type 事件类型
     * @return 是否关注
     */
    boolean isCareType(String type);

    /**
     * 接收消息，并处理消息
     *
     * @param type 类型
     * @param json 具体消息
     */
    void handleMessage(String type, String json);

}
