/*
 * Holds a room's game settings as plain Serializable fields: user count bounds, level bounds and
 * limits, an experience map, role and speaking flags, an undercover sub-config and an export
 * request. No field is checked against another here, so for example min_user is not kept at or
 * below max_user.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

public class LantaRenConfigBean implements Serializable, ActionModel {

    public String type;
    public boolean night_speak = false;
    public int max_user;
    public int min_user;
    public List<Integer> level_limitations;
    public int lock_start;
    public Map<String, Integer> experience;
    public boolean can_cut_speaker;
    public int can_save_self;
    public int max_level;
    public int min_level;
    public int level;
    public boolean has_sheriff;
    public boolean can_boom;
    public boolean kill_all;
    public UnderCoverConfig undercover;
    public int active_count;
    public EnterRoomResult.ExportConfig export_request;

    public boolean show_role_if_dead;

    public static class ExportConfig implements Serializable, ActionModel {
        public EnterRoomResult.ExportCostConfig cost;
        public int level;
    }

    public static class ExportCostConfig implements Serializable, ActionModel {
        public String type;
        public int value;
    }

    /**
     * For a new instance, every flag starts false and undercover_count starts at zero; configed
     * and configing are separate, independent booleans.
     */
    public static class UnderCoverConfig implements Serializable, ActionModel {
        public int undercover_count;
        public boolean more_undercover;
        public boolean configed;
        public boolean configing;
        public boolean has_ghost;
        public boolean can_guess;
    }
}
