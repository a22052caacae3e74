/*
 * The spy room's state shared by its data source, dialogs and screen: the room's title, password and
 * background, the master's seat, the game's settings (spy count, guess word, ghost, cut-in) and
 * the running game (gaming, the speaker, the round, the words, the time of the start and the vote).
 * No file held it; written from its callers.
 */
package cybemex.project.spyroom

object SpyRoomConfig {
    var roomId: String = ""
    var title: String = ""
    var password: String = ""
    var background: String = ""
    var masterPosition: Int = -1
    /** The room's seats: the counts of the good side start from it. */
    var maxChair: Int = 8
    var gaming: Boolean = false
    var configing: Boolean = false
    var configed: Boolean = false
    var canInsertMic: Boolean = false
    var canGuessWord: Boolean = false
    var moreSpy: Boolean = false
    var hasGhost: Boolean = false
    var spyNumber: Int = 1
    var goodNumber: Int = 7
    var firstWord: String = ""
    var secondWord: String = ""
    /** The round (loop_index) and the speaking seat, one-based. */
    var gameLen: Int = 0
    var speechPosition: Int = 0
    var startDuration: Int = 0
    var voteDuration: Int = 0
}
