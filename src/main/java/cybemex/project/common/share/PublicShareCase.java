/*
 * Serializable model of a share-configuration response: a status code wrapping a versioned payload
 * whose Data holds one list of ShareBean per sharing scene. Each ShareBean carries a title and
 * content in two variants, a link, an icon, a click count and jump settings, and may nest a
 * ScreenShare with its own texts and color. The locale getters pick a text variant, and the is*
 * methods classify how a share jumps.
 */
package cybemex.project.common.share;

import android.text.TextUtils;

import app.callback2.ActionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PublicShareCase implements Serializable, ActionModel {

    public OuterData data;
    public int code;

    public static class OuterData implements Serializable, ActionModel {
        public String version;
        public Data data;

        @Override
        public String toString() {
            return "OuterData{" +
                    "version='" + version + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * The lists have no initializer, so each one is null until assigned.
     */
    public static class Data implements Serializable, ActionModel {
        public List<ShareBean> app_share;

        public List<ShareBean> game_room;

        //语音房
        public List<ShareBean> audio_room;

        public List<ShareBean> mini_game;

        public List<ShareBean> private_room;

        public List<ShareBean> undercover_room;

        public List<ShareBean> undercover_room_new;

        public List<ShareBean> mini_game_lobby;

        public List<ShareBean> red_packet;

        //电台房
        public List<ShareBean> fm_room;

        public List<ShareBean> square;

        public List<ShareBean> flight_room;


        @Override
        public String toString() {
            return "Data{" +
                    "app_share=" + app_share +
                    ", game_room=" + game_room +
                    ", audio_room=" + audio_room +
                    ", mini_game=" + mini_game +
                    ", private_room=" + private_room +
                    ", undercover_room=" + undercover_room +
                    ", undercover_room_new=" + undercover_room_new +
                    ", mini_game_lobby=" + mini_game_lobby +
                    ", red_packet=" + red_packet +
                    ", fm_room=" + fm_room +
                    ", square=" + square +
                    '}';
        }
    }

    public static class ShareBean implements Serializable, ActionModel {
        /**
         * The jump_type values tested by isShareLink and isSharePics.
         */
        static final public String JUMP_TYPE_LINK = "link";
        static final public String JUMP_TYPE_PICS = "pics";

        /**
         * Text fields start as empty strings and jump_type as link, so a new bean counts as a link
         * share.
         */
        public String title = "";
        public String content = "";
        public String title_zh_TW = "";
        public String content_zh_TW = "";
        public String link = "";
        public String share_icon = "";
        public String share_case_id = "";
        public long total_clicked = 0;
        public String jump_type = JUMP_TYPE_LINK;
        public HashMap<String, String> jump_config = new HashMap<>();
        public List<String> jump_pics = new ArrayList<>();
        public String fromSource = "";
        public ScreenShare jump_screen;

        /**
         * Returns the plain content only when the default locale equals Locale.CHINA (zh_CN);
         * every other locale gets content_zh_TW, so zh_TW and en_US both yield content_zh_TW.
         */
        public String getLocaleContent() {
            return !Locale.getDefault().equals(Locale.CHINA) ? content_zh_TW : content;
        }

        public String getLocaleTitle() {
            return !Locale.getDefault().equals(Locale.CHINA) ? title_zh_TW : title;
        }

        /**
         * The argument is ignored; a null or empty jump_type also counts as a link, so a bean with
         * no type set shares as a link.
         */
        public boolean isShareLink(String v) {
            return TextUtils.equals(JUMP_TYPE_LINK, jump_type) || TextUtils.isEmpty(jump_type);
        }

        /**
         * The argument is ignored; true only when jump_type is exactly "pics".
         */
        public boolean isSharePics(String v) {
            return TextUtils.equals(JUMP_TYPE_PICS, jump_type);
        }

        /**
         * Unlike the other checks, this uses the argument as a key into jump_config; a missing key
         * yields null, which TextUtils.equals reports as not equal to "screen".
         */
        public boolean isShareScreen(String v) {
            return TextUtils.equals("screen", jump_config.get(v));
        }

        @Override
        public String toString() {
            return "ShareBean{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", title_zh_TW='" + title_zh_TW + '\'' +
                    ", content_zh_TW='" + content_zh_TW + '\'' +
                    ", link='" + link + '\'' +
                    ", share_icon='" + share_icon + '\'' +
                    ", share_case_id='" + share_case_id + '\'' +
                    ", total_clicked=" + total_clicked +
                    '}';
        }

        public static class ScreenShare implements Serializable, ActionModel {
            public String title = "";
            public String content = "";
            public String title_zh_TW = "";
            public String content_zh_TW = "";
            /**
             * Defaults to white when nothing assigns a color.
             */
            public String color = "#ffffff";
            public String link = "";

            /**
             * Same rule as ShareBean: the plain text only for Locale.CHINA, the zh_TW text
             * otherwise.
             */
            public String getLocaleContent() {
                return !Locale.getDefault().equals(Locale.CHINA) ? content_zh_TW : content;
            }

            public String getLocaleTitle() {
                return !Locale.getDefault().equals(Locale.CHINA) ? title_zh_TW : title;
            }

            @Override
            public String toString() {
                return "ScreenShare{" +
                        "title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", title_zh_TW='" + title_zh_TW + '\'' +
                        ", content_zh_TW='" + content_zh_TW + '\'' +
                        ", color='" + color + '\'' +
                        '}';
            }
        }
    }


    @Override
    public String toString() {
        return "PublicShareCase{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
