/*
 * Loads the small-game catalogue once, from the bundled small_game_local_en.json asset, and serves
 * it as a list or through a lookup by type. GsonParser parses it into a SmallGameManiFest. destroy
 * drops the parsed data, after which the list and any lookup return null.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.text.TextUtils;

import lifecycle.Destroyable;
import app.util2.FileUtils2;
import json.GsonParser;

import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;

import java.util.List;

public class SmallGameListManager implements Destroyable {

    private static final String TAG = "SmallGameListManager";

    private SmallGameManiFest mSmallGame;

    public SmallGameListManager(Context context) {
        String smallGameJson = "";
        try {
            // A missing or unreadable asset is only logged, and parsing is attempted anyway.
            smallGameJson = FileUtils2.readStream(context.getAssets().open("small_game_local_en.json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSmallGame = GsonParser.fromJson2(smallGameJson, SmallGameManiFest.class);
    }

    private void handleCoin() {
        if (mSmallGame == null || mSmallGame.data.isEmpty()) {
            return;
        }
        // Only the first entry of type coins is changed, with its thumbnail and url set to fixed
        // asset names.
        for (SmallGameManiFest.SmallGame game : mSmallGame.data) {
            if (TextUtils.equals(game.type, "coins")) {
                game.thumbnail = "ico_voice_game_coin_en";
                game.url = "gif/game/coin_en.gif";
                break;
            }
        }
    }

    private void removeByType(String type) {
        if (mSmallGame == null || mSmallGame.data.isEmpty()) {
            return;
        }
        SmallGameManiFest.SmallGame remove = null;
        // Removes only the first entry whose type matches.
        for (SmallGameManiFest.SmallGame game : mSmallGame.data) {
            if (TextUtils.equals(type, game.type)) {
                remove = game;
                break;
            }
        }
        mSmallGame.data.remove(remove);
    }

    /**
     * Returns the parsed list itself, so a caller's changes show up in later find calls.
     */
    public List<SmallGameManiFest.SmallGame> getSmallGameList() {
        if (mSmallGame != null) {
            return mSmallGame.data;
        }
        return null;
    }

    /**
     * A linear search for the first game whose type equals the argument. It returns null when
     * nothing was parsed, after destroy, or when no type matches.
     */
    public SmallGameManiFest.SmallGame find(String type) {
        List<SmallGameManiFest.SmallGame> list = getSmallGameList();
        if (list == null) {
            return null;
        }
        for (SmallGameManiFest.SmallGame game : list) {
            if (TextUtils.equals(game.type, type)) {
                return game;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        mSmallGame = null;
    }
}
