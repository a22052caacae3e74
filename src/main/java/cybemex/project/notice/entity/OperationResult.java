/*
 * The server's answer to an operation on an activity notice (apply, cancel, delete, show in a
 * room): its response code, 1000 on success, and its message.
 */
package cybemex.project.notice.entity;

import bean.BaseBean2;

public class OperationResult implements BaseBean2 {

    public int code;

    public String message;

    @Override
    public String toString() {
        return "OperationResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
