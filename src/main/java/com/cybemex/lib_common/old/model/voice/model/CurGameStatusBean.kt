package com.cybemex.lib_common.old.model.voice.model

/**
 * Whether a room game is being played in the room now, and that game's status icon.
 */
class CurGameStatusBean {

    var playing: Boolean = false

    var gameData: GameData? = null

    class GameData {
        var statusIcon: String? = null
    }
}
