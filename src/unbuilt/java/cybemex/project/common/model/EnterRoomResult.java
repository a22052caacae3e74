/*
 * Holds the server's reply to entering a room as public-field beans, plus the permission logic
 * that reads them. The top-level result carries the room (EnterRoomMessage with Integer-keyed user
 * and observer maps and a RoomConfig), media-server settings and optional feature blocks such as
 * KTV, PK, cake and solo state. RoomConfig.room_info.right holds a RoomRight whose state and
 * update bit masks, together with its Detail switches, answer permission questions. No member here
 * parses input: other code assigns the public fields, so the initializers are only the values seen
 * before that assignment. RoomRight.initMic or inflateMic must run before getMic returns filled
 * values, and canSendImage and canChat also read static PositionHelper and LantaRenConfig state
 * rather than only their own object.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import cn.sytarex.sdk.model.AudioServerInfo;

import com.garteria.transport.TransportMessage;
import com.nornedex.AvatarBox;
import com.nornedex.MicBox;
import com.nornedex.OwnerBox;
import com.nornedex.UserVipInfo;

import ed.k_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.common.model.action.ServerActionRelationlist;
import cybemex.project.common.model.action.ServerActionStartSong;
import cybemex.project.common.model.couple.MarryInfo;
import cybemex.project.common.seatapply.model.PetCallApplyResult;
import cybemex.project.music.musiccompany.model.PrepareSingBean;
import cybemex.project.voice.config.LantaRenConfig;
import cybemex.project.voice.model.RightDetailNewBean;
import cybemex.project.voice.model.ServerActionRoomGameState;
import cybemex.project.voice.model.LantaRenConfigBean;
import cybemex.project.voice.packet.model.Packets;
import cybemex.project.voice.pk.bean.PKInfo;
import cybemex.project.voice.utils.PositionHelper;

/**
 * Implements both Serializable and TransportMessage, so one populated instance can be handed
 * around whole; its nested beans mostly implement Serializable as well.
 */
public class EnterRoomResult implements Serializable, TransportMessage {

    public int load_user_count;
    public EnterRoomMessage room;//房间信息
    /**
     * Defaults to -1 until assigned; EnterRoomUserItem.position uses the same -1 default, and -111
     * there is the value isFromLobby looks for.
     */
    public int position = -1;//说话位置
    public boolean is_observer;
    public int uc;
    public List<Packets.PacketInfo> lucky_bags;
    public List<ServerActionRelationlist.RelationlistItem> nexus_effect_list;
    public int observer_count;
    /**
     * Both long fields start at 0, so a reply that never sets them reads as zero duration and zero
     * enter time.
     */
    public long block_upseat_duration = 0;
    public long enter_time = 0;

    public boolean is_collect;
    public String where;
    public EnterUserStatistics entered_user_info;
    public RoomServerMessage media_server;
    public String gme_token;
    public String video_msg;
    public String game_background;
    public MarryInfo merry;
    public KTV ktv;
    public HigInfo hig;
    public RestoreResult.DatingGame game;
    public String ht;

    public boolean wolf_translate;
    public String wolf_translate_child_type;

    public String jump_screen;

    public Solo solo;

    public boolean sud_up_seat;

    public RestoreResult.RestoreRoleMessage game_info;

    public AnonymousStatus anonymous;

    public PrivacyDouble privacy_double;

    public boolean is_decor_suit;
    public String upseat_decor;
    public PKInfo pk;

    public boolean open_switch_room_new;

    public Cake cake;

    @Override
    public String toString() {
        // Prints only room, whose own toString in turn prints the users and observers maps in
        // full, so the result can be long even though every other field is left out.
        return "EnterRoomResult{" +
                "room=" + room +
                '}';
    }

    public static class PrivacyDouble implements Serializable, BaseBean2 {
        public long pair_time = 0;
        public boolean show_profile = false;
        public boolean can_show_profile = false;
    }

