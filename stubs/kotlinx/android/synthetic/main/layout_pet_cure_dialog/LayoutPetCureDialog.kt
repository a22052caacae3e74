/*
 * Stand-in for the views that the Kotlin Android Extensions compiler plugin (not served, and not
 * run by this build) makes for the layout layout_pet_cure_dialog: one property a view id, looked
 * up on the dialog.
 */
package kotlinx.android.synthetic.main.layout_pet_cure_dialog

import android.app.Dialog
import android.widget.TextView
import com.R

val Dialog.mPetCure: TextView get() = findViewById<TextView>(R.id.mPetCure)!!
val Dialog.mPetCureCancel: TextView get() = findViewById<TextView>(R.id.mPetCureCancel)!!
