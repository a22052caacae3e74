/*
 * Shows a centered, full-width, cancelable dialog that lists the task gifts for the given ids in a
 * vertical list. Construction sets up the window first and then the view. Building the view also
 * starts the gift request. When the request succeeds, the list's adapter is replaced inside
 * runSafely with one built from the returned list. The back key, a tap outside, or the confirm
 * button dismisses it.
 */
package cybemex.relationship.dailogfragment

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.relationship.R
import cybemex.relationship.adapter.TaskGiftAdapter
import cybemex.relationship.api.RelationshipApi

/**
 * ids is passed unchanged to RelationshipApi.getTaskGifts each time the view is built.
 */
class GiftButtonDailog(mContext: Context, private var ids: String) : SafeDialog(mContext) {

    private val mContext = mContext
    private var rvSelectPerson: RecyclerView? = null

    init {
        //初始化窗口
        initWindow()
        ///初始化视图
        initView()

    }


    /**
     * 初始化窗口
     */
    private fun initWindow() {
        window?.setGravity(Gravity.CENTER)
        // The width change only takes effect once attr is assigned back to the window below.
        val attr = window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = attr

    }


    /**
     * 刷新页面数据
     */
    private fun updatePageData() {
        // A reply with an error leaves the list without an adapter; a null bean or null list also
        // sets the adapter to null.
        RelationshipApi.getTaskGifts(ids) { bean, error ->
            if (error == null) {
                runSafely {
                    rvSelectPerson?.adapter = bean?.list?.let { TaskGiftAdapter(it) }
                }
            }

        }
    }

    /**
     * 初始化视图
     */
    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_button, null)
        setContentView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // Only the back key is consumed and dismisses the dialog; every other key returns false
        // and passes through.
        view.setOnKeyListener({ _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && run{
                dismiss()
                true
            }
        })
        setContentView(view)
        val btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)
        rvSelectPerson = view.findViewById(R.id.rv_select_person)
        btnConfirm?.setOnClickListener {
            dismiss()
        }

        rvSelectPerson?.apply {
            layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        updatePageData()
    }

    override fun release() {

    }

}
