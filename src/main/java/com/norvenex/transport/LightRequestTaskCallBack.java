/*
 * Base callback that leaves only onSuccess to subclasses. Both thrown errors and server-reported
 * failures become a ResultCallback result with a null value and an exception.
 */
package com.norvenex.transport;

import com.garteria.Logger;

import app.callback2.ResultCallback;

/**
 * @title 精简RequestTaskCallBack回调<br>
 * 失败和错误统一转发给{@link ResultCallback}<br>
 */
public abstract class LightRequestTaskCallBack implements RequestTaskCallBack {

	/**
	 * Stays null when the no-arg constructor is used, and then errors and failures are only
	 * logged.
	 */
	private ResultCallback callback;

	public LightRequestTaskCallBack(ResultCallback callback) {
		super();
		this.callback = callback;
	}

	public LightRequestTaskCallBack() {
	}

	@Override
	public abstract void onSuccess(String result);

	@Override
	public void onError(Exception e) {
		Logger.debug("LightRequestTaskCallBack", " onError:" + e);
		e.printStackTrace();
		if (this.callback!=null) {
			this.callback.onResult(null, e);
		}
	}

	@Override
	public void onFailed(int error, String reason) {
		Logger.debug("LightRequestTaskCallBack", "onFailed: " + reason);
		if (this.callback!=null) {
			// The reason string becomes the exception message, and the numeric error code is
			// dropped.
			this.callback.onResult(null, new Exception(reason));
		}
	}

}
