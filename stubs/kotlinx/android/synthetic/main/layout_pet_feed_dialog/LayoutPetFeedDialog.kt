/*
 * Stand-in for the views that the Kotlin Android Extensions compiler plugin (not served, and not
 * run by this build) makes for the layout layout_pet_feed_dialog: one property a view id, looked
 * up on the dialog.
 */
package kotlinx.android.synthetic.main.layout_pet_feed_dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.R

val Dialog.mConfirm: TextView get() = findViewById<TextView>(R.id.mConfirm)!!
val Dialog.mCancel: TextView get() = findViewById<TextView>(R.id.mCancel)!!
val Dialog.mEditNumber: EditText get() = findViewById<EditText>(R.id.mEditNumber)!!
val Dialog.mPlus: TextView get() = findViewById<TextView>(R.id.mPlus)!!
val Dialog.mSub: TextView get() = findViewById<TextView>(R.id.mSub)!!
val Dialog.mAmount: TextView get() = findViewById<TextView>(R.id.mAmount)!!
val Dialog.mGoodPayView: View get() = findViewById<View>(R.id.mGoodPayView)!!
val Dialog.mMeatPayView: View get() = findViewById<View>(R.id.mMeatPayView)!!
val Dialog.foodBg: View get() = findViewById<View>(R.id.foodBg)!!
val Dialog.meatBg: View get() = findViewById<View>(R.id.meatBg)!!
