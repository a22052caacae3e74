package cybemex.project.hig.bounty.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.game2.RequestCallback
import app.game2.RequestTask
import com.R
import com.cybemex.lib_datasource.GlobalUserState
import com.garteria.ToastUtils
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.hig.bounty.adapter.BountyEventsCurrenAdapter
import cybemex.project.hig.bounty.manager.bean.TournamentBean
import json.GsonParser
import org.json.JSONObject

/**
 * The bounty square (JS ACTION_OPEN_CHAMPIONSHIP_HALL, a tournament sign-up message): the current
 * tournaments from the server, one row each (BountyEventsCurrenAdapter, whose taps sign up, open
 * the rules or the results, or enter a running tournament's room). Opened for one tournament, the
 * list is scrolled to it.
 */
class BountySquareActivity : SafeActivity() {
    companion object {
        private const val TOURNAMENT_ID = "tournament_id"

        fun launch(context: Context) {
            launch(context, null)
        }

        fun launch(context: Context, tournamentId: String?) {
            val intent = Intent(context, BountySquareActivity::class.java)
            intent.putExtra(TOURNAMENT_ID, tournamentId)
            context.startActivity(intent)
        }
    }

    private lateinit var list: RecyclerView

    // A tournament whose checked state is none the rows handle may be gone: the list is asked again.
    private val adapter = BountyEventsCurrenAdapter { loadTournaments() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bounty_square)
        findViewById<android.view.View>(R.id.iv_back)?.setOnClickListener { finish() }
        list = findViewById(R.id.rv_bounty_events)!!
        list.layoutManager = WrapContentLinearLayoutManager(this)
        list.adapter = adapter
        loadTournaments()
    }

    private fun loadTournaments() {
        RequestTask.builder().useGet(false).path("/tournament/list").body(JSONObject())
            .token(GlobalUserState.getGlobalState().getToken()).callback(object : RequestCallback {
                override fun onSuccess(data: String?) {
                    val bean = GsonParser.fromJson2(data, TournamentBean::class.java)
                    runOnUiThread { showTournaments(bean?.list ?: arrayListOf()) }
                }

                override fun onFailed(code: Int, error: String?) {
                    runOnUiThread { ToastUtils.showToast(error) }
                }

                override fun onError(e: Exception?) {
                    runOnUiThread { ToastUtils.showToastRes(R.string.network_is_unavailable) }
                }
            }).build().execute()
    }

    private fun showTournaments(tournaments: List<TournamentBean.TournamentItem>) {
        if (isFinishing) {
            return
        }
        adapter.setNewData(tournaments)
        val tournamentId = intent.getStringExtra(TOURNAMENT_ID)
        val index = tournaments.indexOfFirst { TextUtils.equals(it.id, tournamentId) }
        if (!TextUtils.isEmpty(tournamentId) && index >= 0) {
            list.scrollToPosition(index)
        }
    }

    override fun onActivityWindowInitFinish() {
    }
}
