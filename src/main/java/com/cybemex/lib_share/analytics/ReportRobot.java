/*
 * Sends named analytics events to two sinks: a UReporter built once by init, and EventReporter,
 * which receives the token that adjustEvents maps to the event name. Each public reportX method
 * fixes one event name and calls report(event), or report(event, attrs) when it carries
 * attributes. The attribute methods that also need the token call EventReporter themselves with a
 * single key/value extra. The enum's single constant robot holds the reporter and the token map,
 * so all callers share them. Every reporting path calls uReporter first, so init must run before
 * any report.
 */
package com.cybemex.lib_share.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.event2.EventReporter;

/**
 * As an enum, the instance is created once when the class is first used, and its field
 * initializers and the block that fills adjustEvents run at that time.
 */
public enum ReportRobot {

    /**
     * The only instance, and callers reach every method through ReportRobot.robot.
     */
    robot;

    /**
     * Stays null until init is called. report, the attribute overload and reportNormalError each
     * dereference it inside a try, so before init their calls end in a caught NullPointerException
     * and nothing is sent.
     */
    private UReporter uReporter;

    /**
     * Only the first call builds the reporter, and later calls leave the existing instance in
     * place, even when given another Context.
     */
    public void init(Context context) {
        if (this.uReporter == null) {
            this.uReporter = new UReporter(context);
        }
    }

    /**
     * Each name is both the string handed to uReporter and the key looked up in adjustEvents. Both
     * uses read the same constant, so changing a value changes what uReporter receives while the
     * token lookup still matches.
     */
    private final String simple_mode = "simple_mode";
    private final String standard_model = "standard_model";
    private final String high_model = "high_model";
    private final String create_simple_mode = "create_simple_mode";
    private final String create_standard_model = "create_standard_model";
    private final String create_high_model = "create_high_model";

    /**
     * This wrapper sends a bare event, like most methods below. report(event) finds a token for
     * simple_mode, so both sinks receive it.
     */
    public void reportClickSimple() {
        report(simple_mode);
    }

    public void reportClickNormal() {
        report(standard_model);
    }

    public void reportClickHigh() {
        report(high_model);
    }

    /**
     * The create events are separate names from the click events and each has its own token, so
     * the two kinds are counted apart.
     */
    public void reportCreateSimple() {
        report(create_simple_mode);
    }

    public void reportCreateNormal() {
        report(create_standard_model);
    }

    public void reportCreateHigh() {
        report(create_high_model);
    }

    private final String AUDIO_RECORD_RELEASE = "AUDIO_RECORD_RELEASE";
    private final String AUDIO_RECORD_INIT_NORMAL = "AUDIO_RECORD_INIT_NORMAL";

    /**
     * Release and creation are reported as independent events, and nothing here pairs them or
     * checks their order.
     */
    public void reportAudioRelease() {
        report(AUDIO_RECORD_RELEASE);
    }

    public void reportAudioCreate() {
        report(AUDIO_RECORD_INIT_NORMAL);
    }

    private final String change_signature = "change_signature";

    public void reportChangeSignature() {
        report(change_signature);
    }

    private final String application_market = "application_market";

    public void reportToMarket() {
        report(application_market);
    }

    private final String event_search_family = "event_search_family";
    private final String event_search_room = "event_search_room";
    private final String event_search_user = "event_search_user";

    /**
     * The three search methods follow the same pattern. reportSearchFriend sends
     * event_search_user, so the method name and the event name differ.
     */
    public void reportSearchFamily() {
        report(event_search_family);
    }

    public void reportSearchRoom() {
        report(event_search_room);
    }

    public void reportSearchFriend() {
        report(event_search_user);
    }

    private final String event_create_family = "event_create_family";

    public void reportCreateFamily() {
        report(event_create_family);
    }

    private final String feedback = "feedback";

    public void reportFeedback() {
        report(feedback);
    }

    private final String guest_login = "guest_login";

