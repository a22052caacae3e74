package cybemex.project.hig.bounty.manager

import app.game2.RequestCallback
import app.game2.RequestTask
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.ApiFailedException
import com.cybemex.lib_common.old.common.exception.NetWorkException
import cybemex.project.hig.bounty.manager.bean.CheckTournamentBean
import json.GsonParser
import org.json.JSONObject

/**
 * Asks the server for the current state of one tournament (its status, whether it is full and the
 * server's message), which decides where a tap on a tournament of the bounty square goes.
 */
object TournamentChecker {

    /** The callback gets the state, or an exception when the request failed; on any thread. */
    fun check(tournamentId: String?, callback: (CheckTournamentBean?, Exception?) -> Unit) {
        val body = JSONObject().put("tournament_id", tournamentId)
        RequestTask.builder().useGet(false).path("/tournament/check").body(body)
            .token(GlobalUserState.getGlobalState().getToken()).callback(object : RequestCallback {
                override fun onSuccess(data: String?) {
                    callback(GsonParser.fromJson2(data, CheckTournamentBean::class.java), null)
                }

                override fun onFailed(code: Int, error: String?) {
                    callback(null, ApiFailedException(code, error))
                }

                override fun onError(e: Exception?) {
                    callback(null, NetWorkException())
                }
            }).build().execute()
    }
}
