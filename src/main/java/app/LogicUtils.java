/*
 * Static helpers that persist app settings and session data in the shared MmkvStore instance,
 * mostly as save/get pairs (some with a remove) that meet only through a fixed key string, plus a
 * few small null, number, text and JSON helpers. A few getters derive a value instead of just
 * reading one: getSystemLanguage prefers the stored "language" over "default_language",
 * getSoundType turns the stored judge sound or the default language into a sound key, and
 * getGameModeConfig parses stored JSON or a built-in default. Because the key string is the only
 * link, changing it in only a setter or only a getter makes earlier stored data unreadable.
 */
package app;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.HomeConfigBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONException;
import org.json.JSONObject;

import json.GsonParser;
import logging.Logger2;
import storage.MmkvStore;

public class LogicUtils {

    /**
     * Log tag; within this class only getSystemLanguage uses it, through android.util.Log rather
     * than Logger2.
     */
    public static final String TAG = "LogicUtils";

    /**
     * Save, get and clear all use the key REMARK_DATA; the JSON text is stored and returned as
     * given and is never parsed here.
     */
    public static String getRemarkData() {
        return MmkvStore.getInstance().getString("REMARK_DATA");
    }

    public static void saveRemarkData(String remarkJsonData) {
        MmkvStore.getInstance().putString("REMARK_DATA", remarkJsonData);
    }

    public static void clearRemarkData() {
        MmkvStore.getInstance().remove("REMARK_DATA");
    }

