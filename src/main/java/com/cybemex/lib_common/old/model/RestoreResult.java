/*
 * Carries the state sent when a room session is restored. restore_type defaults to "reconnect",
 * and the payload groups room info, game info, couple, dating, KTV, PK, privacy, anonymity and
 * call-in state. The nested types give the game detail: RestoreRoleMessage holds the role, seat
 * markers, deaths, teammates, links, speech and day info; SpeechInfo and SpeechInfoCurrent
 * describe the speaking turn; and DayInfo describes the phase. DatingGame and DlindDate are inner
 * non-static classes, so each instance holds a reference to an enclosing RestoreResult.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

public class RestoreResult {

    public String restore_type = "reconnect";
    /**
     * Stays 0 when the payload sends no enter time.
     */
    public long enter_time = 0;
    public EnterRoomResult.AnonymousStatus anonymous;
    public EnterRoomResult.PrivacyDouble privacy_double;
    public EnterRoomResult.CallInState callin_state;
    public EnterRoomResult.KTV ktv;
    public EnterRoomResult.EnterRoomMessage room_info;
    public RestoreRoleMessage game_info;
    public MarryInfo merry;
    public DatingGame game;
    public PKInfo pk;
    public int uc;

    /**
     * A death entry with role and position. type and reason default to empty strings, so they are
     * non-null when absent; toString leaves out reason.
     */
    public static class GameInfoDeathInfo implements Serializable {
        public String role;
        public int position;
        public String type ="";
        public String reason ="";

        @Override
        public String toString() {
            return "GameInfoDeathInfo{" +
                    "position=" + position +
                    ", role='" + role + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * toString prints only day_index, is_night and duration, and leaves out can_speak and
     * can_speak_duration.
     */
    public static class DayInfo implements Serializable{
        public boolean can_speak;
        public boolean is_night;
        public int day_index;
        public int can_speak_duration;
        public int duration;

        @Override
        public String toString() {
            return "DayInfo{" +
                    "day_index=" + day_index +
                    ", is_night=" + is_night +
                    ", duration=" + duration +
                    '}';
        }
    }

    public static class RestoreRoleMessage implements Serializable {
        public String role;
        /**
         * sheriff, king and demon default to -1 rather than 0, so a value read back as 0 can be
         * told apart from one that was never sent.
         */
        public int sheriff = -1;
        public int king = -1;
        public int demon = -1;
        public boolean merging = false;
        public boolean paring = false;
        public boolean prepareable = false;//重连后是否可以准备
        public boolean preparing = false;
        public long  preparing_left_time = 0;//重连后剩余准备时间
        public List<Integer> teammates;
        public List<Integer> death;
        public List<ServerActionSyncState.ServerActionSyncStateItem> sync_state;
        public ArrayList<GameInfoDeathInfo> death_info;
        /**
         * Maps integer keys to boolean flags; like the other collections here, it has no default
         * and stays null when absent.
         */
        public Map<Integer,Boolean> linked;
        public SpeechInfo speech_info;
        public VoiceWords words;
        public boolean fightable;
        public boolean boomable;
        public DayInfo day_info;
        public Map<Integer,String> teammate_roles;
        public List<Integer> apply;
        public long merging_time = 0;
        /**
         * Defaults to the string "on" when no speaker value is sent.
         */
        public String speaker = "on";

        /**
         * Leaves out demon, merging, paring, the three prepare fields, sync_state, fightable,
         * teammate_roles, merging_time and speaker.
         */
        @Override
        public String toString() {
            return "RestoreRoleMessage{" +
                    "role='" + role + '\'' +
                    ", words=" + words +
                    ", sheriff=" + sheriff +
                    ", teammates=" + teammates +
                    ", king=" + king +
                    ", linked=" + linked +
                    ", death=" + death +
                    ", speech_info=" + speech_info +
                    ", day_info=" + day_info +
                    ", death_info=" + death_info +
                    ", boomable=" + boomable +
                    ", apply=" + apply +
                    '}';
        }
    }

    public class  DatingGame implements ActionModel, Serializable {
        public DlindDate blind_date;
    }

    public class  DlindDate implements ActionModel, Serializable {
        /**
         * start_time and playing are boxed types, so they can be null when absent, while left_time
         * falls back to 0.
         */
        public Long start_time;
        public int left_time;
        public Boolean playing;
        /**
         * Each inner list groups strings as one pairing; the outer list has no default and stays
         * null when absent.
         */
        public List<List<String>> paired;
        public String step;
    }

    /**
     * Holds a duration, the current speaker entry and lefts, a list of integers; toString leaves
     * out lefts.
     */
    public static class SpeechInfo implements Serializable {
        public int duration;
        public SpeechInfoCurrent current;
        public List<Integer> lefts;

        @Override
        public String toString() {
            return "SpeechInfo{" +
                    "duration=" + duration +
                    ", current=" + current +
                    '}';
        }
    }

    public static class SpeechInfoCurrent implements Serializable{
        public int position;
        public boolean appended;
        public long start_time;
        public long last_time;

        @Override
        public String toString() {
            return "SpeechInfoCurrent{" +
                    "appended=" + appended +
                    ", position=" + position +
                    ", start_time=" + start_time +
                    ", last_time=" + last_time +
                    '}';
        }
    }

    /**
     * Prints only room_info and game_info, each through its own toString.
     */
    @Override
    public String toString() {
        return "RestoreResult{" +
                "room_info=" + room_info +
                ", game_info=" + game_info +
                '}';
    }
}
