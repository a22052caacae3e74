/*
 * Carries a single mutable integer privacy state as serializable app event data.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class PrivacyBean implements Serializable, AppEvent {

    public int state;
}