    /**
     * Compares against the global session's user id through TextUtils.equals, which accepts nulls,
     * so a null argument gives true when the session id is also null.
     */
    public static boolean isCurrentUser(String userId) {
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId);
    }

    /**
     * Only markFmEntered writes FM_ENTERED, and it writes true, so nothing in this class sets the
     * flag back to false.
     */
    public static boolean isFmEntered() {
        return MmkvStore.getInstance().getBoolean("FM_ENTERED");
    }

    public static void markFmEntered() {
        MmkvStore.getInstance().putBoolean("FM_ENTERED", true);
    }

    public static String getAppApi() {
        String appApi = MmkvStore.getInstance().getString("APP_API");
        Logger2.debug("getAppAPI: " + appApi);
        return appApi;
    }

    public static void saveAppApi(String appApi) {
        MmkvStore.getInstance().putString("APP_API", appApi);
    }

    public static String getSmsTemplate() {
        return MmkvStore.getInstance().getString("SMS_TEMPLATE");
    }

    public static void saveSmsTemplate(String smsTemplate) {
        MmkvStore.getInstance().putString("SMS_TEMPLATE", smsTemplate);
    }

    /**
     * Stores a plain boolean under the key Developer_Password; isDeveloperPassword reads the same
     * key.
     */
    public static void setDeveloperPassword(boolean isDeveloper) {
        MmkvStore.getInstance().putBoolean("Developer_Password", isDeveloper);
    }

    public static boolean isDeveloperPassword() {
        return MmkvStore.getInstance().getBoolean("Developer_Password");
    }

    public static void saveBlacklistData(String blacklistJsonData) {
        MmkvStore.getInstance().putString("BLACK_LIST_DATA", blacklistJsonData);
    }

    public static String getBlacklistData() {
        String blacklistData = MmkvStore.getInstance().getString("BLACK_LIST_DATA");
        Logger2.debug("getBlacklistData:" + blacklistData);
        return blacklistData;
    }

    public static void saveConfigSwitch(String configSwitch) {
        Logger2.debug(configSwitch);
        MmkvStore.getInstance().putString("CONFIG_SWITCH", configSwitch);
    }

    public static void saveSmsSvCode(int svCode) {
        MmkvStore.getInstance().putInt("SMS_SV_CODE", svCode);
    }

    public static int getSmsSvCode() {
        return MmkvStore.getInstance().getInt("SMS_SV_CODE");
    }

    /**
     * Stores the current wall-clock time in milliseconds under POP_RECORD_TIME, which
     * isPopRecordExpired measures against.
     */
    public static void savePopRecordTime() {
        long currentTime = System.currentTimeMillis();
        MmkvStore.getInstance().putLong("POP_RECORD_TIME", currentTime);
    }

    /**
     * Expired once more than 24 * 60 * 60 * 1000 = 86,400,000 ms have passed since
     * savePopRecordTime. For a save at t, a check at t + 86,400,000 is still false because the
     * comparison is strict, and one millisecond later it is true.
     */
    public static boolean isPopRecordExpired() {
        long popRecordTime = MmkvStore.getInstance().getLong("POP_RECORD_TIME");
        return System.currentTimeMillis() - popRecordTime > 24 * 60 * 60 * 1000L;
    }

    public static boolean isProtocolAgreed() {
        boolean protocolAgreed = MmkvStore.getInstance().getBoolean("PROTOCOL");
        Logger2.debug("readProtocol: " + protocolAgreed);
        return protocolAgreed;
    }

    public static void saveProtocolAgreed(boolean protocolAgreed) {
        MmkvStore.getInstance().putBoolean("PROTOCOL", protocolAgreed);
    }

    public static HomeConfigBean getHomeConfig() {
        return null;
    }

    public static boolean isNull(Object object) {
        return object == null ? true : false;
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * True when Long.parseLong accepts the text. "42" and "-7" pass, while "1.5", " 42" (no
     * trimming), "9223372036854775808" (beyond the long range) and null all throw and give false.
     */
    public static boolean isNumeric(String str) {
        boolean flag = false;
        try {
            Long.parseLong(str);
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Returns "" for both null and empty input, and otherwise the sequence's toString.
     */
    public static String toStringSafe(CharSequence charSequence) {
        String resultStr = "";
        if (!TextUtils.isEmpty(charSequence)) {
            resultStr = charSequence.toString();
        }
        return resultStr;
    }

    /**
     * Null or empty input is ignored, so an empty payload never overwrites the user JSON already
     * stored under USERDATA.txt.
     */
    public static void saveUserData(String userJsonData) {
        if (!TextUtils.isEmpty(userJsonData)) {
            Logger2.debug(userJsonData);
            MmkvStore.getInstance().putString("USERDATA.txt", userJsonData);
        }
    }

    /**
     * Reads the USERDATA.txt string and parses it into a UserBean through GsonParser.fromJson2 on
     * every call; any exception during the read or the parse is printed and turned into a null
     * result.
     */
    public static UserBean getUserData() {
        try {
            String userConfig = MmkvStore.getInstance().getString("USERDATA.txt");
            UserBean userBean = GsonParser.fromJson2(userConfig, UserBean.class);
            Logger2.debug(userBean);
            return userBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearUserData() {
        MmkvStore.getInstance().remove("USERDATA.txt");
    }

    /**
     * default_language is a separate key from "language" (saveLanguage). getSystemLanguage falls
     * back to it, while isMsLanguage and getSoundType read it directly.
     */
    public static void saveDefaultLanguage(String defaultLanguage) {
        MmkvStore.getInstance().putString("default_language", defaultLanguage);
    }

    public static String getDefaultLanguage() {
        String defaultLanguage = MmkvStore.getInstance().getString("default_language");
        Logger2.debug("language default: " + defaultLanguage);
        return defaultLanguage;
    }

    public static void saveOldUserId(String oldUserId) {
        MmkvStore.getInstance().putString("OLD_USER_ID", oldUserId);
    }

    public static String getOldUserId() {
        String oldUserId = MmkvStore.getInstance().getString("OLD_USER_ID");
        Logger2.debug("getOldUserId: " + oldUserId);
        return oldUserId;
    }

    /**
     * Empty or null codes are skipped, which keeps the last stored COUNTRY_CODE;
     * saveLoginCountryCode follows the same rule for its own key, LOGIN_COUNTRY_CODE.
     */
    public static void saveCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            Logger2.debug(countryCode);
            MmkvStore.getInstance().putString("COUNTRY_CODE", countryCode);
        }
    }

    public static String getCountryCode() {
        String countryCode = MmkvStore.getInstance().getString("COUNTRY_CODE");
        Logger2.error(countryCode);
        return countryCode;
    }

    public static void saveLoginCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            Logger2.debug(countryCode);
            MmkvStore.getInstance().putString("LOGIN_COUNTRY_CODE", countryCode);
        }
    }

    public static String getLoginCountryCode() {
        String countryCode = MmkvStore.getInstance().getString("LOGIN_COUNTRY_CODE");
        Logger2.error(countryCode);
        return countryCode;
    }

    /**
     * Wraps an event in an envelope with the keys type, payload and msg_id. For example, ("join",
     * {"room":1}, "7") gives {"type":"join","payload":{"room":1},"msg_id":"7"}. In org.json a null
     * value removes its key, so a null payload or msgId is simply absent; a JSONException is
     * printed and the object built so far is still returned.
     */
    public static String buildJsonMessage(String event, JSONObject payload, String msgId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", event);
            jsonObject.put("payload", payload);
            jsonObject.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Stores the raw JSON without checking it; parsing happens later, in getGameModeConfig, on
     * every read.
     */
    public static void saveGameModeConfig(String gameModeConfig) {
        Logger2.debug(gameModeConfig);
        MmkvStore.getInstance().putString("GAME_MODE_CONFIG", gameModeConfig);
    }

    /**
     * Reads GAME_MODE_CONFIG and, if that is null or empty, substitutes the built-in JSON below,
     * then parses the result into a GameModeConfig; nothing is cached, so each call parses again.
     * Any exception, including a failure to parse stored JSON, is printed and yields null, and the
     * built-in default is not tried in that case.
     */
    public static GameModeConfig getGameModeConfig() {

        try {

            String gameModeConfig;
            GameModeConfig modeConfig;

            String json = MmkvStore.getInstance().getString("GAME_MODE_CONFIG");

            // Built-in fallback used when no config has been stored yet
            if (TextUtils.isEmpty(json)) {

                // The default has mode_sv 0 and three tiers, easy, normal and hard, with
                // room_level_limit 0, 8 and 12. Each tier holds one sub-entry that repeats its
                // limit and has the type pre_simple, normal or high_king; the leading newline and
                // indentation are whitespace that JSON allows around values.
                json = "\n" +
                        "            {\n" +
                        "                \"mode_sv\":0,\n" +
                        "                \"easy\":{\n" +
                        "                    \"name\":\"Easy\",\n" +
                        "                    \"img\":\"https://game-cdn.example/werewolf_en/home/v1/game_easy.png?imageslim\",\n" +
                        "                    \"room_level_limit\":0,\n" +
                        "                    \"sub\":[\n" +
                        "                        {\n" +
                        "                            \"name\":\"6-10 people\",\n" +
                        "                            \"img\":\"https://game-cdn.example/werewolf_en/home/v1/6-10_people.png?imageslim\",\n" +
                        "                            \"room_level_limit\":0,\n" +
                        "                            \"type\":\"pre_simple\",\n" +
                        "                            \"child_type\":\"\"\n" +
                        "                        }\n" +
                        "                    ]\n" +
                        "                },\n" +
                        "                \"normal\":{\n" +
                        "                    \"name\":\"Normal\",\n" +
                        "                    \"img\":\"https://game-cdn.example/werewolf_en/home/v1/gmae_normal.png?imageslim\",\n" +
                        "                    \"room_level_limit\":8,\n" +
                        "                    \"sub\":[\n" +
                        "                        {\n" +
                        "                            \"name\":\"12 people ·Cupid\",\n" +
                        "                            \"child_type\":\"\",\n" +
                        "                            \"img\":\"https://game-cdn.example/werewolf_en/home/v1/12_people_cupid.png?imageslim\",\n" +
                        "                            \"room_level_limit\":8,\n" +
                        "                            \"type\":\"normal\"\n" +
                        "                        }\n" +
                        "                    ]\n" +
                        "                },\n" +
                        "                \"hard\":{\n" +
                        "                    \"name\":\"Hard\",\n" +
                        "                    \"img\":\"https://game-cdn.example/werewolf_en/home/v1/game_hard.png?imageslim\",\n" +
                        "                    \"room_level_limit\":12,\n" +
                        "                    \"sub\":[\n" +
                        "                        {\n" +
                        "                            \"name\":\"12 people ·White Wolf king\",\n" +
                        "                            \"child_type\":\"\",\n" +
                        "                            \"room_level_limit\":12,\n" +
                        "                            \"img\":\"https://game-cdn.example/werewolf_en/home/v1/12_people_white_wolf_king.png?imageslim\",\n" +
                        "                            \"type\":\"high_king\"\n" +
                        "                        }\n" +
                        "                    ]\n" +
                        "                }\n" +
                        "            }\n" +
                        "        ";
            }

            gameModeConfig = json;
            modeConfig = GsonParser.fromJson2(gameModeConfig, GameModeConfig.class);
            Logger2.debug(modeConfig);

            return modeConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Substring match on getSystemLanguage, so any value containing "in" anywhere counts, not only
     * an exact code.
     */
    public static boolean isInLanguage() {
        String language = getSystemLanguage();
        return language.contains("in");
    }

    /**
     * Unlike isMsSystemLanguage, this reads only default_language and ignores a language chosen
     * through saveLanguage.
     */
    public static boolean isMsLanguage() {
        String language = getDefaultLanguage();
        return language.contains("ms");
    }

    public static boolean isMsSystemLanguage() {
        String language = getSystemLanguage();
        return language.contains("ms");
    }

    public static void saveJudgeSound(String sound) {
        MmkvStore.getInstance().putString("JUDGE_SOUND", sound);
    }

    public static String getJudgeSoundType() {
        String soundType = MmkvStore.getInstance().getString("JUDGE_SOUND");
        Logger2.debug("getJudgeSoundType: " + soundType);
        return soundType;
    }

    /**
     * Returns the stored judge sound when one exists. Otherwise it derives a key from
     * default_language by substring, and if that is also empty it returns the empty judge sound
     * value unchanged.
     */
    public static String getSoundType() {

        String judgeSound = getJudgeSoundType();
        if (TextUtils.isEmpty(judgeSound)) {
            String defaultLanguage = getDefaultLanguage();
            if (!TextUtils.isEmpty(defaultLanguage)) {
                // The checks run in this order and the first hit wins: "ms" gives SOUND_MLXY, then
                // come "in", "th" and "vi". For example, "vi" gives SOUND_VI and "fr" falls
                // through to SOUND_EN; the derived key is returned but not saved.
                if (defaultLanguage.contains("ms")) {
                    judgeSound = "SOUND_MLXY";
                } else if (defaultLanguage.contains("in")) {
                    judgeSound = "SOUND_IN";
                } else if (defaultLanguage.contains("th")) {
                    judgeSound = "SOUND_TH";
                } else if (defaultLanguage.contains("vi")) {
                    judgeSound = "SOUND_VI";
                } else {
                    judgeSound = "SOUND_EN";
                }
            }
        }
        return judgeSound;
    }

    /**
     * The launcher config is kept as a raw string under LAUNCHER_CONFIG_BEAN and is not parsed
     * here.
     */
    public static void saveLauncherConfig(String launcherBean) {
        MmkvStore.getInstance().putString("LAUNCHER_CONFIG_BEAN", launcherBean);
    }

    public static String getLauncherConfig() {
        return MmkvStore.getInstance().getString("LAUNCHER_CONFIG_BEAN");
    }

    public static void saveLanguage(String languageCode) {
        MmkvStore.getInstance().putString("language", languageCode);
    }

    public static String getLanguage() {
        String language = MmkvStore.getInstance().getString("language");
        Logger2.debug("language: " + language);
        return language;
    }

    /**
     * Prefers the user's "language" key and falls back to default_language only when that is null
     * or empty; for example, language "" with default "th" returns "th".
     */
    public static String getSystemLanguage() {
        String language = getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = getDefaultLanguage();
        }
        Log.e(TAG, "system lang is: " + language);
        return language;
    }

    public static void setUnusedFlagA(boolean unused) {
    }

    public static void setUnusedFlagB(boolean unused) {
    }

    public static boolean isEnabledA() {
        return true;
    }

    public static boolean isEnabledB() {
        return true;
    }

    /**
     * The text of a view as a String, "" for none.
     */
    public static String getText(CharSequence text) {
        return text == null ? "" : text.toString();
    }
}
