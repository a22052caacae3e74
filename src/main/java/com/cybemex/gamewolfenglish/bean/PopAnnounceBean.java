/*
 * Holds a single jump link, which defaults to the empty string.
 */
package com.cybemex.gamewolfenglish.bean;

import app.lifecycle.AppEvent;

public class PopAnnounceBean implements AppEvent {

    public String jump_url = "";

}
