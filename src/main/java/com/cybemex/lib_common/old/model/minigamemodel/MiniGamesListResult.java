/*
 * Wraps the list of available games, held as MiniGameItem entries.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class MiniGamesListResult implements ActionModel {

    public ArrayList<MiniGameItem> games;

}
