/*
 * Builds web page URLs by joining UrlBuilder.getGameTypePath(), a page path and query parameters,
 * then opens them in WebViewActivity. Most pages carry the current access token followed directly
 * by AppConfig.getSessionSalt(). Privacy and agreement pages pass the app type instead. Recharge,
 * game record and task open with the "open_box" page type, and getRankWolfUrl returns its string
 * instead of opening it.
 */
package app.web;

import android.content.Context;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.GlobalUserState;

import app.game2.AppConfig;
import app.game2.UrlBuilder;

/**
 * 所有的html地址
 */

public class WebUrlLauncher {

    /**
     * Unlike openRankWolf, this adds share_version and channel parameters and returns the string
     * rather than opening a page. The salt is appended straight onto the token value with no
     * separator added here, so any extra parameter it carries must bring its own "&".
     */
    public static String getRankWolfUrl() {
        return UrlBuilder.getGameTypePath() +
                "/rank_wolf?share_version=3&channel=group_v3&access_token=" +
                GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt();
    }

    public static void openPayFaq(Context context) {
        WebViewActivity.openUrl(context, UrlBuilder.getGameTypePath() +
                "/pay_faq?access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt());
    }

    public static void openPrivacy(Context context) {
        // The app type replaces the token here, so this page needs no signed-in user.
        String url = UrlBuilder.getGameTypePath() + "/privacy?s=" + MainApplication.get().getAppType();
        WebViewActivity.openUrl(context, url);
    }

    public static void openAgreement(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/agreement?s=" + MainApplication.get().getAppType();
        WebViewActivity.openUrl(context, url);
    }

    public static void openRankWolf(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/rank_wolf?access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        WebViewActivity.openUrl(context, url);
    }

    public static void openRecharge(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        // Uses openUrlWithPageType with "open_box", as openGameRecord and openTask do, rather than
        // plain openUrl.
        WebViewActivity.openUrlWithPageType(context, url, "open_box");
    }

    public static void openGameRecord(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/game_record?access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        WebViewActivity.openUrlWithPageType(context, url, "open_box");
    }

    public static void openRankAudio(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/rank_audio?" +
                "access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        WebViewActivity.openUrl(context, url);
    }

    /**
     * Delegates unchanged to openRecharge, so both open the same URL.
     */
    public static void openRechargeDefault(Context context) {
        openRecharge(context);
    }

    public static void openTask(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/task?" +
                "access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        WebViewActivity.openUrlWithPageType(context, url, "open_box");
    }

    /**
     * "?" is added right after path, so path is expected to carry no query of its own. For
     * example, the path "/shop" gives base + "/shop?access_token=T" + salt.
     */
    public static void openWebPath(Context context,String path) {
        String url = UrlBuilder.getGameTypePath() + path + "?" +
                "access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        WebViewActivity.openUrl(context, url);
    }

    public static void openBlog(Context context) {
        String url = UrlBuilder.getGameTypePath() + "/blog?" +
                "access_token=" + GlobalUserState.getGlobalState().getToken() +
                AppConfig.getSessionSalt();
        WebViewActivity.openUrl(context, url);
    }



}