    /**
     * The method names differ from the event names here: reportTourLogin sends guest_login and
     * reportWeXinLogin sends we_chat_login.
     */
    public void reportTourLogin() {
        report(guest_login);
    }

    private final String we_chat_login = "we_chat_login";

    public void reportWeXinLogin() {
        report(we_chat_login);
    }

    private final String facebook_login = "facebook_login";

    public void reportFBLogin() {
        report(facebook_login);
    }

    private final String phone_login = "phone_login";

    public void reportPhoneLogin() {
        report(phone_login);
    }

    private final String id_login = "id_login";

    public void reportIDLogin() {
        report(id_login);
    }

    /**
     * google_login has no entry in adjustEvents. report therefore sends this event to uReporter
     * only, because the lookup returns null and trackEvent is skipped.
     */
    private final String google_login = "google_login";

    public void reportGoogleLogin() {
        report(google_login);
    }

    private final String ONPRESS_RECOMMEND_USER = "ONPRESS_RECOMMEND_USER";

    public void reportClickRecommendFriends() {
        report(ONPRESS_RECOMMEND_USER);
    }

    /**
     * Leaving while in a game and leaving in general are separate events with separate tokens. The
     * caller chooses which one to send, and nothing here checks game state.
     */
    private final String EVENT_GAME_LEAVE_ISGAMING = "EVENT_GAME_LEAVE_ISGAMING";

    public void reportLeaveGaming() {
        report(EVENT_GAME_LEAVE_ISGAMING);
    }

    private final String EVENT_GAME_LEAVE = "EVENT_GAME_LEAVE";

    public void reportLeaveGame() {
        report(EVENT_GAME_LEAVE);
    }

    private final String EVENT_GAME_ENTER = "EVENT_GAME_ENTER";

    public void reportEnterGame() {
        report(EVENT_GAME_ENTER);
    }

    private final String change_face_upload_image = "change_face_upload_image";

    public void reportUploadFace() {
        report(change_face_upload_image);
    }

    private final String select_judge_voice_en = "select_judge_voice_en";

    public void reportSetJudgeVoiceEn() {
        report(select_judge_voice_en);
    }

    private final String select_judge_voice_maya_man = "select_judge_voice_maya_man";

    public void reportSetJudgeVoiceMaMan() {
        report(select_judge_voice_maya_man);
    }

    public void reportSetJudgeVoiceMa() {
        // no event is reported
    }

    private final String select_judge_voice_maya_wuman = "select_judge_voice_maya_wuman";

    public void reportSetJudgeVoiceMaWuman() {
        report(select_judge_voice_maya_wuman);
    }

    private final String LAUNCHER_DISPLAY = "LAUNCHER_DISPLAY";

    public void reportDisplaySplash() {
        report(LAUNCHER_DISPLAY);
    }

    private final String event_look_help = "event_look_help";

    public void reportLookHelp() {
        report(event_look_help);
    }

    private final String event_look_notice = "event_look_notice";

    public void reportLookNotice() {
        report(event_look_notice);
    }

    private final String event_look_game_record = "event_look_game_record";

    public void reportLookGameRecord() {
        report(event_look_game_record);
    }

    private final String event_add_friend = "event_add_friend";

    public void reportAddFriend() {
        report(event_add_friend);
    }

    private final String event_refuse_friend = "event_refuse_friend";

    public void reportRefuseFriend() {
        report(event_refuse_friend);
    }

    private final String event_set_location = "event_set_location";

    public void reportSetLocation() {
        report(event_set_location);
    }

    private final String event_set_privacy = "event_set_privacy";

    public void reportPrivacySet() {
        report(event_set_privacy);
    }

    private final String event_upload_photo = "event_upload_photo";

    public void reportUploadPhoto() {
        report(event_upload_photo);
    }

    private final String event_change_sex = "event_change_sex";

    public void reportChangeSex() {
        report(event_change_sex);
    }

    private final String event_change_head = "event_change_head";

    public void reportChangeHead() {
        report(event_change_head);
    }

    private final String event_change_name = "event_change_name";

