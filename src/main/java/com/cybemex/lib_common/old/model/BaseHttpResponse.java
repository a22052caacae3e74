/*
 * Holds a numeric code, a message and a raw JSONObject data payload.
 */
package com.cybemex.lib_common.old.model;

import org.json.JSONObject;

/**
 * ClassName: BaseHttpResponse
 */



public class BaseHttpResponse {

    public int code;
    public String message;
    public JSONObject data;
}
