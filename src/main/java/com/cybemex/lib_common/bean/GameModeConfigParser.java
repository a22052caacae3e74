/*
 * Holds a single GameModeConfig under mode_list.
 */
package com.cybemex.lib_common.bean;

import app.lifecycle.AppEvent;

public class GameModeConfigParser implements AppEvent {
    public GameModeConfig mode_list;
}
