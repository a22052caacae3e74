/*
 * Describes one selectable scene background: a type, a price, two sets of day/night transition
 * frame lists with a frame time, and a name in several languages, which getName resolves for the
 * current app language. createDefaultBackGround hands back the default that MessageTypes supplies.
 * EffectMessage is a separate holder for who triggered an effect, a flag and a sequence number.
 */
package cybemex.project.common.effect.constant;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.effect.gifts.CustomGiftAnim;
import cybemex.project.common.service.MessageTypes;

public class WereWolfBackGround implements BaseBean2 {

    public String type;

    /**
     * Created eagerly so price is non-null on a new instance until something reassigns it.
     */
    public WereWolfScenePrice price = new WereWolfScenePrice();

    public WereWolfBackGroundAnimate simple_frames;

    public WereWolfBackGroundAnimate all_frames;

    public WereWolfBackGroundName name;


    public static WereWolfBackGround createDefaultBackGround() {
        return MessageTypes.getDefaultBackGround();
    }

    /**
     * Compares LanguageHelper.getLanguage() against "ms", "en", "in", "zh-TW" and then
     * "zh"/"zh-CN", in that order; each of these maps to one field of name. If the mapped field is
     * empty, the method falls past the chain and returns "": for example, language "en" with
     * name.en null gives "".
     */
    public String getName() {
        if (name != null) {
            if (TextUtils.equals(LanguageHelper.getLanguage(), "ms")) {
                if (!TextUtils.isEmpty(name.ms)) return name.ms;
            } else if (TextUtils.equals(LanguageHelper.getLanguage(), "en")) {
                if (!TextUtils.isEmpty(name.en)) return name.en;
            } else if (TextUtils.equals(LanguageHelper.getLanguage(), "in")) {
                // The language code "in" is read from the field named id.
                if (!TextUtils.isEmpty(name.id)) return name.id;
            } else if (TextUtils.equals(LanguageHelper.getLanguage(), "zh-TW")) {
                if (!TextUtils.isEmpty(name.zh_hant)) return name.zh_hant;
            } else if (TextUtils.equals(LanguageHelper.getLanguage(), "zh") || TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")) {
                if (!TextUtils.isEmpty(name.zh_hans)) return name.zh_hans;
            } else {
                // Any other language returns zh_hant as it stands, with no empty check, so the
                // result can be null here rather than "".
                return name.zh_hant;
            }
        }
        // Also the result when name itself is null.
        return "";
    }

    public static class WereWolfBackGroundAnimate implements BaseBean2 {
        public List<CustomGiftAnim.CustomAnimFrame> sunset;
        public List<CustomGiftAnim.CustomAnimFrame> sunup;
        public List<CustomGiftAnim.CustomAnimFrame> up_to_set;
        public List<CustomGiftAnim.CustomAnimFrame> set_to_up;
        public long frame_time;
    }


    public static class WereWolfBackGroundName implements BaseBean2 {
        public String zh_hant;
        public String zh_hans;
        public String ms;
        public String en;
        public String id;
    }

    public static class EffectMessage {
        public String nickname;
        public String userId;
        public String avatarUrl;

        public boolean effectType = false;
        public int sequence;
    }
}
