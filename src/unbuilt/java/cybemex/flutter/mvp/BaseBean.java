/*
 * Holds the result of an operation as a message, an integer code and an optional exception.
 * success() looks only at whether an exception is set and ignores the code.
 */
package cybemex.flutter.mvp;

import android.text.TextUtils;

import bean.BaseBean2;

public class BaseBean implements BaseBean2 {

    private String message;

    private int code;

    private Exception exception;

    public BaseBean(int code) {
        this.code = code;
    }

    public BaseBean(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * The code keeps its int default of 0 here, and in the exception-only constructor.
     */
    public BaseBean(String message, Exception exception) {
        this.message = message;
        this.exception = exception;
    }

    public BaseBean(String message, int code, Exception exception) {
        this.message = message;
        this.code = code;
        this.exception = exception;
    }

    public BaseBean(Exception exception) {
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public Exception getE() {
        return exception;
    }

    /**
     * The explicit message wins, then the exception's message, then "". For example, an empty
     * message with an exception whose message is "timeout" gives "timeout".
     */
    public String getMsg() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        Throwable throwable = exception;
        if (throwable != null) {
            return throwable.getMessage();
        }
        return "";
    }

    /**
     * True when getMsg yields any text, from either source.
     */
    public boolean msg() {
        return !TextUtils.isEmpty(getMsg());
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setE(Exception exception) {
        this.exception = exception;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    public boolean success() {
        return exception == null;
    }
}
