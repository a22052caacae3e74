/*
 * Carries the state needed to rebuild a room after rejoining it: room_info and game_info, plus
 * counts, lucky bags, privacy, KTV, cake, PK, dating-game and relation data. The nested static
 * classes describe the game side. RestoreRoleMessage gathers the player's role, seat markers,
 * deaths, speech order and day phase, and it nests SpeechInfo, DayInfo and GameInfoDeathInfo.
 * Every field is public with its default set at construction, so a field left unfilled keeps that
 * default. For example, restore_type stays "reconnect", the seat markers stay -1 and the lists
 * stay null.
 */
package cybemex.project.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.common.model.action.ServerActionRelationlist;
import cybemex.project.common.model.action.ServerActionSyncState;
import cybemex.project.common.model.couple.MarryInfo;
import cybemex.project.voice.model.VoiceWords;
import cybemex.project.voice.packet.model.Packets;
import cybemex.project.voice.pk.bean.PKInfo;

public class RestoreResult {

    public EnterRoomResult.EnterRoomMessage room_info;
    public RestoreRoleMessage game_info;
    public long enter_time = 0;
    public int uc;
    public int observer_count;
    public List<Packets.PacketInfo> lucky_bags;
    public String restore_type = "reconnect";//reconnect 重连
    public EnterRoomResult.PrivacyDouble privacy_double;
    public EnterRoomResult.KTV ktv;
    public EnterRoomResult.Cake cake;
    public PKInfo pk;

    public DatingGame game;

    /**
     * start_time is a boxed Long with no default, so it is null until filled, and unboxing it then
     * throws NullPointerException. playing is also boxed but starts as false.
     */
    public static class DlindDate implements BaseBean2, Serializable {
        public List<List<String>> paired;
        public Boolean playing = false;
        public String step;
        public int left_time;
        public Long start_time;
    }

    /**
     * This is an inner class, not a static one. Each instance needs an enclosing RestoreResult to
     * be constructed and keeps a reference to it.
     */
    public class DatingGame implements BaseBean2, Serializable {
        public DlindDate blind_date;
    }


    public static class GameInfoDeathInfo implements Serializable {
        public int position;
        public String role;
        /**
         * type and reason start as empty strings rather than null.
         */
        public String type = "";
        public String reason = "";

        @Override
        public String toString() {
            // The printed form leaves out reason.
            return "GameInfoDeathInfo{" +
                    "position=" + position +
                    ", role='" + role + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    public static class DayInfo implements Serializable {
        public int day_index;
        public boolean is_night;
        public int duration;
        public boolean can_speak;
        public int can_speak_duration;

        @Override
        public String toString() {
            // The printed form leaves out can_speak and can_speak_duration.
            return "DayInfo{" +
                    "day_index=" + day_index +
                    ", is_night=" + is_night +
                    ", duration=" + duration +
                    '}';
        }
    }

    public static class SpeechInfoCurrent implements Serializable {
        public boolean appended;
        public int position;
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

    public static class SpeechInfo implements Serializable {
        public int duration;
        public List<Integer> lefts;
        public SpeechInfoCurrent current;

        @Override
        public String toString() {
            // The printed form leaves out the lefts list and prints current through its own
            // toString.
            return "SpeechInfo{" +
                    "duration=" + duration +
                    ", current=" + current +
                    '}';
        }
    }

    public static class RestoreRoleMessage implements Serializable {
        public String role;
        public VoiceWords words;
        /**
         * -1 means unset, and king and demon use the same value; any seat a real player holds
         * would replace it when filled.
         */
        public int sheriff = -1;
        public List<Integer> teammates;
        public Map<Integer, String> teammate_roles;
        public int king = -1;
        public Map<Integer, Boolean> linked;
        public List<Integer> death;
        public SpeechInfo speech_info;
        public DayInfo day_info;
        public ArrayList<GameInfoDeathInfo> death_info;
        public boolean boomable;
        public boolean fightable;
        public List<Integer> apply;
        public int demon = -1;
        public boolean merging = false;
        public boolean paring = false;
        public boolean prepareable = false;
        public boolean preparing = false;
        /**
         * preparing_left_time and merging_time start at 0, and the four flags above start as
         * false.
         */
        public long preparing_left_time = 0;
        public long merging_time = 0;

        public List<ServerActionSyncState.ServerActionSyncStateItem> sync_state;
        /**
         * Starts as "on" when not filled.
         */
        public String speaker = "on";

        @Override
        public String toString() {
            // The printed form covers role through apply but skips teammate_roles, fightable, the
            // merge and prepare fields, sync_state and speaker.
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


    public EnterRoomResult.AnonymousStatus anonymous;
    public MarryInfo merry;
    public EnterRoomResult.CallInState callin_state;
    public ArrayList<ServerActionRelationlist.RelationlistItem> nexus_effect_list;

    @Override
    public String toString() {
        // Prints only room_info and game_info, each through its own toString; null members print
        // as "null".
        return "RestoreResult{" +
                "room_info=" + room_info +
                ", game_info=" + game_info +
                '}';
    }
}