    public static class KTV implements Serializable, BaseBean2 {
        public List<PrepareSingBean.PrepareSong> songs;
        public PrepareSingBean.PrepareSong current_song;
        public AuthorizedUser authorized_user;
        public boolean auto_sing;
        public PrepareSingBean.PrepareSong prepared_song;

        public static class AuthorizedUser implements Serializable, BaseBean2 {
            /**
             * Starts as an empty string rather than null, so string calls on it work on a fresh
             * instance until other code overwrites it.
             */
            public String user_id = "";
        }
    }

    public static class CallInState implements Serializable, BaseBean2 {
        public String user_id;
        public String name;
        public String avatar;
    }

    public static class Theme implements Serializable, BaseBean2 {

        /**
         * blur starts true while version and background have no initializer, so a theme with
         * nothing assigned still reports blur as on.
         */
        public boolean blur = true;

        public int version;
        public String background;

        @Override
        public String toString() {
            // version is an int but is printed inside quotes in the same way as the string field.
            return "Theme{" +
                    "version='" + version + '\'' +
                    ", background='" + background + '\'' +
                    '}';
        }
    }

    public static class RoomTheme implements Serializable, BaseBean2 {
        public String title = "";
        public String description = "";
        public String tag_color = "";
        public String tag = "";
    }

    public static class MiniGameRoomConfig implements Serializable, BaseBean2 {
        public String url;//小游戏跳转地址
    }

    public static class RoomConfigRoomInfoBackGround implements Serializable, BaseBean2 {
        public String url = "";
        public String type = "";
        public String image_id = "";
        public String dialog = "";
        /**
         * Starts as an empty list, so iterating it before assignment finds no entries instead of
         * failing on null.
         */
        public List<String> purchased = new ArrayList<>();
        public int bg_type;
        public BackGround left;
        public BackGround center;
        public BackGround right;
    }

    public static class RoomConfigRoomInfo implements Serializable {

        public String owner_type = "";
        public String server;
        public String room_id;
        public String level;
        public String password = "";
        public String owner_id = "";
        public String child_type = "";
        /**
         * Defaults to "chat" while child_type defaults to an empty string, so the two differ on a
         * fresh instance.
         */
        public String pre_child_type = "chat";
        public int enterable = 0;
        public String owner_image;
        public String owner_name;
        public String status;
        public String image;
        public String gid;
        public int red_packet;
        public RoomConfigRoomInfoBackGround background;
        public String subject = "";
        public int room_level;
        /**
         * Starts empty for the same reason as purchased: code can loop over it before any value is
         * assigned.
         */
        public ArrayList<Integer> trust_list = new ArrayList<>();
        public String audience_d_s;
        public String guest_d_s;
        public String seat_d_s;
        public String d_s;
        public PubNotice pub_notice;
        public boolean pairing = false;
        public boolean is_birthday_room = false;
        public RoomConfigRoomInfoBackGround ktv_background;//唱歌房间的背景。
        public String tournament_id;
        /**
         * Created eagerly, so RoomRight methods can be called on room_info.right of a fresh
         * instance; its Detail and ExpireTime are created eagerly too.
         */
        public RoomRight right = new RoomRight();
        public ServerActionRoomGameState.ServerActionRoomGameStateData higStatus;
        public int sub_upseat_limit;
        public int player_count;
        public int upseat_limitation;

        @Override
        public String toString() {
            // right has no toString of its own, so it prints as the default Object form of class
            // name and hash code.
            return "RoomConfigRoomInfo{" +
                    "owner_type='" + owner_type + '\'' +
                    ", server='" + server + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", level='" + level + '\'' +
                    ", password='" + password + '\'' +
                    ", status='" + status + '\'' +
                    ", right='" + right + '\'' +
                    ", upseat_limitation='" + upseat_limitation + '\'' +
                    ", subject='" + subject + '\'' +
                    ", room_level='" + room_level + '\'' +
                    '}';
        }
    }

    public static class PubNotice implements BaseBean2 {
        public int open_mode;
        public String img_id;
        public String img_url;
        public long expire_time;
        public String content;
    }

