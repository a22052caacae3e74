/*
 * Lets the user choose which medals to show and in what order. One request loads the saved order
 * (`sort`) and all owned medals (`origin`); these are split into a checked list and an unchecked
 * list, each shown through its own `PMAdapter`. Tapping a medal moves it to the end of the other
 * list. Long-press dragging reorders only the checked list. The finish button sends the checked
 * medals' `role_id`s, in their current order, as the new setting.
 */
package cybemex.project.common.effect.medal

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.ToastUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.cybemex.lib_tools.view.SystemBarUtils
import java.util.Collections
import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.exhibition.sort.SortCallBack
import cybemex.project.common.manager.ApiRequestManager
import com.cybemex.lib_common.old.model.UserInfoResult
import com.cybemex.lib_tools.view.LoadingDialog
import cybemex.project.common.union.UnifiedBridge
import cybemex.project.common.union.UnifiedConstant

/**
 * 个人中心的勋章设置页面
 */
class PersonalMedalActivity : SafeActivity() {

    private val tag = PersonalMedalActivity::class.java.simpleName

    private val ratio = 1.0f
    /**
     * Both adapters hold these exact list objects, so every change made here must be followed by a
     * `notify` call. The order of `checkedMedals` is what gets saved.
     */
    private val checkedMedals = arrayListOf<UserInfoResult.MedalEffect>()
    private val unCheckedMedals = arrayListOf<UserInfoResult.MedalEffect>()

    private lateinit var rvChecked: RecyclerView
    private lateinit var rvUnChecked: RecyclerView
    private lateinit var checkedAdapter: PMAdapter
    private lateinit var unCheckedAdapter: PMAdapter

    var touchHelper: ItemTouchHelper? = null

    private var loadingDialog: LoadingDialog? = null

