/*
 * Shows an edit screen for a family's broadcast description, prefilled with the current text, plus
 * a checkbox whose state goes with each save. The back arrow compares the edited text with the
 * last saved value, then either leaves or shows a confirmation dialog. Saving can start from the
 * save button or from a FamilyInfoEvent. It sends the text to the server and, on success, stores
 * it locally, notifies listeners and closes. onCreate registers with EventBus and onDestroy
 * unregisters, so the two calls must stay paired.
 */
package com.cybemex.family

import android.app.Activity
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cybemex.family.dialog.FamilyBroadCastBackDialog
import g9.StringUtils
import cybemex.project.common.manager.ApiRequestManager
import cybemex.project.common.union.UnifiedBridgeHelper
import cybemex.project.common.utils.MessageUtils
import cybemex.project.view.NativeDecorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import s1.FamilyEvents
import com.garteria.ToastUtils
import app.toolkit.RxToolKit

class FamilyBroadCastEditView(
        context: Activity,
        private var familyDes: String?
) : NativeDecorView(context) {
    private lateinit var saveView: TextView

    private lateinit var backView: ImageView

    private lateinit var editText: EditText

    private lateinit var squareCheckBox: CheckBox

    val TAG: String = "FamilyBroadCastEditView"

    override fun onCreate() {
        setContentView(R.layout.family_broadcast_edit_info_view)
        EventBus.getDefault().register(this)
        initViews()
    }

    /**
     * Sent as 1 when true and 0 when false. Only the checkbox listener changes it, so it stays
     * true until the user toggles the box.
     */
    private var toSquare = true

    private var activity: Activity = context

    private fun initViews() {
        backView = findViewById(R.id.iv_back)
        saveView = findViewById(R.id.save)
        editText = findViewById(R.id.family_topic_content)
        squareCheckBox = findViewById(R.id.checkbox)

        editText.setText(familyDes)
        squareCheckBox.setOnCheckedChangeListener { _, isChecked ->
            toSquare = isChecked
        }
        backView.setOnClickListener {
            val desText = editText.text.toString()
            // If familyDes is null, the field shows "" and "" does not equal null, so pressing
            // back opens the dialog even when nothing was typed.
            if (TextUtils.equals(desText, familyDes)) {
                activity.onBackPressed()
            } else {
                FamilyBroadCastBackDialog(activity).show()
            }
        }
        saveView.setOnClickListener {
            saveDescription()
        }
    }

    private fun saveDescription() {
        val desText = editText.text.toString()
        // Empty text is dropped silently, with no toast and no request.
        if (!StringUtils.isNotEmpty(desText)) return
        if (TextUtils.equals(desText, familyDes)) {
            ToastUtils.show(MessageUtils.getString(R.string.string_family_broadcast_no_change))
            return
        }
        // The result handling is posted through uiHandler so the toasts, events and navigation run
        // on that handler's thread.
        ApiRequestManager.updateFamilyDes(desText, if (toSquare) 1 else 0) { _, e ->
            uiHandler.post {
                if (e == null) {
                    // Keeping the saved text here means later back presses and saves compare
                    // against what the server now holds.
                    this.familyDes = desText
                    ToastUtils.show(MessageUtils.getString(R.string.string_action_success))
                    UnifiedBridgeHelper.sendSaveFamilyInfoToRn()
                    RxToolKit.post(FamilyEvents.FamilyListChangedEvent())
                    activity.onBackPressed()
                } else {
                    ToastUtils.show(e.message)
                }
            }
        }
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun onBack() {
        activity.onBackPressed()
    }


    /**
     * Every FamilyInfoEvent runs the same empty and unchanged checks as a press of the save
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEvents.FamilyInfoEvent) {
        saveDescription()
    }
}