    public static class RoomConfigRoleSets implements Serializable {
        public String people_parts = "";//村民
        public String werewolf_parts = "";//狼
        public String extra_parts = "";
    }

    public static class ExportConfig implements Serializable {
        public ExportCostConfig cost;//费用
        public int level;
    }

    public static class ExportCostConfig implements Serializable {
        public String type;
        public int value;
    }

    public static class InsertMicBean implements BaseBean2 {
        public int detail;
        public long curr_time;
        public long expire_time;//时间戳

        public long delay() {
            // Subtracts curr_time from expire_time, e.g. 15000 - 12000 = 3000; once curr_time
            // passes expire_time the result is negative, and with both fields at their 0 defaults
            // it returns 0.
            return expire_time - curr_time;
        }
    }

    public static class MusicLive implements Serializable, BaseBean2 {
        public boolean is_live_broadcast;
        public String broadcast_host = "";
        public String broadcast_receive = "";
        public String live_broadcast_id = "";
        public String broadcast_lyric_url = "";
        public String music_id = "";
        public boolean broadcast_record;
    }

    /******************** 好感度信息**********/
    public static class SpecialId implements BaseBean2 {
        public int sid;//好感度ID
        public int lv;//好感度等级
    }

    public static class EnterRoomUserItem implements Serializable {

        public String id = "";
        public String name = "";

        public String avatar;

        public String status;
        public String state;
        public int sex;
        public String signature;
        public String label = "";
        public int level;
        public int singScore;
        public String experience;
        /**
         * transient, so Java serialization skips it; because field initializers of a Serializable
         * class are not run on deserialization, a deserialized copy holds null here, not "".
         */
        public transient String clientUpSeatDecor = "";

        public boolean is_disconnected;
        public boolean is_escaped;
        public boolean is_leaved;
        public boolean prepared;
        public boolean is_master;

        public boolean isOut;
        public long curr_time;

        public int audio_role;

        public int position = -1;
        public boolean is_observer = false;//当前用户是否是观察者

        public boolean canSing = false;
        public boolean isSing = false;//唱歌状态
        public boolean isChorus = false;//是否处在合唱

        public long prepared_expire;
        public String enter_time = "";

        /**
         * -1 until assigned, so a check against -1 tells whether the value was ever set.
         */
        public float userStartClient = -1;
        public boolean isPK = false;
        public boolean isFriend = false;
        public boolean isOffline;
        public boolean is_wolf_king;

        public String send_effect;
        public String name_effect;

        public int uid;

        public OwnerBox owner_effect;
        public AvatarBox avatar_box;
        public UserInfoResult.MessageBox message_box;
        public MicBox mic;
        public SerializableObject binded_actions;
        public UserInfoResult.UserActiveInfo active;
        public UserInfoResult.PrivacyBox privacy_box;
        public UserVipInfo vipInfo;
        public String mini_game_title = "";
        public UserInfoResult.EnterEffect ef;

        public SerializableObject store;//好感度商店等级与身份关系
        public SpecialId special_id_info;//好感度ID与好感度
        public ArrayList<String> mark_user_ids;

        public boolean canSpeak;

        /**
         * 用户发言 仅部分前端数据
         */
        public boolean speaking;
        public boolean speakChanged = false;
        public int volume = 0;
        public boolean mute_state = false;

        public boolean isBanMic() {
            // Comparing from the literal side means a null state returns false instead of
            // throwing.
            return "limit".equals(state);
        }

        public boolean isFreeStyle() {
            return "free".equals(state);
        }

        public boolean isCanSpeak() {
            // A null or empty state counts as able to speak, as does "free"; "limit" or any other
            // value returns false. Example: state null gives true here while isFreeStyle gives
            // false, and state "free" gives true for both.
            return TextUtils.isEmpty(state) || TextUtils.equals("free", state);
        }

        public boolean isSystemUser() {
            // An empty or null id returns false before startsWith is reached; an id such as
            // "system_x" matches, while "System_x" does not, since the prefix match is
            // case-sensitive.
            if (TextUtils.isEmpty(id)) return false;
            return id.startsWith("system_");
        }

