package com.norvenex.transport;

import app.game2.RequestCallback;

/**
 * The request callback under this package's name: success with the data, failure with the
 * server's code and message, or an error.
 */
public interface RequestTaskCallBack extends RequestCallback {
}
