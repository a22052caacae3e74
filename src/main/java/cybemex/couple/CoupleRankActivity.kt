package cybemex.couple

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import app.couple.CoupleApi
import cybemex.project.common.activity.SafeActivity

/**
 * The couples' ranking, opened from a profile without a couple and from my couple page: one line a
 * couple with its score, from /couple/info/rank_list.
 */
class CoupleRankActivity : SafeActivity() {

    companion object {
        const val PAGE_SIZE = 50
        const val DUR_TYPE = "total"

        fun start(context: Context) {
            val intent = Intent(context, CoupleRankActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        val rows = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = rows
        CoupleApi.getRankList(0, PAGE_SIZE, DUR_TYPE) { result, e ->
            runOnUiThread {
                if (e != null || result?.datas == null) return@runOnUiThread
                result.datas.forEachIndexed { i, rank ->
                    rows.add("${i + 1}. ${rank.user_info?.name} & ${rank.target_info?.name}  ${rank.score}")
                }
            }
        }
    }
}