        public boolean is_decor_suit = false;

        public UserDisplay display;

        public boolean isFromLobby() {
            // -111 is distinct from the -1 default, so a user whose position was never assigned is
            // not reported as coming from the lobby.
            return position == -111;
        }

        @Override
        public String toString() {
            return "EnterRoomUserItem{" +
                    "id='" + id + '\'' +
                    ", uid=" + uid +
                    ", name='" + name + '\'' +
                    ", status='" + status + '\'' +
                    ", state='" + state + '\'' +
                    ", prepared=" + prepared +
                    ", is_master=" + is_master +
                    ", position=" + position +
                    '}';
        }
    }

    public static class EnterRoomMessage implements Serializable {
        public int min_user;
        public int max_user;
        public String room_id; //加入房间的id
        public String title = "";
        public String export_type;
        public String type;
        public String child_type;
        public Theme theme;

        public int likeCount;
        public long popVal = 0;
        public String password = "";
        public List<Integer> locked_positions; //封闭座位
        public HashMap<Integer, EnterRoomUserItem> users;
        public HashMap<Integer, EnterRoomUserItem> observers;

        public boolean isPlaying;

        public boolean can_cut_speaker;
        public boolean pairing;
        public boolean is_new_user_list;
        public boolean is_wolf_king;

        public MusicLive broadcast_data;
        public RoomConfig config;
        public int user_count;//房间在线人数

        public CallInState callin_state;
        public int sweety_seat;
        public HashMap<String, PetCallApplyResult> apply_pet_list;

        public ServerActionStartSong song;
        public boolean isAnonymous;

        public String room_decor_using;//正在使用的氛围装扮ID

        @Override
        public String toString() {
            // users and observers print each entry through EnterRoomUserItem.toString, which lists
            // only id, uid, name, status, state, prepared, is_master and position.
            return "EnterRoomMessage{" +
                    "room_id='" + room_id + '\'' +
                    ", min_user=" + min_user +
                    ", max_user=" + max_user +
                    ", title='" + title + '\'' +
                    ", export_type='" + export_type + '\'' +
                    ", type='" + type + '\'' +
                    ", child_type='" + child_type + '\'' +
                    ", theme=" + theme +
                    ", likeCount=" + likeCount +
                    ", popVal=" + popVal +
                    ", password='" + password + '\'' +
                    ", locked_positions=" + locked_positions +
                    ", users=" + users +
                    ", observers=" + observers +
                    ", isPlaying=" + isPlaying +
                    ", config=" + config +
                    ", callin_state=" + callin_state +
                    ", user_count=" + user_count +
                    ", broadcast_data=" + broadcast_data +
                    '}';
        }

    }

    public static class RoomServerMessage implements Serializable, BaseBean2 {
        public int type;
        public String media_server; //推流地址
        public String room_id;
        /**
         * quality defaults to 3, while mix_count, free_type and sound_type default to 0.
         */
        public int quality = 3;
        public int mix_count;//混音人数
        public int free_type;
        public int sound_type = 0;
        public AudioServerInfo standby_relay; //备用中转信息
        public boolean relay_only;
        public String server_type;
        public String gme_token = "";
        /**
         * Starts as an empty list, so code can iterate the relay servers before any are assigned.
         */
        public ArrayList<AudioServerInfo> turn_servers = new ArrayList<>();

        public boolean isGme() {
            // Exact lowercase match; a null server_type, or any value other than "gme" and "volc",
            // makes both isGme and isVolc return false.
            return "gme".equals(server_type);
        }

        public boolean isVolc() {
            return "volc".equals(server_type);
        }

        @Override
        public String toString() {
            return "RoomServerMessage{" +
                    "type=" + type +
                    ", standby_relay=" + standby_relay +
                    ", turn_servers=" + turn_servers +
                    ", relay_only=" + relay_only +
                    ", server_type='" + server_type + '\'' +
                    ", media_server='" + media_server + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", quality=" + quality +
                    ", mix_count=" + mix_count +
                    ", free_type=" + free_type +
                    ", sound_type=" + sound_type +
                    '}';
        }

