package cybemex.project.common.exhibition.gift.wall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.exhibition.gift.wall.model.GiftWallConfig
import cybemex.project.common.tool.GsonUtils

/**
 * One gift wall card, opened from the card list: its name, description and each of its gifts
 * the user has, with how many.
 */
class GiftWallCardInfoActivity : SafeActivity() {

    companion object {
        private const val CARD = "gift_wall_card"
        private const val USER_ID = "gift_wall_user_id"

        fun start(context: Context?, card: GiftWallConfig.CardConfig, userId: String?) {
            if (context == null) return
            val intent = Intent(context, GiftWallCardInfoActivity::class.java)
            intent.putExtra(CARD, GsonUtils.toJson(card))
            intent.putExtra(USER_ID, userId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val card = GsonUtils.fromJson(intent.getStringExtra(CARD), GiftWallConfig.CardConfig::class.java)
        val list = ListView(this)
        setContentView(list)
        val rows = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = rows
        if (card == null) return
        rows.add(card.getName() ?: "")
        card.desc?.let { rows.add(it) }
        card.collected?.filter { it.bgLevel != -1 }?.forEach {
            rows.add("${it.name}  x${it.count}")
        }
    }
}
