/*
 * Serializable wrapper around one string field s, defaulting to "".
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class LocationBean implements Serializable , AppEvent{
    public String s = "";
}