        public boolean withGme() {
            // Reads only free_type, never server_type, so withGme and isGme can disagree, e.g.
            // free_type 1 with server_type "volc" gives withGme true and isGme false.
            return free_type == 1;
        }
    }

    public static class RoomConfig implements Serializable, BaseBean2 {
        public ExportConfig export_request;
        public String type;
        public int level;
        public int audience_count;
        public boolean purchase_room;
        public boolean video_right;
        public Map<String, Integer> experience;

        public String audience_upseat_type = "";
        public String guest_upseat_type = "";

        public RoomTheme theme;

        public boolean kill_all;
        public boolean can_boom;
        public boolean show_role_if_dead;
        public HashMap<String, Integer> role_map;
        public boolean ai;

        public boolean has_sheriff;

        public int can_save_self;

        public int min_level;
        public int max_level;
        public int audience_start;
        public int lock_start;

        public boolean enable_callin;
        public boolean can_cut_speaker;

        public int active_count;
        public int min_user;
        public int max_user;

        /**
         * 30 * 1000L is a long multiplication giving 30000.
         */
        public long image_expire_duration = 30 * 1000L;
        public boolean mini_mode;
        public int msg_dis_type; //消息分发类型

        public List<Integer> level_limitations;
        public RoomServerMessage olive;

        public boolean night_speak = false;
        public String room_effect;
        public String room_effect_txt;
        public boolean enable_guest;

        public LantaRenConfigBean.UnderCoverConfig undercover;
        public RoomConfigRoleSets high_king;

        public RoomConfigRoomInfo room_info;
        public boolean enable_image_fight;

        public boolean enable_share_image = false;
        public MiniGameRoomConfig mini_game;

        public String start_type = "";
        public int min_pair_count = 2;
        public boolean master_can_kick = true;
        /**
         * cut_type starts as "default", so isDefault is true on a fresh instance; null or any
         * other string makes isNone, isDefault and isSpeech all false.
         */
        public String cut_type = "default";

        public boolean isNone() {
            return TextUtils.equals(cut_type, "none");
        }

        public boolean isDefault() {
            return TextUtils.equals(cut_type, "default");
        }

        public boolean isSpeech() {
            return TextUtils.equals(cut_type, "speech");
        }

        public boolean isOpenFamilyCall() {
            // True only when room_info is present and its gid is non-empty; a null room_info
            // returns false without touching gid.
            if (room_info != null) {
                return !TextUtils.isEmpty(room_info.gid);
            }
            return false;
        }
    }

    public static class EnterUserStatistics implements Serializable, BaseBean2 {
        public long today;
        public long week;
        public long all;
    }

    public static class HigInfo implements Serializable, BaseBean2 {
        public ServerActionRoomGameState config;
    }

    public static class AnonymousStatus implements Serializable, BaseBean2 {

        public boolean publish;//是否处于发布状态
        public RoomConfigRoomInfoBackGround background;
        public UserDisplayRect move_rect;
        public Map<Integer, UserDisplay> roles;
        public boolean taking_away;//收摊

        public String child_type;
        /**
         * The client_ fields have fixed initial values: voice type and both counts 0, self-mute
         * off and self-speaker on.
         */
        public int client_cur_voice_type = 0;
        public int client_tomato_count = 0;
        public int client_snowball_count = 0;
        public boolean client_self_mute = false;
        public boolean client_self_speaker = true;

    }

    /**
     * 房间装扮
     */
    public static class BackGround implements BaseBean2 {
        public String type;//类型
        public String url;
    }

    public static class RoomConfigChange implements Serializable, BaseBean2 {
        public String audience_upseat_type;
        public int audience_count;
        /**
         * password starts null, unlike RoomConfigRoomInfo.password which starts "", and
         * enable_share_image is a boxed Boolean starting null, so an unset value differs from an
         * explicit false or empty string.
         */
        public String password = null;
        public long curr_time;
        public PubNotice pub_notice;
        public RoomTheme theme;
        public Boolean enable_share_image = null;
    }

