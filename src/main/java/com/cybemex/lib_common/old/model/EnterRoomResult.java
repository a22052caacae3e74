/*
 * Carries the server's answer to entering a room as public fields grouped into nested Serializable
 * types: the room and its seated and observing users, the media server, configuration,
 * permissions, display layout and several game or feature states. Most types only hold data, and
 * the logic sits in small read-only queries. RoomRight turns the bit masks in state and update,
 * together with the per-feature values in Detail, into yes-or-no permission answers, while
 * canSendImage reads the right held by LantaRenConfig instead of its own. EnterRoomUserItem reads
 * its state string to tell banned, free and speaking users apart, and the UserDisplay family
 * compares layouts field by field.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenConfigBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.UserVipInfo;
import com.cybemex.lib_voice_engine.bean.AudioServerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

import androidx.annotation.NonNull;

import response.ResponseCallback;

public class EnterRoomResult implements Serializable, ResponseCallback {

    public MarryInfo merry;
    public EnterRoomMessage room;
    public AnonymousStatus anonymous;
    /**
     * -1 is the starting seat position here, as in EnterRoomUserItem.position; isFromLobby
     * separately tests for -111.
     */
    public int position = -1;
    public long block_upseat_duration = 0L;
    public long enter_time = 0L;
    public boolean is_observer = false;
    public int wait_for_call_up = 30;
    public PKInfo pk;
    public RoomServerMessage media_server;

    public RestoreResult.RestoreRoleMessage game_info;
    public KTV ktv;
    public RestoreResult.DatingGame game;
    public PrivacyDouble privacy_double; //交友配对相关信息
    public int uc;
    public String upseat_decor;
    public boolean is_decor_suit; // whether the seat decoration is a suit
    /*
    * 用户在房间内的信息，用于显示统计数据
    * */
    public EnterUserStatistics entered_user_info;
    public HigInfo hig;

    /**
     * Prints only the room, so the media server, game and other fields stay out of any log built
     * from this string.
     */
    @Override
    public String toString() {
        return "EnterRoomResult{" +
                "room=" + room +
                '}';
    }

    /**
     * Media server details; RoomConfig.olive reuses this same type.
     */
    public static class RoomServerMessage implements Serializable, ActionModel {
        public int type;
        public AudioServerInfo standby_relay;
        public ArrayList<AudioServerInfo> turn_servers = new ArrayList<>();
        public boolean relay_only;
        public String server_type;
        public String media_server;
        public String room_id;
        public int quality = 3;

        public int free_type;

        /*混音数*/
        public int mix_count = 10;
        /** The output the room's voice plays through when the user chose none (1 the speaker). */
        public int sound_type;
        /** The voice engine's room signature the server gives, when it gives one. */
        public String gme_token;


        /**
         * Leaves out free_type, mix_count, sound_type and gme_token.
         */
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
                    '}';
        }

        /**
         * True only for free_type 1; the default 0 and any other value give false.
         */
        public boolean withGme() {
            return free_type == 1;
        }

        public boolean isGme() {
            return true;
        }
    }

    /**
     * Room state sent on entry; users and observers are separate maps of EnterRoomUserItem.
     */
    public static class EnterRoomMessage implements Serializable {
        public MusicLive broadcast_data;
        public List<Integer> locked_positions;
        public HashMap<Integer, EnterRoomUserItem> users;
        public HashMap<Integer, EnterRoomUserItem> observers;
        public int user_count;
        public boolean isPlaying;
        public RoomConfig config;
        public int max_user;
        public int min_user;
        public String title = "";
        public String export_type;
        public String type;
        public String child_type;
        public String room_id;
        public Theme theme;
        public int likeCount;
        public long popVal = 0;
        public String password = "";
        public CallInState callin_state;
        public boolean is_new_user_list;

        public ServerActionStartSong song;

        /**
         * Leaves out song, can_cut_speaker, pairing and is_new_user_list; users and observers
         * print through EnterRoomUserItem.toString, which shows only id, uid, name, status, state,
         * prepared, is_master and position.
         */
        @Override
        public String toString() {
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

        public boolean can_cut_speaker;

        public boolean pairing; //是否正在配对
    }

    public static class CallInState implements Serializable, ActionModel {
        public String name;
        public String avatar;
        public String user_id;
    }


    public static class EnterUserStatistics implements Serializable, ActionModel {
        public long all; //用户总计在房间时长（毫秒）
        public long today; //用户当天在房间时长（毫秒）
        public long week; //用户当周在房间时长（毫秒）
    }

    //陪护信息
    public static class PrivacyDouble implements Serializable, ActionModel {
        public long pair_time = 0; //陪护发起时间戳
        public boolean show_profile = false; //可否展示陪伴人数开始时间
        public boolean can_show_profile = false; //代表doubletextview可否点击
    }

    public static class KTV implements Serializable, ActionModel {
        public AuthorizedUser authorized_user;
        public boolean auto_sing;
        public PrepareSingBean.PrepareSong current_song;
        public PrepareSingBean.PrepareSong prepared_song;
        public List<PrepareSingBean.PrepareSong> songs;

        public static class AuthorizedUser implements Serializable, ActionModel {
            public String user_id = "";
        }
    }

    /******************** 好感度信息**********/
    public static class SpecialId implements bean.BaseBean2, Serializable {
        public int sid;//好感度ID
        public int lv;//好感度等级
    }

    /**
     * One user in a seat or among observers; the state string drives isBanMic, isCanSpeak and
     * isFreeStyle, while the boolean canSpeak field is set separately and none of these methods
     * read it.
     */
    public static class EnterRoomUserItem implements Serializable {

        /**
         * The user's special (affinity) id, shown and searched by in place of the uid.
         */
        public SpecialId special_id_info;

        public boolean canSing = false;
        public boolean isSing = false;
        /**
         * Being transient, this is skipped by Java serialization and comes back as null, not "",
         * after the object is deserialized.
         */
        public transient String clientUpSeatDecor = "";
        public boolean is_decor_suit; // whether the seat decoration is a suit
        public int singScore;

        /**
         * 新消息框
         */
        public UserInfoResult.MessageBox message_box;
        /**
         * 隐私开关
         */
        public UserInfoResult.PrivacyBox privacy_box;
        /**
         * 动效开关
         */
        public UserInfoResult.MicEffect mic;
        /**
         * 头像框
         */
        public UserInfoResult.AvatarBox avatar_box;
        /**
         * 入场动画
         */
        public UserInfoResult.EnterEffect ef;
        /**
         * 坐骑
         */
        public UserInfoResult.ChairEffect owner_effect;
        /**
         * 新用户状态
         */
        public UserInfoResult.UserActiveInfo active;
        /**
         * 能否发音
         */
        public boolean canSpeak;

        /**
         * Only the exact state "limit" counts as banned.
         */
        public boolean isBanMic() {
            return "limit".equals(this.state);
        }

        /**
         * A null or empty state counts as able to speak, as does "free"; any other value gives
         * false, so for an unknown state such as "x" this and isBanMic both return false.
         */
        public boolean isCanSpeak() {
            return TextUtils.isEmpty(this.state) || TextUtils.equals("free", this.state);
        }

        /**
         * Unlike isCanSpeak, a null or empty state gives false here.
         */
        public boolean isFreeStyle() {
            return "free".equals(this.state);
        }

        public String id = "";
        public int uid;
        public String name = "";
        public String status;
        public String mini_game_title = "";
        public String state;
        public boolean prepared;
        public boolean is_master;
        public int level;
        public int sex;
        public String experience;
        public String avatar;
        //表示当前发音的话筒，即多人聊天的已上车的用户头像
        public boolean speaking;
        //音量大小
        public int volume = 0;
        public boolean isOffline;
        public boolean isOut;
        public boolean is_disconnected;
        public int position = -1;
        public long prepared_expire;
        //是否是离开状态
        public boolean is_leaved;
        public String enter_time;
        public boolean is_observer = false;
        public int audio_role;
        public boolean isFriend = false;
        public UserDisplay display;
        public boolean speakChanged = false;

        public long curr_time;
        public SerializableObject store;
        public SerializableObject binded_actions;
        //签名字段
        public String signature;
        public float userStartClient = -1f;
        // 是否是房主PK中
        public boolean isPK = false;
        /**
         * A null or empty id gives false before startsWith runs; "system_1" gives true and
         * "my_system_1" false.
         */
        public boolean isSystemUser() {
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            return id.startsWith("system_");
        }

        public UserVipInfo vipInfo;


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

        /**
         * The field starts at -1, so only a position set explicitly to -111 makes this true.
         */
        public boolean isFromLobby() {
            //-111为来自大厅未入座的
            return this.position == -111;
        }
    }

    public static class HigInfo implements Serializable, ActionModel {
        public ServerActionRoomGameState config;
    }

    //公告
    public static class PubNotice implements ActionModel {
        public String content;
        public String img_id;
        public String img_url;
        public long expire_time;
        public int open_mode;
    }

    /**
     * Room-wide configuration; cut_type picks which of isDefault, isSpeech and isNone answers
     * true.
     */
    public static class RoomConfig implements Serializable, ActionModel {
        public ExportConfig export_request;
        public boolean kill_all;
        public boolean can_boom;
        public int can_save_self;
        public boolean has_sheriff;
        public boolean show_role_if_dead;
        public int active_count;
        public boolean mini_mode; //是否是小房间模式
        public int min_level;
        public int max_level;
        public int audience_start;
        public String audience_upseat_type = "";
        public String guest_upseat_type = "";
        public List<Integer> level_limitations;
        public int max_user;
        public int min_user;
        public int level;
        public int msg_dis_type; //1.不过滤词 2.过滤词 3.人工审核

        public int audience_count;
        public int lock_start;
        public Map<String, Integer> experience;

        public String type;
        public RoomTheme theme;
        public HashMap<String, Integer> role_map;
        public RoomConfigRoleSets high_king;
        public RoomConfigRoomInfo room_info;
        public boolean ai;
        public int min_pair_count = 2;

        public LantaRenConfigBean.UnderCoverConfig undercover;

        public boolean enable_guest;
        public boolean enable_callin; //是否能连麦，相亲本开启判定
        public boolean purchase_room; //是否是付费房间

        public boolean can_cut_speaker;
        public String cut_type = "default";

        public boolean enable_image_fight; //是否支持发送图片，没有传代表不支持
        public String start_type = "";
        public boolean night_speak = false;
        public boolean enable_share_image = false; //是否支持分享图片，默认不支持
        public String country_code;

    public long image_expire_duration = 30_000;

        public MiniGameRoomConfig mini_game;

    /* 推流信息*/
        public RoomServerMessage olive;

        /**
         * With cut_type set to null or an unrecognised value, all three of these checks return
         * false; the initializer makes "default" the starting answer.
         */
        public boolean isDefault() {
            return TextUtils.equals(cut_type, "default");
        }

        public boolean isSpeech() {
            return TextUtils.equals(cut_type, "speech");
        }

        public boolean isNone() {
            return TextUtils.equals(cut_type, "none");
        }

        /**
         * Needs both a room_info and a non-empty gid; a missing room_info gives false without
         * touching gid.
         */
        public boolean isOpenFamilyCall() {
            if (room_info != null) {
                return !TextUtils.isEmpty(room_info.gid);
            }
            return false;
        }
    }

    public static class ExportConfig implements Serializable {
        public ExportCostConfig cost;
        public int level;
    }

    public static class ExportCostConfig implements Serializable {
        public String type;
        public int value;
    }

    public static class RoomConfigRoleSets implements Serializable {
        public String people_parts = "";
        public String werewolf_parts = "";
        public String extra_parts = "";
    }

    public static class RoomConfigRoomInfo implements Serializable {
        public String owner_type = "";
        public String server;
        public String room_id;
        public String password = "";
        public String status;
        public String owner_id = "";
        /**
         * Starts as a fresh RoomRight whose Detail and ExpireTime are also preset, so permission
         * queries can run before any server value is assigned.
         */
        public RoomRight right = new RoomRight();
        public String child_type = "";
        public String pre_child_type = "chat";
        public String subject = "";
        public int enterable = 0;
        /**
         * trust_list starts as an empty list, so it is non-null until replaced.
         */
        public ArrayList<Integer> trust_list = new ArrayList<>();
        public int upseat_limitation;
        public int room_level;
        public boolean pairing = false; //是否在交友
        public String level; //判断是否是隐秘房间
        public RoomConfigRoomInfoBackGround background; //动态背景
        public int sub_upseat_limit; //次级上车权限，如上车人数限制等
        public PubNotice pub_notice;
        public String gid;

        public String country_code;
        public int player_count;
        public int red_packet;
        public String seat_d_s;
        public String d_s;
        public String guest_d_s;
        public String audience_d_s;

        @Override
        public String toString() {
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

    /**
     * The client_ fields start at fixed values (0, false, and true for client_self_speaker) and
     * sit beside the server-sent display data.
     */
    public static class AnonymousStatus implements Serializable, ActionModel {
        public boolean publish;
        public boolean taking_away;
        public String child_type;
        public Map<Integer, UserDisplay> roles;
        public UserDisplayRect move_rect;
        public RoomConfigRoomInfoBackGround background; //动态背景

        public int client_cur_voice_type = 0; //记录voicerole信息
        public int client_tomato_count = 0;
        public int client_snowball_count = 0;
        public boolean client_self_mute = false;
        public boolean client_self_speaker = true; //为true才是扬声器模式
    }

    public static class UserDisplay implements Serializable, ActionModel {

        /**
         * Another UserDisplay is compared field by field through isEquals; any other argument
         * falls back to Object identity.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj instanceof UserDisplay) {
                return isEquals((UserDisplay) obj);
            }
            return super.equals(obj);
        }

        /**
         * Nested role and rect use their own equals, and two nulls count as equal; two displays
         * with null roles and equal position, sex, name and rect match.
         */
        private boolean isEquals(UserDisplay that) {
            return position == that.position
                    && sex == that.sex
                    && TextUtils.equals(name, that.name)
                    && (role == null ? that.role == null : role.equals(that.role))
                    && (rect == null ? that.rect == null : rect.equals(that.rect));
        }

        public int position;
        public String name;
        public UserDisplayRole role;
        public UserDisplayRect rect;
        public int sex;
    }

    public static class UserDisplayRole implements Serializable, ActionModel {

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplayRole) {
                return isEqual((UserDisplayRole) obj);
            }
            return super.equals(obj);
        }

        /**
         * Compares avatar, name, role and sex, then size through UserDisplaySize.equals, with two
         * null sizes counting as equal.
         */
        private boolean isEqual(@NonNull UserDisplayRole role) {
            return TextUtils.equals(this.avatar, role.avatar) && TextUtils.equals(this.name, role.name)
                    && TextUtils.equals(this.role, role.role) && this.sex == role.sex
                    && (this.size == null ? role.size == null : this.size.equals(role.size));

        }

        public String role;
        public String name;
        public String avatar;
        public UserDisplaySize size;
        public int sex;
    }

    public static class UserDisplaySize implements Serializable, ActionModel {
        @Override
        public boolean equals(Object obj) {
            // Width and height are compared with == on floats, so any difference, however small,
            // makes two sizes unequal.
            if (obj instanceof UserDisplaySize) {
                UserDisplaySize size = (UserDisplaySize) obj;
                return this.w == size.w && this.h == size.h;
            }
            return super.equals(obj);
        }

        public float w;
        public float h;
    }

    public static class UserDisplayRect implements Serializable, ActionModel {
        @Override
        public boolean equals(Object obj) {
            // Matches only when all four of x, y, w and h are equal.
            if (obj instanceof UserDisplayRect) {
                UserDisplayRect rect = (UserDisplayRect) obj;
                return rect.x == this.x
                        && rect.y == this.y
                        && rect.w == this.w
                        && rect.h == this.h;
            }
            return super.equals(obj);
        }

        public float x;
        public float y;
        public float w;
        public float h;
    }

    public static class Theme implements Serializable, ActionModel {
        public String background;
        public boolean blur = true;
        public int version;

        @Override
        public String toString() {
            return "Theme{" +
                    "version='" + version + '\'' +
                    ", background='" + background + '\'' +
                    '}';
        }

    }

    public static class RoomConfigChange implements Serializable, ActionModel {
        public long curr_time;
        /**
         * password starts null and enable_share_image is a boxed Boolean, so a null in either
         * stays distinct from an empty password or false.
         */
        public String password = null;
        public int audience_count;
        public RoomTheme theme;
        public PubNotice pub_notice;
        public Boolean enable_share_image = null;
        public String audience_upseat_type;
        public String country_code;

    }

    public static class RoomTheme implements Serializable, ActionModel {
        public String title = "";
        public String description = "";
        public String tag_color = "";
        public String tag = "";
    }

    public static class RoomConfigRoomInfoBackGround implements Serializable, ActionModel {
        public String url = "";
        public String type = ""; //static 或dynamic
        public String image_id = "";
        public String dialog = "";
        public List<String> purchased = new ArrayList<>();
    }

    /**
     * Permissions come from two bit masks and Detail: a set bit in state enables a feature, a set
     * bit in update stops the host from changing something, and Detail values narrow some features
     * further.
     */
    public static class RoomRight implements Serializable, ActionModel {
        public ExpireTime expire_time = new ExpireTime();
        public long curr_time = 0;
        public int state = 0;
        public long update = 0;
        public Detail detail = new Detail();

        public int getSendImageDetail() {
            return detail.image;
        }

        public boolean canLottery() {
            // Needs both bit 0x400 in state and detail.turn_table equal to 1, while supportLottery
            // checks the bit alone; for state 0x402 with the default turn_table of 1 this returns
            // true, as does canSendRedPacket from bit 0x2.
            return ((state & 0x400L) > 0) && (detail.turn_table == 1);
        }

        public boolean canSendRedPacket() {
            return ((state & 0x2L) > 0);
        }

        public boolean isRoomRankOpen() {
            return detail.list == 1;
        }

        public boolean supportMultiScreen() {
            return ((state & 0x800L) > 0);
        }

        public boolean canImageFight() {
            return ((state & 0x80L) > 0);
        }

        public boolean canChangeGiftShow() {
            return ((state & 0x1000L) > 0);
        }

        public boolean canShowSmallGame() {
            return ((state & 0x20000L) > 0);
        }

        public boolean supportLottery() {
            return ((state & 0x400L) > 0);
        }

        /**
         * Masters and seated users pass before detail.chat is read. Otherwise chat 1 lets everyone
         * talk, chat 2 lets trusted users or normal admins talk, and other values give false once
         * the master and seated cases have already returned.
         */
        public boolean canChat(boolean isMaster, boolean isInSeat, boolean is_trust, boolean is_normal_admin) {
            if (isMaster || isInSeat)
                return true;

            int myChat = detail.chat;
            if (myChat == 1
                    || (myChat == 2 && (is_trust || is_normal_admin))
                    || (myChat == 4 && (isMaster || isInSeat))) {
                return true;
            }
            return false;
        }

        public boolean canShowOctopusAndDice() {
            return ((state & 0x10L) > 0);
        }

        public boolean canShowPokerAndDiceNew() {
            return ((state & 0x8L) > 0);
        }

        public boolean canShowPKLive() {
            return ((state & 0x800000L) > 0);
        }

        /**
         * Same pattern as canLottery: bit 0x100 plus detail.pk equal to 1, whereas supportPK reads
         * only the bit.
         */
        public boolean canPK() {
            return ((state & 0x100L) > 0) && (detail.pk == 1);
        }

        public boolean supportPK() {
            return ((state & 0x100L) > 0);
        }

        /**
         * play_list starts at -1 in Detail, so this stays false until a 1 is assigned.
         */
        public boolean openMusicConsole() {
            return detail.play_list == 1;
        }

        public boolean canChangeUpseatPermission() {
            return ((state & 0x4L) > 0);
        }

        public boolean canChangeFMAudienceSeatNumber() {
            return (state & 0x40L) > 0;
        }

        public boolean supportMusicConsole() {
            return (state & 0x2000L) > 0;
        }

        /**
         * Decides from LantaRenConfig.getRight(), not from this object's own detail. Returns
         * false when that is null. Lockers pass when the image detail is 2, and masters pass when
         * it is 1.
         */
        public boolean canSendImage(boolean isLocker, boolean isMaster) {
            RoomRight mRoomRight = LantaRenConfig.getRight();
            if (mRoomRight == null) {
                return false;
            }
            if (isLocker && LantaRenConfig.getRight().getSendImageDetail() == 2) {
                return true;
            }
            if (isMaster && LantaRenConfig.getRight().getSendImageDetail() == 1) {
                return true;
            }
            return false;
        }

        /**
         * The update checks are inverted, a clear bit permitting the change: with update 0x5,
         * password (0x4) and title (0x1) are locked while theme (0x2) stays changeable.
         */
        public boolean canHostChangePsw() {
            return (update & 0x4L) <= 0;
        }

        public boolean canHostChangeTheme() {

            return (update & 0x2L) <= 0;
        }

        public boolean canHostChangeTitle() {

            return (update & 0x1L) <= 0;
        }

        public boolean canHostChangeBg() {

            return (update & 0x8L) <= 0;
        }

        public boolean canHostChangeSeat() {

            return (update & 0x10L) <= 0;
        }

        public boolean canHostChangeFunction() {

            return (update & 0x20L) <= 0;
        }

        /**
         * Unlike the canHostChange checks, this and trustCanUseAllFunction return true when their
         * bit (0x100, 0x200) is set.
         */
        public boolean isOnlyTrustCanBeMaster() {

            return (update & 0x100L) > 0;
        }

        public boolean trustCanUseAllFunction() {
            return (update & 0x200L) > 0;
        }

        public boolean canChangeSeat() {
            return (state & 0x1L) > 0;
        }

        /**
         * Bit 0x200 plus detail.scene equal to 1; supportChangeWhisperMode reads only the bit.
         */
        public boolean canChangeWhisperMode() {
            return (state & 0x200L) > 0 && detail.scene == 1;
        }

        public boolean supportChangeWhisperMode() {
            return (state & 0x200L) > 0;
        }


        //发言者是否需要坐在座椅上
        public boolean speakIgnoreSeat() {
            return false;
        }

        public boolean canCallPet() {
            return (state & 0x400000L) > 0;
        }

        /**
         * Call-in data read through getMic, filled either by initMic from this object or by
         * inflateMic from a RightDetailNewBean.
         */
        private InsertMicBean mic = new InsertMicBean();

        public InsertMicBean getMic() {
            return mic;
        }

        /**
         * Copies curr_time, expire_time and detail from the bean; a null bean throws
         * NullPointerException.
         */
        public void inflateMic(RightDetailNewBean bean) {
            mic.curr_time = bean.curr_time;
            mic.expire_time = bean.expire_time;
            mic.detail = bean.detail;
        }

        /**
         * Takes detail from Detail.insert_speak and, when expire_time is set, its insert_speak;
         * curr_time keeps whatever it held, so delay uses that older value until inflateMic runs.
         */
        public void initMic() {
            mic.detail = detail.insert_speak;
            if (expire_time != null) {
                mic.expire_time = expire_time.insert_speak;
            }
        }
    }

    /**
     * Values RoomRight reads beside its bit masks; each initializer is the value until assigned,
     * so pk, image, chat and turn_table start at 1 and play_list at -1.
     */
    public static class Detail implements ActionModel {
        public int pk = 1;
        public int image = 1;
        public int scene = 1;
        public int turn_table = 1;
        public int chat = 1;
        public int apply_role = 1;
        public int append_time = 2;
        public int screens = 1;
        public int gift = 1;
        public int barrage = 0;
        public int insert_speak;
        public int play_list = -1;
        public int cpa = 1;
        public int inprivate = 1;
        public int list = 1;
    }

    public static class ExpireTime implements ActionModel {
        public long insert_speak;
        public long inprivate = 0;
    }

    /**
     * Call-in timing and level, filled by RoomRight.initMic or inflateMic.
     */
    public static class InsertMicBean implements ActionModel {

        public long curr_time;
        public long expire_time;
        public int detail;

        /**
         * Remaining time as expire_time minus curr_time, in whatever unit the two share: 5000 and
         * 3000 give 2000, and an expiry already passed gives a negative value.
         */
        public long delay() {
            return (expire_time - curr_time);
        }
    }

    public static class MiniGameRoomConfig implements Serializable, ActionModel {
        public String url;
    }

    public static class MusicLive implements Serializable, ActionModel {
        public boolean broadcast_record;
        public boolean is_live_broadcast;
        public String broadcast_host = "";
        public String broadcast_receive = "";
        public String live_broadcast_id = "";
        public String broadcast_lyric_url = "";
        public String music_id = "";
    }

    public static class CakeRewardCondition implements bean.BaseBean2 {
        public int popular;
        public int like;
    }

    public static class CakeRewardItem implements bean.BaseBean2 {
        public String status;
        public String key;
        public int popular;
        public int like;
    }
}
