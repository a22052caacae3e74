/*
 * Stand-in for the views that the Kotlin Android Extensions compiler plugin (not served, and not
 * run by this build) makes for the layout activity_room_message: one property a view id, looked up
 * on the activity.
 */
package kotlinx.android.synthetic.main.activity_room_message

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.norlevik.R

val Activity.cl_root: View get() = findViewById<View>(R.id.cl_root)!!
val Activity.btn_friend_msg: Button get() = findViewById<Button>(R.id.btn_friend_msg)!!
val Activity.btn_room_msg: Button get() = findViewById<Button>(R.id.btn_room_msg)!!
val Activity.vp_message: ViewPager2 get() = findViewById<ViewPager2>(R.id.vp_message)!!
