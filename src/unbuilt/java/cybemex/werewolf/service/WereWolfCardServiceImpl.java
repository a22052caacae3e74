/*
 * Maps card-type keys to a card drawable, a validity flag and a localized display name. Three
 * switches list the same fourteen keys. getCardImage returns -1 for any other key, while
 * isValidCard and getCardName hand other keys to CardImageBinder.INSTANCE. A key accepted by that
 * binder can therefore be valid and named here yet still get -1 as its image. Adding a card to
 * this class means updating all three switches together. The class keeps no state, and init does
 * nothing.
 */
package cybemex.werewolf.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.werewolf.R;

import cybemex.project.common.service.IWereWolfCardService;
import cybemex.werewolf.CardImageBinder;

import sb.ResFormatter;

/**
 * ARouter registers this implementation under this path, so callers can reach it through
 * IWereWolfCardService.
 */
@Route(path = "/werewolf/card_service")
public class WereWolfCardServiceImpl implements IWereWolfCardService {

    private static final String TAG = "WereWolfCardServiceImpl";


    @Override
    public void init(Context context) {

    }

    /**
     * There is no empty check here. A null card throws NullPointerException from the String
     * switch, and an empty string falls to default and returns -1.
     */
    @Override
    public int getCardImage(String card) {
        switch (card) {
            // Placing default first does not change matching. Any key not listed, such as
            // "archer", returns -1 and is never passed to CardImageBinder.
            default:
                return -1;
            case "hunter":
                //猎人
                return R.mipmap.room_card_hunter;
            case "people":
                //平民
                return R.mipmap.room_card_people;
            case "knight":
                return R.mipmap.room_card_knight;
            case "guard":
                //守卫
                return R.mipmap.room_card_guard;
            case "witch":
                //女巫
                return R.mipmap.room_card_witch;
            case "werewolf_king":
                //狼王
                return R.mipmap.room_card_werewolf_king;
            case "werewolf":
                //狼人
                return R.mipmap.room_card_werewolf;
            case "demon":
                //恶魔
                return R.mipmap.room_card_demon;
            case "check":
                //查验
                return R.mipmap.room_card_check;
            case "seer": // 预言家
                return R.mipmap.room_card_seer;
            case "cupid": //丘比特
                return R.mipmap.room_card_cupid;
            case "magician": //魔术师
                return R.mipmap.room_card_magician;
            case "black_werewolf_king": //黑狼王
                return R.mipmap.room_card_black_werewolf_king;
            // The key "append_time" maps to a drawable whose resource name is room_card_delay.
            case "append_time":
                return R.mipmap.room_card_delay;
        }
    }

    @Override
    public boolean isValidCard(String card) {
        // This rejects null before the String switch, which would otherwise throw on null. Empty
        // strings are rejected too.
        if (TextUtils.isEmpty(card)) {
            return false;
        }
        switch (card) {
            default:
                // Unlisted keys are not rejected outright. Their validity is decided by
                // CardImageBinder, even though getCardImage has no image for them.
                return CardImageBinder.INSTANCE.isValidCard(card);
            case "hunter":
            case "people":
            case "knight":
            case "guard":
            case "witch":
            case "werewolf_king":
            case "werewolf":
            case "demon":
            case "check":
            case "seer":
            case "cupid":
            case "magician":
            case "black_werewolf_king":
            case "append_time":
                return true;
        }
    }

    @Override
    public String getCardName(String card) {
        // Null or empty input yields an empty name instead of reaching the switch.
        if (TextUtils.isEmpty(card)) {
            return "";
        }
        switch (card) {
            default:
                // Unlisted keys take their display name from CardImageBinder, just as isValidCard
                // takes their validity from it.
                return CardImageBinder.INSTANCE.getCardName(card);
            case "hunter":
                return ResFormatter.getString(R.string.card_hunter);
            case "people":
                return ResFormatter.getString(R.string.card_people);
            case "knight":
                return ResFormatter.getString(R.string.werewolf_role_card_knight);
            case "guard":
                return ResFormatter.getString(R.string.card_guard);
            case "witch":
                return ResFormatter.getString(R.string.card_witch);
            case "werewolf_king":
                return ResFormatter.getString(R.string.card_werewolf_king);
            case "werewolf":
                return ResFormatter.getString(R.string.card_wolf);
            case "demon":
                return ResFormatter.getString(R.string.werewolf_role_card_demon);
            // "check" and "seer" are separate keys with separate strings: card_check and
            // card_checker.
            case "check":
                return ResFormatter.getString(R.string.card_check);
            case "seer": // 预言家
                return ResFormatter.getString(R.string.card_checker);
            case "cupid":
                return ResFormatter.getString(R.string.card_cupid);
            case "magician": //魔术师
                return ResFormatter.getString(R.string.werewolf_role_card_magican);
            case "black_werewolf_king":
                return ResFormatter.getString(R.string.werewolf_role_card_black_wolf_king);
            // "append_time" takes its name from card_delay_time, matching the delay drawable in
            // getCardImage.
            case "append_time":
                return ResFormatter.getString(R.string.card_delay_time);
        }
    }
}
