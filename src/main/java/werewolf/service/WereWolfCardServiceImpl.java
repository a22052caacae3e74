/*
 * Answers card queries for the game's role cards, keyed by the card's type string. Fourteen
 * built-in types, werewolf through check, are handled inline: each counts as unlocked and maps to
 * a fixed mipmap image and to a localized name from WereWolfMessages.getString2. Any other type is
 * passed to WereWolfManifestHelper, which decides whether it is unlocked and supplies its name.
 * getCardLevel has no such fallback and returns 0 for it. The class is registered with ARouter
 * under /werewolf/card_service, and init only logs.
 */
package werewolf.service;

import game.message.WereWolfMessages;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.service.IWereWolfCardService;

import app.werewolf.WereWolfManifestHelper;

@Route(path = "/werewolf/card_service")
public class WereWolfCardServiceImpl implements IWereWolfCardService {
    public static final String TAG = "WereWolfCardServiceImpl";

    @Override
    public boolean isCardUnlocked(String type) {
        // A null or empty type is never unlocked. This check also keeps null out of the switch
        // below, where it would throw NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        switch (type) {
            case "werewolf":
            case "werewolf_king":
            case "seer":
            case "witch":
            case "hunter":
            case "guard":
            case "people":
            case "append_time":
            case "knight":
            case "magician":
            case "black_werewolf_king":
            case "demon":
            case "cupid":
            case "check":
                return true;
            default:
                // Types outside the built-in set are unlocked only if WereWolfManifestHelper
                // recognises them as manifest items.
                return WereWolfManifestHelper.INSTANCE.isManifestItem(type);
        }
    }

    @Override
    public int getCardLevel(String type) {
        // The result is the mipmap resource id of the card image. It stays 0 for any type not
        // listed here, e.g. a type known only to the manifest.
        int mRole = 0;
        // type must be non-null: a switch on a null String throws NullPointerException, and unlike
        // isCardUnlocked there is no empty check before it.
        switch (type) {
            case "werewolf":
                mRole = R.mipmap.room_card_werewolf;
                break;
            case "werewolf_king":
                mRole = R.mipmap.room_card_werewolf_king;
                break;
            case "witch":
                mRole = R.mipmap.room_card_witch;
                break;
            case "seer":
                mRole = R.mipmap.room_card_seer;
                break;
            case "hunter":
                mRole = R.mipmap.room_card_hunter;
                break;
            case "guard":
                mRole = R.mipmap.room_card_guard;
                break;
            case "people":
                mRole = R.mipmap.room_card_people;
                break;
            case "append_time":
                mRole = R.mipmap.room_card_delay;
                break;
            case "knight":
                mRole = R.mipmap.room_card_knight;
                break;
            case "magician":
                mRole = R.mipmap.room_card_magician;
                break;
            case "black_werewolf_king":
                mRole = R.mipmap.room_card_black_werewolf_king;
                break;
            case "demon":
                mRole = R.mipmap.room_card_demon;
                break;
            case "cupid":
                mRole = R.mipmap.room_card_cupid;
                break;
            case "check":
                mRole = R.mipmap.room_card_check;
            default:
                break;
        }
        return mRole;
    }

    @Override
    public String getCardName(String type) {
        String name = null;
        // Same non-null requirement as getCardLevel. Built-in names come from string resources
        // through WereWolfMessages.getString2.
        switch (type) {
            case "werewolf":
                name = WereWolfMessages.getString2(R.string.card_wolf);
                break;
            case "werewolf_king":
                name = WereWolfMessages.getString2(R.string.card_werewolf_king);
                break;
            case "seer":
                name = WereWolfMessages.getString2(R.string.card_checker);
                break;
            case "witch":
                name = WereWolfMessages.getString2(R.string.card_witch);
                break;
            case "hunter":
                name = WereWolfMessages.getString2(R.string.card_hunter);
                break;

            case "guard":
                name = WereWolfMessages.getString2(R.string.card_guard);
                break;
            case "people":
                name = WereWolfMessages.getString2(R.string.card_people);
                break;
            case "append_time":
                name = WereWolfMessages.getString2(R.string.card_delay_time);
                break;
            case "knight":
                name = WereWolfMessages.getString2(R.string.werewolf_role_card_knight);
                break;
            case "magician":
                name = WereWolfMessages.getString2(R.string.werewolf_role_card_magican);
                break;
            case "black_werewolf_king":
                name = WereWolfMessages.getString2(R.string.werewolf_role_card_black_wolf_king);
                break;
            case "demon":
                name = WereWolfMessages.getString2(R.string.werewolf_role_card_demon);
                break;
            case "cupid":
                name = WereWolfMessages.getString2(R.string.card_cupid);
                break;
            case "check":
                name = WereWolfMessages.getString2(R.string.card_check);
                break;
            default:
                // Any other type, whether from the manifest or unknown, takes whatever name
                // WereWolfManifestHelper gives it.
                name = WereWolfManifestHelper.INSTANCE.getCardName(type);
                break;
        }
        return name;
    }

    @Override
    public void init(Context context) {
        // Nothing to set up; the call only logs.
        Log.i(TAG, "init: ");
    }
}
