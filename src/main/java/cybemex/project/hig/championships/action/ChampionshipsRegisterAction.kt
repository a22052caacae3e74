/*
 * The actions of championship rooms' game_action messages.
 */
package cybemex.project.hig.championships.action

object ChampionshipsRegisterAction {
    /** A player's game is ready (the bounty rooms' one is "tournament_round_gameready_report"). */
    @JvmStatic
    fun getGameReadyReportAction(): String = "championships_round_gameready_report"
}
