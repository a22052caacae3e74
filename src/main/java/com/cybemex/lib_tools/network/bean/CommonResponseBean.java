/*
 * Holds a decoded response's integer code, message text and JSON payload as public fields.
 */
package com.cybemex.lib_tools.network.bean;

import org.json.JSONObject;

import app.lifecycle.AppEvent;

public class CommonResponseBean implements AppEvent {
    public int code ;
    public String message ;
    public JSONObject data ;
}
