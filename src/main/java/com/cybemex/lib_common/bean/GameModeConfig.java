/*
 * Game mode settings for three difficulty levels, each with an image, a room level limit and a
 * list of sub-modes. easy, normal, hard and each sub list start as new empty objects, so they are
 * non-null unless overwritten.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;
import java.util.ArrayList;

import app.lifecycle.AppEvent;

public class GameModeConfig implements AppEvent {
    public GameMode easy = new GameMode();
    public GameMode normal = new GameMode();
    public GameMode hard = new GameMode();
    public int mode_sv;

    public static class GameMode implements AppEvent {
        public String img = "";
        public int room_level_limit;
        public ArrayList<SubMode> sub = new ArrayList<>();
    }

    public static class SubMode implements AppEvent, Serializable {
        public String type = "";
        public String child_type = "";
        public String img = "";
        public String name = "";
        public int room_level_limit;
    }
}
