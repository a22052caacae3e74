/*
 * Bridges the raw RequestCallback to a typed ResultCallback: subclasses implement onSuccess to
 * parse the data string, while failures and errors are logged and passed on as a null result plus
 * an exception.
 */
package app.game2;

import app.callback2.ResultCallback;

import app.log.Logger2;

import com.cybemex.lib_tools.network.ApiFailedException;

/**
 * 默认实现onFailed与onError方法，子类只需要重写onSuccess方法
 * 缺省回调失败/成功时，就在构造时传入一个null
 */

public abstract class AbstractCallback<T> implements RequestCallback {

    public final ResultCallback<T> callback;

    public AbstractCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        Logger2.log("onError: " + e);
        e.printStackTrace();
        if (callback != null) {
            callback.onResult(null,e);
        }
    }

    @Override
    public abstract void onSuccess(String data);

    @Override
    public void onFailed(int code, String msg) {
        Logger2.log("onFailed: " + msg);
        if (null != callback) {
            // Server rejections arrive as ApiFailedException carrying the code and the message.
            callback.onResult(null, new ApiFailedException(code, msg));
        }
    }
}
