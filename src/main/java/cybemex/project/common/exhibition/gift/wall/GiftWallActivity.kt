package cybemex.project.common.exhibition.gift.wall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.R

import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.exhibition.gift.wall.model.GiftWallUserData
import cybemex.project.common.manager.ApiRequestManager

/**
 * A user's gift wall, opened from JS (ACTION_OPEN_GIFT_COLLECTION): the user's name and the
 * collection cards (GiftCardListFragment), filled from the gifts the user's info lists.
 */
class GiftWallActivity : SafeActivity() {

    companion object {
        private const val USER_DATA = "gift_wall_user"

        fun launch(context: Context, userData: GiftWallUserData) {
            val intent = Intent(context, GiftWallActivity::class.java)
            intent.putExtra(USER_DATA, userData)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        val userId = (intent.getSerializableExtra(USER_DATA) as? GiftWallUserData)?.user_id
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.textSize = 18f
        title.setPadding(24, 24, 24, 24)
        val cards = FrameLayout(this)
        cards.id = View.generateViewId()
        root.addView(title)
        root.addView(cards, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        ApiRequestManager.getUserInfo(userId) { user, e ->
            runOnUiThread {
                if (e != null || user == null || isFinishing) return@runOnUiThread
                title.text = getString(R.string.gift_wall_title, user.name)
                supportFragmentManager.beginTransaction()
                        .replace(cards.id, GiftCardListFragment(user.gift, userId))
                        .commitAllowingStateLoss()
            }
        }
    }
}