    public void reportChangeName() {
        report(event_change_name);
    }

    private final String event_click_gift = "event_click_gift";

    public void reportClickGift() {
        report(event_click_gift);
    }

    private final String event_send_private_message = "event_send_private_message";

    public void reportSendPrivateMsg() {
        report(event_send_private_message);
    }

    private final String event_click_task = "event_click_task";

    public void reportClickTask() {
        report(event_click_task);
    }

    private final String event_adjust_media_volume_error = "event_adjust_media_volume_error";

    public void reportAdjustMediaVolumeError() {
        report(event_adjust_media_volume_error);
    }

    private final String event_upload_to_qiniu_failure = "event_upload_to_qiniu_failure";

    /**
     * report(event, attrs) does not consult adjustEvents, so the second tracking call is made here
     * directly, with the mapped token. This call is outside any try, so an exception from
     * EventReporter reaches the caller.
     */
    public void reportUploadQiNiuFailure(String reason) {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("reason", reason);
        report(event_upload_to_qiniu_failure, attrs);
        EventReporter.trackEventWithExtra(adjustEvents.get(event_upload_to_qiniu_failure), "reason", reason);
    }

    private final String event_upload_to_server_failure = "event_upload_to_server_failure";

    /**
     * Uses the same two steps as reportUploadQiNiuFailure. First uReporter gets the map through
     * report(event, attrs), then EventReporter gets the mapped token directly. Only the first step
     * runs inside a try, so an exception from the token call reaches the caller.
     */
    public void reportUploadServerFailure(String reason) {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("reason", reason);
        report(event_upload_to_server_failure, attrs);
        EventReporter.trackEventWithExtra(adjustEvents.get(event_upload_to_server_failure), "reason", reason);
    }

    private final String event_share_report = "event_share_report";

