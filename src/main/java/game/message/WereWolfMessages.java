/*
 * Builds the localized text the werewolf game room shows for server events: game start and role
 * boards, night and day changes, deaths, votes, sheriff elections, lover links and game-over
 * summaries. Every method is static and the class has no fields, so callers need no instance and
 * nothing carries over between calls. Strings are resolved through the application-wide context
 * from AppContext. Server payloads arrive as model objects, parsed with Gson in startGameText,
 * whose seat indices are zero-based, and most builders add 1 before passing a seat to positionText
 * or playerCountText. Role keys such as "seer" or "werewolf" map to string or image resources, and
 * keys without a built-in name fall through to WereWolfManifestHelper.
 */
package game.message;

import android.text.TextUtils;

import app.toolkit.AppContext;
import app.util4.JsonUtils;
import app.werewolf.WereWolfManifestHelper;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import text.TextUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;

/**
 * With no fields, each helper reads only its arguments and the shared context, so the methods can
 * be called in any order and from each other.
 */
public class WereWolfMessages {
    /**
     * The central lookup that getString and getResString delegate to; AppContext must already hold
     * a context before any text is built.
     */
    public static String getString2(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static String getString(int resId) {
        return getString2(resId);
    }

    public static String getResString(int resId) {
        return getString2(resId);
    }

    /**
     * Passes the varargs straight to the context's formatted getString, so the arguments must
     * match the resource's placeholders; most callers convert numbers to strings first.
     */
    public static String getFormattedString(int resId, Object... objects) {
        return AppContext.getContext().getString(resId, objects);
    }

    /**
     * The payload is turned back into JSON text and read by Gson into StartResult. The two start
     * headings are then followed by one line for each role whose count is not zero. Example: a
     * role_map with werewolf 3 and seer 0 gives the headings plus one line formatted with "3" and
     * the full werewolf name, and the seer entry is left out. Lines follow the map's iteration
     * order.
     */
    public static String startGameText(JSONObject jsonObject) {
        StartResult startResult = JsonUtils.getGson().fromJson(jsonObject.toString(), StartResult.class);
        StringBuilder builder = new StringBuilder();
        builder.append(getString2(R.string.game_start));
        builder.append(getString2(R.string.game_start_p1));
        // A missing role_map leaves only the two headings.
        if (startResult.role_map != null) {
            for (Map.Entry<String, Integer> entry : startResult.role_map.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                if (val != 0) {
                    builder.append("\n");
                    builder.append(getFormattedString(R.string.system_message_start_role_map, Integer.toString(val), roleNameText(key)));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Gives the same one-line summary as roleSummaryText, read from a parsed start payload.
     */
    public static String startRoleSummary(StartResult result) {
        return roleSummaryText(result.role_map);
    }

    /**
     * Maps a status key to its text and returns null for any unknown key. A null state throws
     * inside the try, and once the stack trace is printed it also ends in null.
     */
    public static String roleStatusText(String state) {
        try {
            if (state.equals("alive")) {
                return getString2(R.string.string_werewolf_game_over_role_status_live);
            }
            if (state.equals("killed")) {
                return getString2(R.string.string_werewolf_game_over_role_status_wolf_kill);
            }
            if (state.equals("poisoned")) {
                return getString2(R.string.string_werewolf_game_over_role_status_poison_kill);
            }
            if (state.equals("voted")) {
                return getString2(R.string.string_werewolf_game_over_role_status_vote_kill);
            }
            if (state.equals("linked")) {
                return getString2(R.string.string_werewolf_game_over_role_status_love_kill);
            }
            if (state.equals("token_away")) {
                return getString2(R.string.string_werewolf_game_over_role_status_hunter_shut);
            }
            if (state.equals("leaved")) {
                return getString2(R.string.string_werewolf_game_over_role_status_run_away);
            }
            if (state.equals("boom")) {
                return getString2(R.string.string_werewolf_game_over_role_status_self_boom);
            }
            if (state.equals("boom_away")) {
                return getString2(R.string.string_werewolf_game_over_role_status_boom_kill);
            }
            if (state.equals("fight_away")) {
                return getString2(R.string.string_werewolf_game_over_role_status_fight_kill);
            }
            if (state.equals("apologize_death")) {
                return getString2(R.string.string_werewolf_game_over_role_status_sorry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the roles into one line, putting "·" after each entry. Counts above 1 use the counted
     * format, a count of exactly 1 shows only the short name, and counts of zero or below are
     * skipped. Example: seer 1 and werewolf 2 build "<seer>·<2 wolves>·", which is trimmed to
     * "<seer>·<2 wolves>".
     */
    public static String roleSummaryText(Map<String, Integer> role_map) {
        StringBuilder builder = new StringBuilder();
        if (role_map != null) {
            for (Map.Entry<String, Integer> entry : role_map.entrySet()) {
                String key = entry.getKey();
                int val = entry.getValue();
                if (val > 1) {
                    builder.append(getFormattedString(R.string.werewolf_game_start_for_board, Integer.toString(val), roleSimpleNameText(key)) + "·");
                } else if (val == 1) {
                    builder.append(roleSimpleNameText(key) + "·");
                }
            }
        }
        String summary = builder.toString();
        // For an empty or null map the builder is empty, so subSequence(0, -1) throws and the
        // catch leaves summary as the empty string.
        try {
            // drop the trailing separator
            summary = builder.subSequence(0, builder.length() - 1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Short role names for compact boards; keys not matched here go to WereWolfManifestHelper. The
     * "cupid" and "werewolf_king" keys reuse the same resources as the full names in roleNameText.
     */
    public static String roleSimpleNameText(String role) {
        if (role.equals("seer")) {
            return getString2(R.string.role_seer_simple);
        }

        if (role.equals("werewolf")) {
            return getString2(R.string.role_wolf_simple);
        }

        if (role.equals("hunter")) {
            return getString2(R.string.role_hunter_simple);
        }

        if (role.equals("witch")) {
            return getString2(R.string.role_witch_simple);
        }

        if (role.equals("people")) {
            return getString2(R.string.role_people_simple);
        }

        if (role.equals("cupid")) {
            return getString2(R.string.role_cupid);
        }

        if (role.equals("guard")) {
            return getString2(R.string.role_guard_simple);
        }

        if (role.equals("werewolf_king")) {
            return getString2(R.string.role_werewolf_king);
        }

        if (role.equals("magician")) {
            return getString2(R.string.werewolf_role_magician);
        }

        if (role.equals("demon")) {
            return getString2(R.string.werewolf_role_demon);
        }

        if (role.equals("knight")) {
            return getString2(R.string.werewolf_role_knight);
        }

        if (role.equals("black_werewolf_king")) {
            return getString2(R.string.werewolf_role_dark_wolf_king);
        }

        if (role.equals("moon_wolf")) {
            return getString2(R.string.werewolf_role_moon_wolf);
        }

        if (role.equals("devil_hunter")) {
            return getString2(R.string.werewolf_role_devil_hunter);
        }

        if (role.equals("idiot")) {
            return getString2(R.string.werewolf_role_idiot);
        }
        return WereWolfManifestHelper.INSTANCE.getName(role);
    }

    /**
     * The death flag picks the variant for a dead speaker; position is formatted exactly as
     * passed.
     */
    public static String speechText(int position, boolean death) {
        if (death) {
            return getFormattedString(R.string.board_speech_death, Integer.toString(position));
        } else {
            return getFormattedString(R.string.board_speech, Integer.toString(position));
        }
    }

    /**
     * Starts with the game-over line and the winning side, then lists each group in roles under
     * its group name, with one line per player shaped as "<player n>:<role> (<descript>)". A
     * win_type other than the three keys adds no winner line. Example: an item at position 4 with
     * role "witch" becomes a line built from playerCountText(5) and the witch name.
     */
    public static String gameOverText(GameOverResult gameOverResult) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString2(R.string.game_over_p1));
        if (gameOverResult.win_type.equals("people")) {
            builder.append(getString2(R.string.game_people_win));
        } else if (gameOverResult.win_type.equals("werewolf")) {
            builder.append(getString2(R.string.game_wolf_win));
        } else if (gameOverResult.win_type.equals("third_party")) {
            builder.append(getString2(R.string.game_third_win));
        }
        for (Map.Entry<String, List<GameOverResult.GameOverResultRoleItem>> entry : gameOverResult.roles.entrySet()) {
            String key = entry.getKey();
            List<GameOverResult.GameOverResultRoleItem> roleItems = entry.getValue();
            builder.append("\n" + groupName(key) + ":");
            for (GameOverResult.GameOverResultRoleItem item : roleItems) {
                // Items whose role name resolves to null or empty are dropped, which covers keys
                // that neither the built-in list nor the manifest helper can name.
                if (TextUtils.isEmpty(roleNameText(item.role))) continue;
                builder.append("\n");
                builder.append(playerCountText((item.position + 1)) + ":");
                builder.append(roleNameText(item.role) + " ");
                builder.append("(");
                builder.append(item.descript);
                builder.append(")");
            }
        }
        return builder.toString();
    }

    /**
     * Returns null for any group key other than the three sides.
     */
    public static String groupName(String group) {
        if (group.equals("people")) {
            return getString2(R.string.game_people_group);
        }

        if (group.equals("werewolf")) {
            return getString2(R.string.game_wolf_group);
        }

        if (group.equals("third_party")) {
            return getString2(R.string.game_third_group);
        }

        return null;
    }

    /**
     * Full role names; keys not matched here fall back to WereWolfManifestHelper. Any exception,
     * for example from a null role, is caught and becomes null, which the isEmpty check in
     * gameOverText filters out.
     */
    public static String roleNameText(String role) {
        try {
            if (role.equals("seer")) {
                return getString2(R.string.role_seer);
            }
            if (role.equals("werewolf")) {
                return getString2(R.string.role_wolf);
            }
            if (role.equals("hunter")) {
                return getString2(R.string.role_hunter);
            }
            if (role.equals("witch")) {
                return getString2(R.string.role_witch);
            }
            if (role.equals("people")) {
                return getString2(R.string.role_people);
            }
            if (role.equals("cupid")) {
                return getString2(R.string.role_cupid);
            }
            if (role.equals("guard")) {
                return getString2(R.string.role_guard);
            }
            if (role.equals("werewolf_king")) {
                return getString2(R.string.role_werewolf_king);
            }
            if (role.equals("demon")) {
                return getString2(R.string.werewolf_role_demon);
            }
            if (role.equals("magician")) {
                return getString2(R.string.werewolf_role_magician);
            }
            if (role.equals("black_werewolf_king")) {
                return getString2(R.string.werewolf_role_dark_wolf_king);
            }
            if (role.equals("knight")) {
                return getString2(R.string.werewolf_role_knight);
            }
            if (role.equals("moon_wolf")) {
                return getString2(R.string.werewolf_role_moon_wolf);
            }
            if (role.equals("devil_hunter")) {
                return getString2(R.string.werewolf_role_devil_hunter);
            }
            if (role.equals("idiot")) {
                return getString2(R.string.werewolf_role_idiot);
            }
            return WereWolfManifestHelper.INSTANCE.getName(role);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Card image for a role. Keys without a card, and a null role whose exception is caught,
     * return 0, which here stands for no card.
     */
    public static int roleCardResource(String role) {
        try {
            if (role.equals("seer")) {
                return R.mipmap.room_card_seer;
            }
            if (role.equals("werewolf")) {
                return R.mipmap.room_card_werewolf;
            }
            if (role.equals("hunter")) {
                return R.mipmap.room_card_hunter;
            }
            if (role.equals("witch")) {
                return R.mipmap.room_card_witch;
            }
            if (role.equals("people")) {
                return R.mipmap.room_card_people;
            }
            if (role.equals("cupid")) {
                return R.mipmap.room_card_cupid;
            }
            if (role.equals("guard")) {
                return R.mipmap.room_card_guard;
            }
            if (role.equals("werewolf_king")) {
                return R.mipmap.room_card_werewolf_king;
            }
            if (role.equals("demon")) {
                return R.mipmap.room_card_demon;
            }
            if (role.equals("magician")) {
                return R.mipmap.room_card_magician;
            }
            if (role.equals("knight")) {
                return R.mipmap.room_card_knight;
            }
            if (role.equals("black_werewolf_king")) {
                return R.mipmap.room_card_black_werewolf_king;
            }
            if (role.equals("moon_wolf")) {
                return R.mipmap.room_card_moon_wolf;
            }
            if (role.equals("devil_hunter")) {
                return R.mipmap.room_card_devil_hunter;
            }
            if (role.equals("idiot")) {
                return R.mipmap.room_card_idiot;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String waitingOtherText() {
        return getString2(R.string.game_waiting_other);
    }

    public static String checkMyselfRoleText() {
        return getString2(R.string.game_check_myself_role);
    }

    public static String voteTitle() {
        return getString2(R.string.board_vote);
    }

    /**
     * Example: 7 gives "[7]".
     */
    public static String bracketedNumber(int number) {
        return "[" + number + "]";
    }

    public static String takeAwayTitle() {
        return getString2(R.string.board_take_away);
    }

    public static String allQuitText() {
        return getString2(R.string.board_all_quit);
    }

    /**
     * Builds the day vote result from a heading plus a middle part chosen by type; if the middle
     * part comes out empty, the werewolf_safety_day text takes its place. For "apply" with need_pk
     * it lists the tied players before the room_start_pk line; without it, it names the seat at
     * positions.get(0) or reports no result. "equal" lists the tied seats and adds the
     * room_start_pk line when need_pk is set. "death" walks death_info, and "no_death" adds the
     * all-quit line.
     */
    public static String dayVoteResultText(VoteResultInfo voteResultInfo) {
        List<Integer> positions = voteResultInfo.positions;
        StringBuilder builder = new StringBuilder();
        builder.append(getString2(R.string.game_vote_result_p1));
        StringBuilder midBuilder = new StringBuilder();
        if (voteResultInfo.type.equals("apply")) {
            if (voteResultInfo.need_pk) {
                midBuilder.append("\n");
                for (int position : positions) {
                    midBuilder.append(playerCountText(position + 1) + " ");
                }
                midBuilder.append(getString2(R.string.room_start_pk));
            } else {
                if (CommonUtils.isEmptyList(positions)) {
                    midBuilder.append("\n" + getString2(R.string.system_apply_no_result));
                } else {
                    // When no PK is needed only the first entry is used. Example: positions [2]
                    // produce the result line for seat 3.
                    int position = positions.get(0) + 1;
                    midBuilder.append("\n" + getFormattedString(R.string.system_apply_vote_result, positionText(position)));
                }
            }
        } else if (voteResultInfo.type.equals("equal")) {
            StringBuilder numberBuilder = new StringBuilder();
            for (int position : positions) {
                // Seat texts are joined with no separator, each already shaped by the
                // system_position format.
                numberBuilder.append(positionText(position + 1));
            }
            midBuilder.append("\n" + getFormattedString(R.string.system_vote_equal, numberBuilder.toString()));
            if (voteResultInfo.need_pk) {
                midBuilder.append("\n");
                for (int position : positions) {
                    midBuilder.append(playerCountText(position + 1) + " ");
                }
                midBuilder.append(getString2(R.string.room_start_pk));
            }
        } else if (voteResultInfo.type.equals("death")) {
            // A single item may add up to three lines: the voted-out line when reason is "voted",
            // the dead line when dead is set, and the lover line when reason is "linked".
            for (DeathInfo.DeathInfoItem item : voteResultInfo.death_info) {
                if (TextUtils.equals(item.reason, "voted")) {
                    midBuilder.append("\n");
                    midBuilder.append(getFormattedString(R.string.system_vote_death_by_voted, positionText(item.killed + 1)));
                }
                if (item.dead) {
                    midBuilder.append("\n");
                    // The seat is passed here as an int, while deathDetailText passes the same
                    // resource a string.
                    midBuilder.append(getFormattedString(R.string.werewolf_member_dead, (item.killed + 1)));
                }
                if (TextUtils.equals(item.reason, "linked")) {
                    midBuilder.append("\n");
                    midBuilder.append(getFormattedString(R.string.system_vote_death_by_link, positionText(item.killed + 1)));
                }
            }
        } else if (voteResultInfo.type.equals("no_death")) {
            midBuilder.append("\n");
            midBuilder.append(getString2(R.string.system_vote_all_quit));
        }
        String midText = midBuilder.toString();
        // Reached when the type matches none of the four keys, or when a "death" list has no item
        // with a matching reason or dead flag.
        if (TextUtils.isEmpty(midText)) {
            builder.append(getString2(R.string.werewolf_safety_day));
        } else {
            builder.append(midText);
        }
        return builder.toString();
    }

    public static String noSheriffVoteResultText() {
        return getString2(R.string.board_vote_result_no_sheriff);
    }

    public static String applyResultTitle() {
        return getString2(R.string.board_apply_result);
    }

    public static String applyBoardTitle() {
        return getString2(R.string.board_apply);
    }

    public static String assignedRoleTitle() {
        return getString2(R.string.board_assigned_role);
    }

    /**
     * The do/while(false) gives a block that break can leave, so a null deathInfo returns an empty
     * string. A non-empty death_info puts one seat per victim into the sunup-dead line. Example:
     * killed 0 and 3 give positionText(1) followed by positionText(4). An empty list gives the
     * no-deaths line.
     */
    public static String deathSummaryText(DeathInfo deathInfo) {
        StringBuilder builder = new StringBuilder();
        do {
            if (deathInfo == null) break;
            if (deathInfo.death_info.size() > 0) {
                StringBuilder numberBuilder = new StringBuilder();
                for (DeathInfo.DeathInfoItem item : deathInfo.death_info) {
                    numberBuilder.append(positionText(item.killed + 1));
                }
                builder.append(getFormattedString(R.string.system_sunup_dead, numberBuilder.toString()));
            } else {
                builder.append(noDeadSunupMessage());
            }
        } while (false);
        return builder.toString();
    }

    /**
     * Always gives the heading for the first day's sunup, through gameSunText(1, "sunup").
     */
    public static String sunupText() {
        return gameSunText(1, "sunup");
    }

    public static String handOverTitle() {
        return getString2(R.string.board_hand_over);
    }

    public static String linkResultTitle() {
        return getString2(R.string.board_link_result);
    }

    public static String linkTitle() {
        return getString2(R.string.board_link);
    }

    public static String noDeadSunupMessage() {
        return getString2(R.string.system_sunup_no_dead);
    }

    /**
     * Only "sunset" picks the night heading. Every other type, "sunup" included, gets the sunup
     * heading for that day.
     */
    public static String gameSunText(int day, String type) {
        if (type.equals("sunset")) {
            return getFormattedString(R.string.board_game_sunset, Integer.toString(day));
        }
        return getFormattedString(R.string.board_game_sunup, Integer.toString(day));
    }

    /**
     * Both seats are formatted as given, so callers pass them already 1-based.
     */
    public static String sheriffAssociateText(int killer, int killed) {
        return getFormattedString(R.string.sheriff_associate_text, positionText(killer), positionText(killed));
    }

    /**
     * Returns an empty string for a null DeathInfo, a null list or an empty list. For each
     * non-null item it appends, in order: hunterKillText when reason is "token_away", a comma plus
     * the dead line, and a newline plus the lover line when reason is "linked". Example: killer 1,
     * killed 4, reason "token_away" and dead true give hunterKillText for seats 2 and 5, then
     * ",<seat 5 dead>".
     */
    public static String deathDetailText(DeathInfo deathInfo) {
        StringBuilder builder = new StringBuilder();
        if (deathInfo == null) return builder.toString();
        if (deathInfo.death_info == null) return builder.toString();
        if (deathInfo.death_info.size() <= 0) return builder.toString();
        for (DeathInfo.DeathInfoItem item : deathInfo.death_info) {
            if (item != null) {
                if (item.reason.equals("token_away")) {
                    builder.append(hunterKillText((item.killer + 1), (item.killed + 1)));
                }

                if (item.dead) {
                    builder.append("," + getFormattedString(R.string.werewolf_member_dead, Integer.toString(item.killed + 1)));
                } else if (item.real_dead != -1) {
                    builder.append("," + getFormattedString(R.string.werewolf_member_dead, Integer.toString(item.real_dead + 1)));
                }

                if (item.reason.equals("linked")) {
                    builder.append("\n");
                    builder.append(getFormattedString(R.string.system_vote_death_by_link, positionText(item.killed + 1)));
                }
            }
        }
        return builder.toString();
    }

    /**
     * The day counter runs one ahead of the night being announced. Day 1 becomes 0 and shows the
     * first-night text; day 3 becomes 2 and is formatted as "2".
     */
    public static String sunSetText(int day) {
        day -= 1;
        if (day == 0) {
            return getString2(R.string.system_sun_set_first_night);
        } else {
            return getFormattedString(R.string.system_sun_set, Integer.toString(day));
        }
    }

    public static String noDeadSunupText() {
        return getString2(R.string.system_sunup_no_dead);
    }

    /**
     * Gives the same result as deathSummaryText; both use the same no-deaths resource.
     */
    public static String sunupDeathText(DeathInfo deathInfo) {
        StringBuilder builder = new StringBuilder();
        do {
            if (deathInfo == null) break;
            if (deathInfo.death_info.size() > 0) {
                StringBuilder numberBuilder = new StringBuilder();
                for (DeathInfo.DeathInfoItem item : deathInfo.death_info) {
                    numberBuilder.append(positionText(item.killed + 1));
                }
                builder.append(getFormattedString(R.string.system_sunup_dead, numberBuilder.toString()));
            } else {
                builder.append(noDeadSunupText());
            }
        } while (false);
        return builder.toString();
    }

    public static String applyText() {
        return getString2(R.string.system_apply);
    }

    /**
     * The seat is formatted as given, with no 1 added.
     */
    public static String applyVoteResultText(int position) {
        return getFormattedString(R.string.system_apply_vote_result, positionText(position));
    }

    public static String giveUpApplyText(int position) {
        return getFormattedString(R.string.give_up_apply_string, positionText(position));
    }

    /**
     * Each candidate seat is written as a prefix text plus its 1-based number in brackets; the
     * total count is then appended and the whole string goes through TextUtil.format. Example:
     * positions [0, 4] give prefix[1]prefix[5] followed by the total formatted with 2. A null
     * result, or a null or empty list, gives the no-sheriff text.
     */
    public static String applyResultText(ApplyResult applyResult) {
        if (applyResult != null) {
            if (applyResult.positions != null && !applyResult.positions.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (int val : applyResult.positions) {
                    builder.append(getString2(R.string.string_gift_board_text1));
                    builder.append("[");
                    builder.append(val + 1);
                    builder.append("]");
                }
                String text = builder.append(getFormattedString(R.string.werewolf_apply_result_total, applyResult.positions.size())).toString();
                return TextUtil.format(text);
            }
        }
        return getString2(R.string.board_vote_result_no_sheriff);
    }

    public static String handOverSheriffResultText(int position) {
        return getFormattedString(R.string.system_hand_over_result_sheriff, positionText(position));
    }

    public static String noSheriffHandOverText() {
        return getString2(R.string.system_hand_over_result_no_sheriff);
    }

    /**
     * Formats the seat number directly instead of going through positionText.
     */
    public static String wolfKillResultText(int position) {
        return getFormattedString(R.string.system_wolf_kill_result, Integer.toString(position));
    }

    /**
     * roleGroupText maps the role key to one of four group resources before formatting, so the
     * text shows a group rather than the role's own name.
     */
    public static String checkResultText(int position, String role) {
        return getFormattedString(R.string.system_check_result, positionText(position), roleGroupText(role));
    }

    /**
     * Lover seats arrive as zero-based map keys and are made 1-based before being compared with
     * getPersonalPosition, so that value is read as 1-based here. The first key becomes lover1,
     * any later key overwrites lover2, and partner ends up as the last key that is not the
     * player's own seat. When getSelfRole is "cupid" the text names both lovers, a linked player
     * gets the partner, and everyone else gets an empty string, as a null linkResult also does.
     * Example: keys 2 and 5 with personal position 3 give selfLinked true, partner 6, and lovers 3
     * and 6.
     */
    public static String linkResultDetailText(WereWolfRoomContext context, LinkResult linkResult) {
        int lover1 = -1;
        int lover2 = -1;
        int partner = -1;
        boolean selfLinked = false;
        if (linkResult != null) {
            if (linkResult.lovers != null) {
                for (Map.Entry<Integer, Boolean> entry : linkResult.lovers.entrySet()) {
                    int val = entry.getKey() + 1;
                    if (context.getPersonalPosition() == val) {
                        selfLinked = true;
                    } else {
                        partner = val;
                    }
                    if (lover1 == -1) {
                        lover1 = val;
                    } else {
                        lover2 = val;
                    }
                }
            }

            if (context.getSelfRole().equals("cupid")) {
                return getFormattedString(R.string.system_link_result_cupid, Integer.toString(lover1), Integer.toString(lover2));
            }
            if (selfLinked) {
                return getFormattedString(R.string.system_link_result_normal, Integer.toString(partner));
            }
        }
        return "";
    }

    /**
     * position is compared to getPersonalPosition without adding 1, so callers pass the same
     * numbering the context uses.
     */
    public static String roomOwnerUpdateText(WereWolfRoomContext context, int position) {
        if (context.getPersonalPosition() == position) {
            return getString2(R.string.update_room_owner_yourself);
        }
        return getFormattedString(R.string.update_room_owner, Integer.toString(position));
    }

    /**
     * "death" lists the voted seats and then hands death_info to appendKilledRoles, and "equal"
     * lists the tied seats. Any other type, null included since TextUtils.equals accepts null,
     * gives the all-quit text.
     */
    public static String voteResultText(VoteResultInfo voteResultInfo) {
        StringBuilder builder = new StringBuilder();
        String voteType = voteResultInfo.type;
        List<Integer> positions = voteResultInfo.positions;
        if (TextUtils.equals(voteType, "death")) {
            StringBuilder numberBuilder = new StringBuilder();
            for (int position : positions) {
                numberBuilder.append(positionText(position + 1));
            }
            builder.append(getFormattedString(R.string.system_vote_death_by_voted, numberBuilder.toString()));
            appendKilledRoles(builder, voteResultInfo.death_info);
        } else if (TextUtils.equals(voteType, "equal")) {
            StringBuilder numberBuilder = new StringBuilder();
            for (int position : positions) {
                numberBuilder.append(positionText(position + 1));
            }
            builder.append(getFormattedString(R.string.system_vote_equal, numberBuilder.toString()));
        } else {
            builder.append(allQuitText());
        }
        return builder.toString();
    }

    public static void appendKilledRoles(StringBuilder builder, List<DeathInfo.DeathInfoItem> deathInfoItems) {
        StringBuilder roleBuilder = new StringBuilder();
        for (DeathInfo.DeathInfoItem item : deathInfoItems) {
            // the killed role is checked but nothing is appended
            TextUtils.isEmpty(item.killed_role);
        }
        String roleTexts = roleBuilder.toString();
        if (!TextUtils.isEmpty(roleTexts)) {
            builder.append(roleTexts);
        }
    }

    /**
     * Both seats go through positionText exactly as passed; deathDetailText supplies them already
     * incremented.
     */
    public static String hunterKillText(int from, int to) {
        return getFormattedString(R.string.system_hunter_kill, positionText(from), positionText(to));
    }

    /**
     * The count goes to OnlineStatusFormatter as an int instead of being converted to a string as
     * the local helpers do.
     */
    public static String poisonPlayerCountText(int count) {
        return OnlineStatusFormatter.getFormattedString(R.string.str_poison_n_number_player, count);
    }

    public static String hunterHintText(int from) {
        return getFormattedString(R.string.system_hunter_hint, positionText(from));
    }

    public static String kickOutText(String userName) {
        return getFormattedString(R.string.system_kick_out, userName);
    }

    public static String saveNumberPlayerText(int count) {
        return OnlineStatusFormatter.getFormattedString(R.string.str_save_n_number_player, count);
    }

    /**
     * TextUtils.equals accepts null, so a null or unrecognized key falls through to the goodman
     * resource. "werewolf" maps to badman, and the two god keys map to their own texts.
     */
    public static int voteRoleResource(String eoteRole) {
        if (TextUtils.equals(eoteRole, "role_god")) {
            return R.string.werewolf_role_god;
        } else if (TextUtils.equals(eoteRole, "role_not_god")) {
            return R.string.werewolf_role_not_god;
        } else if (TextUtils.equals(eoteRole, "werewolf")) {
            return R.string.badman;
        } else {
            return R.string.goodman;
        }
    }

    public static String roleGroupText(String roleVoteResult) {
        return getString2(voteRoleResource(roleVoteResult));
    }

    /**
     * Each selected seat becomes its 1-based position text, a suffix text and two spaces, the last
     * seat included, and the list is wrapped in the select-result format. Example: positions [1]
     * give positionText(2), the suffix and "  ".
     */
    public static String selectResultText(ServerActionSelectResult selectResult) {
        StringBuilder builder = new StringBuilder();
        for (int position : selectResult.positions) {
            builder.append(positionText(position + 1));
            builder.append(getString2(R.string.string_gift_board_text1));
            builder.append("  ");
        }
        return getFormattedString(R.string.str_select_result_msg_list, builder.toString());
    }

    /**
     * Like poisonPlayerCountText, this passes the raw int to OnlineStatusFormatter.
     */
    public static String playerCountText(int number) {
        return OnlineStatusFormatter.getFormattedString(R.string.str_n_number_player, number);
    }

    /**
     * An empty or null value, or the text "0", means no level limit; any other string goes into
     * the level format unchanged. levelText below follows the same rules.
     */
    public static String levelLimitText(String value) {
        if (TextUtils.isEmpty(value)) {
            return getString2(R.string.no_level_limit);
        } else {
            if (TextUtils.equals(value, "0")) {
                return getString2(R.string.no_level_limit);
            } else {
                return getFormattedString(R.string.level, value);
            }
        }
    }

    public static String levelText(String level) {
        if (TextUtils.isEmpty(level)) {
            return getString2(R.string.no_level_limit);
        } else {
            if (TextUtils.equals(level, "0")) {
                return getString2(R.string.no_level_limit);
            } else {
                return getFormattedString(R.string.level, level);
            }
        }
    }

    public static String userLevelText(int level) {
        return getFormattedString(R.string.dialog_user_detail_user_level, Integer.toString(level));
    }

    /**
     * Formats the number exactly as passed; the builders in this class add 1 to zero-based seat
     * indices before calling it.
     */
    public static String positionText(int position) {
        return getFormattedString(R.string.system_position, Integer.toString(position));
    }
}
