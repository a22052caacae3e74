package cybemex.relationship

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView

import cybemex.project.common.activity.SafeActivity
import cybemex.project.guard.event.UserIdsListBean
import cybemex.relationship.api.RelationshipApi
import cybemex.relationship.dailogfragment.RelationshipTaskDailogFragment

/**
 * A user's relationships (intimacies), opened from JS (ACTION_OPEN_NEXUS_LIST): one line a
 * relationship (the other user, the relation, its level); a tap opens that relationship's tasks.
 */
class IntimaciesListActivity : SafeActivity() {

    companion object {
        private const val USER_ID = "intimacies_user_id"

        fun start(context: Context, userId: String?) {
            val intent = Intent(context, IntimaciesListActivity::class.java)
            intent.putExtra(USER_ID, userId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val items = ArrayList<UserIdsListBean.UserIdsListBeanListItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        list.id = R.id.lv_intimacies
        setContentView(list)
        val rows = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = rows
        list.setOnItemClickListener { _, _, position, _ ->
            val item = items[position]
            RelationshipTaskDailogFragment.newInstance(item.id, R.style.Dialog_ImmersiveFullScreen, Gravity.BOTTOM, item.relation?.type)
                    .showSafe(supportFragmentManager, RelationshipTaskDailogFragment.TAG)
        }
        RelationshipApi.getIntimacies(intent.getStringExtra(USER_ID)) { result, e ->
            runOnUiThread {
                if (e != null || result?.datas == null) return@runOnUiThread
                items.addAll(result.datas)
                items.forEach { rows.add("${it.name}  ${it.relation?.type ?: ""}  Lv${it.level ?: 0}") }
            }
        }
    }
}