    /**
     * type is stored under the key platform and to under the key type in the map sent to
     * uReporter.
     */
    public void reportShare(String type, String to) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("platform", type);
        attrs.put("type", to);
        report(event_share_report, attrs);
        String token = adjustEvents.get(event_share_report);
        // TextUtils.isEmpty treats both a missing map entry (null) and an empty token as absent,
        // so EventReporter is only called with a non-empty token.
        if (!TextUtils.isEmpty(token)) {
            EventReporter.trackEventWithExtra(token, type, to);
        }
    }

    private final String event_conversion_msg_error = "event_conversion_msg_error";

    /**
     * Has the same shape as reportShare but sends a single reason attribute. A null reason is
     * stored as a null map value, which HashMap accepts.
     */
    public void reportGlobalMsgError(String reason) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("reason", reason);
        report(event_conversion_msg_error, attrs);
        String token = adjustEvents.get(event_conversion_msg_error);
        if (!TextUtils.isEmpty(token)) {
            EventReporter.trackEventWithExtra(token, "reason", reason);
        }
    }

    private final String event_enter_fm = "event_enter_fm";

    /**
     * The FM group below follows one pattern: each method sends one bare event through
     * report(event), and every name in it has a token.
     */
    public void reportEnterFM() {
        report(event_enter_fm);
    }

    private final String event_leave_fm = "event_leave_fm";

    public void reportLeaveFM() {
        report(event_leave_fm);
    }

    private final String event_create_fm = "event_create_fm";

    public void reportCreateFM() {
        report(event_create_fm);
    }

    private final String event_click_fm = "event_click_fm";

    public void reportClickFM() {
        report(event_click_fm);
    }

    private final String event_search_fm = "event_search_fm";

    public void reportSearchFM() {
        report(event_search_fm);
    }

    private final String event_share_fm = "event_share_fm";

    public void reportShareFM() {
        report(event_share_fm);
    }

    private final String event_share_facebook_fm = "event_share_facebook_fm";
    private final String event_share_messenger_fm = "event_share_messenger_fm";
    private final String event_share_instagram_fm = "event_share_instagram_fm";
    private final String event_share_whatsapp_fm = "event_share_whatsapp_fm";

    private final String event_share_family_fm = "event_share_family_fm";

    public void reportShareFMFamily() {
        report(event_share_family_fm);
    }

    private final String event_like_fm = "event_like_fm";

    public void reportLikeFM() {
        report(event_like_fm);
    }

    private final String event_private_letter_fm = "event_private_letter_fm";

    public void reportFMPrivateMsg() {
        report(event_private_letter_fm);
    }

    private final String event_game_fm = "event_game_fm";

    public void reportFMGame() {
        report(event_game_fm);
    }

    private final String event_emoji_fm = "event_emoji_fm";

    public void reportFMEmoji() {
        report(event_emoji_fm);
    }

    private final String event_message_fm = "event_message_fm";

    public void reportFMMsg() {
        report(event_message_fm);
    }

    private final String event_callin_fm = "event_callin_fm";

    public void reportFMCall() {
        report(event_callin_fm);
    }

    private final String event_music_fm = "event_music_fm";

    public void reportFMMusic() {
        report(event_music_fm);
    }

    private final String event_purchase_fm = "event_purchase_fm";

    public void reportFMPurchaseDeed() {
        report(event_purchase_fm);
    }

    private final String event_rename_fm = "event_rename_fm";

    public void reportFMRename() {
        report(event_rename_fm);
    }

    private final String event_change_cover_fm = "event_change_cover_fm";

    public void reportFMReCover() {
        report(event_change_cover_fm);
    }

    private final String event_set_password_fm = "event_set_password_fm";

    public void reportFMRePsw() {
        report(event_set_password_fm);
    }

    private final String event_edit_announcement_fm = "event_edit_announcement_fm";

    public void reportFMReAnnouncement() {
        report(event_edit_announcement_fm);
    }

    private final String event_ranking_fm = "event_ranking_fm";

    public void reportFMRank() {
        report(event_ranking_fm);
    }

    private final String event_exception = "event_exception";

    /**
     * A null throwable sends nothing. getMessage can itself return null, and that null becomes the
     * map value. Only uReporter gets this event, because report(event, attrs) does no token
     * lookup.
     */
    public void reportException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Map<String, String> attrs = new HashMap<>();
        attrs.put("message", throwable.getMessage());
        report(event_exception, attrs);
    }

    private final String ludo_profile = "ludo_profile";
    private final String ludo_profile_add_action = "ludo_profile_add_action";
    private final String ludo_profile_add_success = "ludo_profile_add_success";
    private final String ludo_profile_message_action = "ludo_profile_message_action";

    /**
     * All four Ludo profile names have tokens, so each of these methods reaches both sinks.
     */
    public void reportLudoProfile() {
        report(ludo_profile);
    }

    public void reportLudoAddFriend() {
        report(ludo_profile_add_action);
    }

    public void reportLudoAcceptFriend() {
        report(ludo_profile_add_success);
    }

    public void reportLudoMessage() {
        report(ludo_profile_message_action);
    }

    private final String werewolf_registered = "werewolf_registered";
    private final String werewolf_registered_action = "werewolf_registered_action";

    public void reportShowRegister() {
        report(werewolf_registered);
    }

    /**
     * The registration type is sent twice: in the map given to uReporter, and as the one extra of
     * the token call, both under the key type.
     */
    public void reportRegisterType(String type) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("type", type);
        report(werewolf_registered_action, attrs);
        String token = adjustEvents.get(werewolf_registered_action);
        if (!TextUtils.isEmpty(token)) {
            EventReporter.trackEventWithExtra(token, "type", type);
        }
    }

    /**
     * The red-packet events come in two families, red and passred, each split into wolf, club and
     * fm, which gives six names with six tokens. The methods with a 2 suffix send the passred
     * names.
     */
    private final String werewolf_red_wolf = "werewolf_red_wolf";

    public void reportWolfRedPacket() {
        report(werewolf_red_wolf);
    }

    private final String werewolf_red_club = "werewolf_red_club";

    public void reportClubRedPacket() {
        report(werewolf_red_club);
    }

    private final String werewolf_red_fm = "werewolf_red_fm";

    public void reportFMRedPacket() {
        report(werewolf_red_fm);
    }

    private final String werewolf_passred_wolf = "werewolf_passred_wolf";

    public void reportWolfRedPacket2() {
        report(werewolf_passred_wolf);
    }

    private final String werewolf_passred_club = "werewolf_passred_club";

    public void reportClubRedPacket2() {
        report(werewolf_passred_club);
    }

    private final String werewolf_passred_fm = "werewolf_passred_fm";

    public void reportFMRedPacket2() {
        report(werewolf_passred_fm);
    }

    private final String werewolf_couple = "werewolf_couple";

    public void reportShowCp() {
        report(werewolf_couple);
    }

    /**
     * Maps each event name to its token. The block below fills it once when the singleton is
     * built, and after that it is only read. It must be declared above that block, because Java
     * rejects the block's simple-name use of a field declared later in the class.
     */
    private final Map<String, String> adjustEvents = new HashMap<>();

    {
        // A second put with the same name would replace the earlier token, so each name appears
        // once and its token is the one written on its line.
        adjustEvents.put(simple_mode, "2r4txu");
        adjustEvents.put(standard_model, "v16y5z");
        adjustEvents.put(high_model, "35427t");
        adjustEvents.put(create_simple_mode, "q3nhhu");
        adjustEvents.put(create_standard_model, "xcef88");
        adjustEvents.put(create_high_model, "541yhv");
        adjustEvents.put(AUDIO_RECORD_RELEASE, "zf4tyx");
        adjustEvents.put(AUDIO_RECORD_INIT_NORMAL, "ssq8ie");
        adjustEvents.put(change_signature, "5dyqq8");
        adjustEvents.put(application_market, "61ljap");
        adjustEvents.put(event_search_family, "peh0x2");
        adjustEvents.put(event_search_room, "d4oqu3");
        adjustEvents.put(event_search_user, "i3c8y2");
        adjustEvents.put(event_create_family, "kbvfrv");
        adjustEvents.put(feedback, "kyrj3x");
        adjustEvents.put(guest_login, "g9fcep");
        adjustEvents.put(we_chat_login, "u6ecik");
        adjustEvents.put(facebook_login, "51ndzg");
        adjustEvents.put(phone_login, "pfyfjc");
        adjustEvents.put(id_login, "yqtc5q");
        adjustEvents.put(ONPRESS_RECOMMEND_USER, "8rhanc");
        adjustEvents.put(EVENT_GAME_LEAVE_ISGAMING, "zg9l1b");
        adjustEvents.put(EVENT_GAME_LEAVE, "ygs0b5");
        adjustEvents.put(EVENT_GAME_ENTER, "t64tm7");
        adjustEvents.put(change_face_upload_image, "babtf8");
        adjustEvents.put(select_judge_voice_en, "ur5amq");
        adjustEvents.put(select_judge_voice_maya_man, "yttddj");
        adjustEvents.put(select_judge_voice_maya_wuman, "9vsvah");
        adjustEvents.put(LAUNCHER_DISPLAY, "tzomch");
        adjustEvents.put(event_look_help, "fat3wz");
        adjustEvents.put(event_look_notice, "2kiyu1");
        adjustEvents.put(event_look_game_record, "p5p6bv");
        adjustEvents.put(event_add_friend, "f2oew0");
        adjustEvents.put(event_refuse_friend, "2ctfan");
        adjustEvents.put(event_set_location, "8o5u92");
        adjustEvents.put(event_set_privacy, "w2kxor");
        adjustEvents.put(event_upload_photo, "en536x");
        adjustEvents.put(event_change_sex, "4748wk");
        adjustEvents.put(event_change_head, "ffbjnl");
        adjustEvents.put(event_change_name, "5ljagm");
        adjustEvents.put(event_click_gift, "ldismy");
        adjustEvents.put(event_send_private_message, "33cmtz");
        adjustEvents.put(event_click_task, "6zk9qd");
        adjustEvents.put(event_adjust_media_volume_error, "ynj87i");
        adjustEvents.put(event_upload_to_qiniu_failure, "8ky8ah");
        adjustEvents.put(event_upload_to_server_failure, "3lkif3");
        adjustEvents.put(event_share_report, "yypus6");
        adjustEvents.put(event_conversion_msg_error, "jxkn5e");
        adjustEvents.put(event_enter_fm, "v9rxzc");
        adjustEvents.put(event_leave_fm, "gfuyr5");
        adjustEvents.put(event_create_fm, "kgglly");
        adjustEvents.put(event_click_fm, "vpe66s");
        adjustEvents.put(event_search_fm, "rb9zig");
        adjustEvents.put(event_share_fm, "lehu0y");
        adjustEvents.put(event_share_facebook_fm, "1lnth4");
        adjustEvents.put(event_share_messenger_fm, "3hypln");
        adjustEvents.put(event_share_instagram_fm, "ghvd7c");
        adjustEvents.put(event_share_whatsapp_fm, "xhoe1m");
        adjustEvents.put(event_share_family_fm, "pbh8hl");
        adjustEvents.put(event_like_fm, "gdagee");
        adjustEvents.put(event_private_letter_fm, "c1swar");
        adjustEvents.put(event_game_fm, "vjel75");
        adjustEvents.put(event_emoji_fm, "kng9w8");
        adjustEvents.put(event_message_fm, "u9r0wx");
        adjustEvents.put(event_callin_fm, "29ubke");
        adjustEvents.put(event_music_fm, "4rrkkx");
        adjustEvents.put(event_purchase_fm, "ett706");
        adjustEvents.put(event_rename_fm, "cvffyk");
        adjustEvents.put(event_change_cover_fm, "3pwqrj");
        adjustEvents.put(event_set_password_fm, "z7m944");
        adjustEvents.put(event_edit_announcement_fm, "t73iy8");
        adjustEvents.put(event_ranking_fm, "hf26vu");
        adjustEvents.put(ludo_profile, "kmzhrr");
        adjustEvents.put(ludo_profile_add_action, "na0qls");
        adjustEvents.put(ludo_profile_add_success, "4snkod");
        adjustEvents.put(ludo_profile_message_action, "az3ca0");
        adjustEvents.put(werewolf_registered, "oriby9");
        adjustEvents.put(werewolf_registered_action, "ys6gtf");
        adjustEvents.put(werewolf_red_wolf, "kew6y2");
        adjustEvents.put(werewolf_red_club, "9dyqrm");
        adjustEvents.put(werewolf_red_fm, "g396kq");
        adjustEvents.put(werewolf_passred_wolf, "qam236");
        adjustEvents.put(werewolf_passred_club, "1m9oi3");
        adjustEvents.put(werewolf_passred_fm, "sajutb");
        adjustEvents.put(werewolf_couple, "dgcrhf");
    }

    /**
     * Order matters here. uReporter is called before the token lookup, so if it throws, the catch
     * ends the call and trackEvent is skipped as well. An exception from trackEvent is also
     * caught, after uReporter has already sent the event.
     */
    public void report(String event) {
        try {
            this.uReporter.reportEvent(event);
            // also track the event through its adjust token, if one is configured
            String eventToken = adjustEvents.get(event);
            if (!TextUtils.isEmpty(eventToken)) {
                EventReporter.trackEvent(eventToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload does no adjustEvents lookup, so callers that need the token call EventReporter
     * themselves. attrs is passed on as given, and any exception is printed and swallowed.
     */
    public void report(String event, Map<String, String> attrs) {
        try {
            this.uReporter.reportEventWithMap(event, attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reportError receives the exception first and the reason second, the reverse of this method's
     * parameter order. Exceptions thrown by reportError are printed and dropped, so they never
     * reach the caller.
     */
    public void reportNormalError(String reason, Exception e) {
        try {
            this.uReporter.reportError(e, reason);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

}
