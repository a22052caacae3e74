package cybemex.project.hig.bounty.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game2.RequestCallback
import app.game2.RequestTask
import com.R
import com.cybemex.lib_datasource.GlobalUserState
import com.garteria.ToastUtils
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.hig.bounty.adapter.BountyResultsAdapter
import cybemex.project.hig.bounty.manager.bean.RecordBean
import cybemex.project.hig.championships.action.TournamentResultsDetailBean
import json.GsonParser
import org.json.JSONObject

/**
 * An ended tournament's results (a tap on an ended row of the bounty square): its record from the
 * server, shown as its final standings, one row a player in the record's final rank.
 */
class BountyResultsDetailActivity : SafeActivity() {
    companion object {
        private const val TOURNAMENT_ID = "tournament_id"

        fun start(context: Context, tournamentId: String?) {
            val intent = Intent(context, BountyResultsDetailActivity::class.java)
            intent.putExtra(TOURNAMENT_ID, tournamentId)
            context.startActivity(intent)
        }
    }

    private val adapter = BountyResultsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bounty_square)
        findViewById<TextView>(R.id.ltv_title)?.setText(R.string.str_bounty_final_standings)
        findViewById<android.view.View>(R.id.iv_back)?.setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_bounty_events)!!
        list.layoutManager = WrapContentLinearLayoutManager(this)
        list.adapter = adapter
        val body = JSONObject().put(TOURNAMENT_ID, intent.getStringExtra(TOURNAMENT_ID))
        RequestTask.builder().useGet(false).path("/tournament/record").body(body)
            .token(GlobalUserState.getGlobalState().getToken()).callback(object : RequestCallback {
                override fun onSuccess(data: String?) {
                    val bean = GsonParser.fromJson2(data, RecordBean::class.java)
                    runOnUiThread { showStandings(bean) }
                }

                override fun onFailed(code: Int, error: String?) {
                    runOnUiThread { ToastUtils.showToast(error) }
                }

                override fun onError(e: Exception?) {
                    runOnUiThread { ToastUtils.showToastRes(R.string.network_is_unavailable) }
                }
            }).build().execute()
    }

    private fun showStandings(bean: RecordBean?) {
        val rows = ArrayList<TournamentResultsDetailBean>()
        bean?.record?.info?.result?.final_rank?.forEachIndexed { index, userId ->
            val user = bean.userInfos?.firstOrNull { TextUtils.equals(it.id, userId) }
            rows.add(TournamentResultsDetailBean("${index + 1}. ${user?.name ?: userId}"))
        }
        adapter.setNewData(rows)
    }

    override fun onActivityWindowInitFinish() {
    }
}
