/*
 * Result event, published as an AppEvent, that carries an integer code, an optional message and an
 * optional exception. Success depends only on whether there is an exception. The text shown falls
 * back from the message to the exception's message.
 */
package com.cybemex.lib_common.mvp;

import android.text.TextUtils;

import app.lifecycle.AppEvent;

public class BaseBean implements AppEvent {
    private int code;
    private String message;
    private Exception exception;

    public BaseBean(int code) {
        this.code = code;
    }

    public BaseBean(String message, Exception exception) {
        this.message = message;
        this.exception = exception;
    }

    public BaseBean(Exception exception) {
        this.exception = exception;
    }

    public BaseBean(String message, int code, Exception exception) {
        this.message = message;
        this.code = code;
        this.exception = exception;
    }

    public BaseBean(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Exception getE() {
        return exception;
    }

    public void setE(Exception exception) {
        this.exception = exception;
    }

    /**
     * Returns a non-empty message first, then the exception's message, then ""; for example new
     * BaseBean("", e) returns e.getMessage(), which may itself be null.
     */
    public String getMsg() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        } else if (exception != null) {
            return exception.getMessage();
        }
        return "";
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    /**
     * The code is not checked here, so new BaseBean(500) still counts as success.
     */
    public boolean success() {
        return exception == null;
    }

    /**
     * False when getMsg returns either null or an empty string.
     */
    public boolean msg() {
        return !TextUtils.isEmpty(getMsg());
    }
}