    /** One dialog is built lazily and reused; hideLoading does nothing if it was never built. */
    private fun showLoading() {
        val dialog = loadingDialog ?: LoadingDialog.Builder(this).setCancelable(false).setShowTip(false).build()
        loadingDialog = dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBarUtils.setupWindow(window)
        SystemBarUtils.setStatusBarMode(this, true)

        setContentView(R.layout.activity_medal_personal)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener {
            finish()
        }

        // The tapped medal is removed at its current position and appended to the end of the
        // unchecked list. If that position is out of range, `removeAt` throws, and the move is
        // dropped with only a stack trace.
        checkedAdapter = PMAdapter(checkedMedals) { pos, medal ->
            try {
                unCheckedMedals.add(checkedMedals.removeAt(pos))
                afterMoveToUnChecked(pos)
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        unCheckedAdapter = PMAdapter(unCheckedMedals) { pos, medal ->
            try {
                checkedMedals.add(unCheckedMedals.removeAt(pos))
                afterMoveToChecked(pos)
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        findViewById<View>(R.id.tv_finish)!!.setOnClickListener {
            // 提交修改
            if (rvChecked.adapter == null) return@setOnClickListener
            val sb = StringBuilder()
            // Each id is followed by a comma, so ids 3 and 7 give "3,7," and an empty checked list
            // sends an empty string.
            for (effect in checkedMedals) {
                sb.append(effect.role_id)
                sb.append(",")
            }
            ApiRequestManager.saveMedalSort(sb.toString()) { s, e ->
                runOnUiThreadSafely {
                    if (e == null) {
                        ToastUtils.showToast(R.string.str_medal_success)
                        UnifiedBridge.Api().SendCommendIntoRN(UnifiedConstant.ACTION_UPDATE_USERINFO)
                        finish()
                    } else {
                        ToastUtils.showText(e.message)
                    }
                }
            }
        }

        rvChecked = findViewById(R.id.rv_checked)!!
        rvChecked.layoutManager = FlexboxLayoutManager(this)
        val sortCallBack = object : SortCallBack(15, 0) {
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            //是否可以侧滑
            override fun isItemViewSwipeEnabled(): Boolean {
                return true
            }

            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPos: Int = source.bindingAdapterPosition //得到拖动View的position
                val toPos: Int = target.bindingAdapterPosition //得到目标View的position
                // 修改数据集
                // 如果目标View的position为0不让其进行拖动
                if (toPos == 0) {
                    return false
                }
                // Adjacent swaps shift the range by one slot. For example, dragging from 1 to 3
                // swaps (1,2) and then (2,3): the dragged medal ends at 3 and the others move up.
                // Dragging from 3 to 1 swaps (2,3) and then (1,2).
                if (fromPos < toPos) {
                    for (i in fromPos until toPos) {
                        // 向下拖动时，依次与后一项交换
                        Collections.swap(checkedMedals, i, i + 1)
                    }
                } else {
                    for (i in fromPos - 1 downTo toPos) {
                        // 向上拖动时，依次与前一项交换
                        Collections.swap(checkedMedals, i, i + 1)
                    }
                }
                // 更新拖动View的position
                checkedAdapter.notifyItemMoved(fromPos, toPos)
                return true
            }
        }
        // Dragging is attached only to the checked list; the unchecked list changes only through
        // taps.
        touchHelper = ItemTouchHelper(sortCallBack)
        touchHelper?.attachToRecyclerView(rvChecked)

        rvUnChecked = findViewById(R.id.rv_un_checked)!!
        rvUnChecked.layoutManager = FlexboxLayoutManager(this)

        init()
    }

    private fun init() {
        showLoading()
        // The adapters are attached only after a successful load, so neither list shows anything
        // before that. Medals in `origin` that are not already in `sort` become unchecked, matched
        // by `contains`, which uses equality. On failure both lists stay empty, and a toast
        // appears only if an error object is present.
        ApiRequestManager.getMedalSort { bean, e ->
            runOnUiThreadSafely {
                hideLoading()
                if (bean != null) {
                    checkedMedals.addAll(bean.sort)
                    for (effect in bean.origin) {
                        if (!checkedMedals.contains(effect)) {
                            unCheckedMedals.add(effect)
                        }
                    }
                    rvChecked.adapter = checkedAdapter
                    rvUnChecked.adapter = unCheckedAdapter
                } else {
                    e?.let { ToastUtils.showText(it.message) }
                }
            }
        }
    }

    /**
     * Removal from the unchecked list can happen at any index, so that list is fully refreshed.
     * The moved medal is always last in the checked list: with 4 medals before the move,
     * `insertPos` is 4.
     */
    private fun afterMoveToChecked(pos: Int) {
        unCheckedAdapter.notifyDataSetChanged()
        val insertPos = checkedMedals.size - 1
        checkedAdapter.notifyItemInserted(insertPos)
        rvChecked.scrollToPosition(insertPos)
    }

    private fun afterMoveToUnChecked(pos: Int) {
        checkedAdapter.notifyDataSetChanged()
        val insertPos = unCheckedMedals.size - 1
        unCheckedAdapter.notifyItemInserted(insertPos)
        rvUnChecked.scrollToPosition(insertPos)
    }


    inner class PMAdapter(
        val datas: ArrayList<UserInfoResult.MedalEffect>,
        val onItemClick: (pos: Int, item: UserInfoResult.MedalEffect) -> Unit
    ) : RecyclerView.Adapter<PMVH>() {
        override fun getItemCount(): Int = datas.size

        override fun onBindViewHolder(holder: PMVH, position: Int) {
            val item = datas[position]
            holder.medalView.playMedalEffect(item, ratio, false)
            holder.medalView.setOnClickListener {
                // `layoutPosition` is read at tap time, so the index reflects any drags made since
                // this item was bound.
                onItemClick.invoke(holder.layoutPosition, item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PMVH {
            val medalView = MedalEffectView(parent.context, ratio)
            return PMVH(medalView)
        }
    }

    inner class PMVH(val medalView: MedalEffectView) : RecyclerView.ViewHolder(medalView) {
        init {
            // Holders are never recycled, so each bound medal view keeps its own playing effect.
            this.setIsRecyclable(false)
            medalView.setTextColor(Color.parseColor("#000000"))
            medalView.setTextSize(22f)
            medalView.setShimmerStart(70f)
        }
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalMedalActivity::class.java))
        }
    }
}