    public static class UserDisplay implements Serializable, BaseBean2 {
        public int position;
        public UserDisplayRole role;
        public UserDisplayRect rect;
        public String name;
        public int sex;

        private boolean isEquals(UserDisplay temp) {
            // Compares position, sex, name, role and rect; TextUtils.equals treats two null names
            // as equal, and role and rect count as equal when both are null, otherwise they use
            // their own equals.
            return position == temp.position && sex == temp.sex && TextUtils.equals(name, temp.name)
                    && (role == null ? temp.role == null : role.equals(temp.role))
                    && (rect == null ? temp.rect == null : rect.equals(temp.rect));
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplay) {
                return isEquals((UserDisplay) obj);
            }
            // Reached only when obj is not a UserDisplay, so obj cannot be this object and
            // Object.equals returns false.
            return super.equals(obj);
        }
    }

    public static class UserDisplayRole implements Serializable, BaseBean2 {
        public String name;
        public String avatar;
        public String role;
        public int sex;
        public UserDisplaySize size;

        private boolean isEqual(@k_2 UserDisplayRole temp) {
            // Compares avatar, name, role and sex with null-tolerant string checks, then size,
            // which matches when both sides are null or UserDisplaySize.equals agrees.
            return TextUtils.equals(avatar, temp.avatar) &&
                    TextUtils.equals(name, temp.name) &&
                    TextUtils.equals(role, temp.role) &&
                    sex == temp.sex &&
                    (size == null ? temp.size == null : size.equals(temp.size));
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplayRole) {
                return isEqual((UserDisplayRole) obj);
            }
            return super.equals(obj);
        }
    }

    public static class UserDisplaySize implements Serializable, BaseBean2 {
        public float w;
        public float h;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplaySize) {
                UserDisplaySize temp = (UserDisplaySize) obj;
                // Uses float ==, so a NaN width or height never equals anything, including an
                // identical copy, while 0.0f and -0.0f compare equal.
                return w == temp.w && h == temp.h;
            }
            return super.equals(obj);
        }

    }

    public static class UserDisplayRect implements Serializable, BaseBean2 {
        public float x;
        public float y;
        public float w;
        public float h;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplayRect) {
                UserDisplayRect temp = (UserDisplayRect) obj;
                // Same float == rules as UserDisplaySize: all four of x, y, w and h must match
                // exactly, and NaN never matches.
                return temp.x == this.x && temp.y == this.y && temp.w == this.w && temp.h == this.h;
            }
            return super.equals(obj);
        }
    }

    public static class RoomRight implements Serializable, BaseBean2 {
        /**
         * state and update are bit masks: a set bit in state grants a feature, while most update
         * bits deny a host action.
         */
        public int state = 0;
        public long update = 0;
        public Detail detail = new Detail();
        public ExpireTime expire_time = new ExpireTime();
        public long curr_time = 0;
        /**
         * Private and created eagerly; it is filled only through initMic or inflateMic and read
         * through getMic.
         */
        private InsertMicBean mic = new InsertMicBean();

        public void initMic() {
            // Copies detail.insert_speak and, when expire_time is present,
            // expire_time.insert_speak; curr_time is left untouched, so on a fresh bean
            // mic.delay() equals expire_time minus 0.
            mic.detail = detail.insert_speak;
            if (expire_time != null) {
                mic.expire_time = expire_time.insert_speak;
            }
        }

        public InsertMicBean getMic() {
            return mic;
        }

        public void inflateMic(RightDetailNewBean right) {
            // Overwrites curr_time, expire_time and detail together from the given bean, so a
            // later delay() uses its pair of times; right must not be null.
            mic.curr_time = right.curr_time;
            mic.expire_time = right.expire_time;
            mic.detail = right.detail;
        }

        public boolean canChangeUpseatPermission() {
            // Every state check here is a nonzero AND with one bit. Example: state 5 sets bits 1
            // and 4, so canChangeSeat and canChangeUpseatPermission are true and canSendRedPacket,
            // on bit 2, is false.
            return (state & 4) > 0;
        }

        public boolean canChangeSeat() {
            return (state & 1) > 0;
        }

        public boolean canChangeFMAudienceSeatNumber() {
            return (state & 0x40) > 0;
        }

        /**
         * 保密模式
         */
        public boolean canChangeWhisperMode() {
            // Needs both bit 0x200 and detail.scene == 1, while supportChangeWhisperMode tests the
            // bit alone; state 0x200 with scene 0 gives support true and this false.
            return (state & 0x200) > 0 && detail.scene == 1;
        }

        public boolean speakIgnoreSeat() {
            // Returns false whatever state, update or detail hold.
            return false;
        }

        /**
         * 是否支持保密模式
         */
        public boolean supportChangeWhisperMode() {
            return (state & 0x200) > 0;
        }

        public boolean isRoomRankOpen() {
            // Reads only detail.list, with no state bit; list defaults to 1, so this is true on a
            // fresh instance.
            return detail.list == 1;
        }

        public boolean canLottery() {
            // Same split as whisper mode: bit 0x400 plus detail.turn_table == 1, while
            // supportLottery tests the bit alone.
            return (state & 0x400) > 0 && detail.turn_table == 1;
        }

        public boolean supportLottery() {
            return (state & 0x400) > 0;
        }

        public boolean canImageFight() {
            return (state & 0x80) > 0 ;
        }

        public boolean canCallPet() {
            return (state & 0x400000) > 0;
        }

        /**
         * 房主修改功能项
         */
        public boolean canHostChangeFunction() {
            // Inverted polarity: a set update bit denies the host action. Since the mask is
            // positive, the AND is never negative, so <= 0 means the bit is clear. Example: update
            // 0x21 makes canHostChangeFunction and canHostChangeTitle false while canHostChangePsw
            // stays true.
            return (update & 0x20) <= 0;
        }

        /**
         * 房主修改房间名
         */
        public boolean canHostChangeTitle() {
            return (update & 1) <= 0;
        }


        /**
         * 房主修改房间密码
         */
        public boolean canHostChangePsw() {
            return (update & 4) <= 0;
        }

        /**
         * 受信任用户是否有修改全部功能的权利
         */
        public boolean trustCanUseAllFunction() {
            // Unlike the host checks, this one and isOnlyTrustCanBeMaster return true when their
            // update bit is set.
            return (update & 0x200) > 0;
        }

        /**
         * 用户是否能成为房主（只有受信用户才能）
         */
        public boolean isOnlyTrustCanBeMaster() {
            return (update & 0x100) > 0;
        }

        /**
         * 房主是否能切换背景
         */
        public boolean canHostChangeBg() {
            return (update & 8) <= 0;
        }


        /**
         * 房主是否能切换座位信息
         */
        public boolean canHostChangeSeat() {
            return (update & 0x10) <= 0;
        }

        /**
         * 用户是否能切换主题
         */
        public boolean canHostChangeTheme() {
            return (update & 2) <= 0;
        }

        public boolean supportMusicConsole() {
            // supportMusicConsole tests only bit 0x2000; openMusicConsole reads only
            // detail.play_list, so the two are independent.
            return (state & 0x2000) > 0;
        }


        public boolean canChangeGiftShow() {
            return (state & 0x1000) > 0;
        }

        public boolean supportPK() {
            return (state & 0x100) > 0;
        }

        public boolean canPK() {
            // canPK and canRoomPK share bit 0x100 with supportPK and differ only in the Detail
            // switch; room_pk defaults to 0, so canRoomPK is false on a fresh instance even with
            // the bit set.
            return (state & 0x100) > 0 && detail.pk == 1;
        }

        public boolean canShowPokerAndDiceNew() {
            return (state & 8) > 0;
        }

        public boolean canShowOctopusAndDice() {//电音石头剪刀布和骰子
            return (state & 0x10) > 0;
        }

        public boolean canRoomPK() {
            return (state & 0x100) > 0 && detail.room_pk == 1;
        }


        public boolean canShowPKLive() {
            return (state & 0x40000) > 0;
        }


        public boolean canShowSmallGame() {//电音mini游戏的显示
            return (state & 0x20000) > 0;
        }

        public boolean openMusicConsole() {
            // play_list defaults to -1, so this stays false until it is assigned 1.
            return detail.play_list == 1;
        }

        public boolean canSendRedPacket() {
            return (state & 2) > 0;
        }

        public boolean supportMultiScreen() {
            return (state & 0x800) > 0;
        }

        public boolean canSendImage() {

            // Reads the static LantaRenConfig.getRight(), not this instance's detail. image 2
            // returns true only for an up-seat user and image 1 only for the master; any other
            // value, or a null right, returns false.
            if (LantaRenConfig.getRight() != null) {
                if (PositionHelper.isUpSeat() && LantaRenConfig.getRight().getSendImageDetail() == 2) {
                    return true;
                } else if (PositionHelper.isMaster() && LantaRenConfig.getRight().getSendImageDetail() == 1) {
                    return true;
                }
            }
            return false;
        }

        public int getSendImageDetail() {
            return detail.image;
        }

        public boolean canUpSeatCallPet() {
            // Reads only detail.pet; canCallPet reads only bit 0x400000, so either can be true
            // without the other.
            return detail.pet == 1;
        }


        public boolean canChat() {
            // Master and admin always pass. Otherwise chat 1 admits everyone and chat 2 admits
            // guests and up-seat users; chat 4 admits only master or admin, who already passed,
            // and any other value admits no one else.
            return (PositionHelper.isMaster()) || PositionHelper.isAdmin() || detail.chat == 1 || (detail.chat == 2 && (PositionHelper.isGuest() || PositionHelper.isUpSeat())) || (detail.chat == 4 && (PositionHelper.isMaster() || PositionHelper.isAdmin()));
        }
    }

    public static class Detail implements BaseBean2 {
        public int insert_speak;
        /**
         * Most switches default to 1 (on); the exceptions are insert_speak 0, append_time 2,
         * barrage 0, play_list -1 and room_pk 0.
         */
        public int pk = 1;
        public int image = 1;//上座用户基本权限
        public int scene = 1;//保密模式打开
        public int turn_table = 1;//转转盘
        public int chat = 1;
        public int apply_role = 1;
        public int append_time = 2;//免费延时次数
        public int screens = 1;
        public int gift = 1;
        public int barrage = 0;
        public int play_list = -1;
        public int cpa = 1;
        public int inprivate = 1;
        public int list = 1;
        public int pet = 1;
        public int room_pk = 0;
    }

    public static class ExpireTime implements BaseBean2 {
        public long insert_speak;
        /**
         * Both times start at 0, so initMic copies 0 into mic.expire_time when the insert_speak
         * time was never assigned.
         */
        public long inprivate = 0;
    }

    public static class Cake implements BaseBean2 {
        public String type;
        public int popular;
        public int like;
        public String step;
        public long left_time;
        public List<CakeRewardItem> reward_status;
        public CakeRewardCondition condition;
    }

    public static class CakeRewardCondition implements BaseBean2 {
        public int popular;
        public int like;
    }

    public static class CakeRewardItem implements BaseBean2 {
        public String status;
        public String key;
        public int popular;
        public int like;
    }

    public static class Solo implements BaseBean2 {
        public boolean result;
        public int total;
        public int index;
        public Map<String, SingScoreBean> scores;
        public String state;
        public SoloSong song;
        public int after_time;
        public Config config;

        public static class Config implements BaseBean2 {
            /**
             * Initial values are 4000, 3000, 3000, 10000, 1500 and 20000, and they stay in effect
             * until the block is assigned.
             */
            public int init_duration = 4 * 1000;
            public int start_duration = 3 * 1000;
            public int pre_duration = 3 * 1000;
            public int grab_duration = 10 * 1000;
            public int anim_duration = 1500;
            public int sing_duration = 20 * 1000;
        }
    }

}
