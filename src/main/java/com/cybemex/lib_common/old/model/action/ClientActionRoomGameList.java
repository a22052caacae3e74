/*
 * Holds the current room game state, a dialog flag and a game-state list that starts as an
 * immutable empty list, so assign a new list instead of adding to it.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.Collections;
import java.util.List;

public class ClientActionRoomGameList {
    public ClientActionRoomGameState curGameState;

    public boolean showDialog;

    public List<ClientActionRoomGameState> datas = Collections.emptyList();

    public ClientActionRoomGameList() {

    }
}
