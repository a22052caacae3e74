/*
 * Shows a dialog that lists the gift panel tabs and lets the user reorder them by dragging. Tabs
 * come from EffectsManager, or from a fixed set of four when that list is empty. Each tab's
 * position comes from an integer stored in PlayModeStore under "exhibitions_type_sort" plus the
 * tab's type. The drag callback and the adapter share one list, so each move rewrites that list
 * directly. Save writes every tab's new index back to the store and posts GiftPanelRefresh before
 * closing, while cancel closes without writing anything.
 */
package cybemex.project.common.exhibition.sort

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.mirezo.CollectionUtils

import java.util.Collections

import cybemex.project.common.dialog.BaseDialogFragment
import com.cybemex.lib_common.old.effect.EffectsManager
import cybemex.project.common.exhibition.ExhibitionTab
import cybemex.project.common.exhibition.gift.GiftEvent
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager

import org.greenrobot.eventbus.EventBus

import storage.PlayModeStore

class SortDialogFragment : BaseDialogFragment {

    /**
     * Theme resource passed to the constructor, which also forwards it to BaseDialogFragment.
     */
    private val mThemeResId: Int
    private val mGravity: Int

    constructor(themeResId: Int, gravity: Int) : super() {
        mThemeResId = themeResId
        mGravity = gravity
    }

    override fun getThemeResId(): Int = mThemeResId

    override fun getGravity(): Int = mGravity

    /**
     * The no-argument form uses ActionSheetDialogStyle, centered.
     */
    constructor() : this(R.style.ActionSheetDialogStyle, Gravity.CENTER)

    companion object {
        const val TAG = "SortDialogFragment"

        fun newInstance(themeResId: Int, gravity: Int): SortDialogFragment {
            return SortDialogFragment(themeResId, gravity)
        }
    }


    /**
     * Keeps only enabled tabs, builds each with its stored order value, then sorts the list so the
     * dialog opens in the last saved order.
     */
    private fun buildItems(): ArrayList<ExhibitionTab> {
        val tempTabs = EffectsManager.queryGiftTabList()
        val exhibitionTabs: ArrayList<ExhibitionTab>
        if (CollectionUtils.isEmpty(tempTabs)) {
            exhibitionTabs = buildDefaultItems()
        } else {
            exhibitionTabs = ArrayList()
            tempTabs?.forEach {
                if (it.enabled) {
                    val order = PlayModeStore.getInstance().getInt("exhibitions_type_sort${it.cat_type}")
                    exhibitionTabs.add(ExhibitionTab(it.cat_type, it.name, order))
                }
            }
        }
        // Sorts ascending by stored order; sortWith on a list is stable, so tabs with equal values
        // keep their query order.
        exhibitionTabs.sortWith { o1: ExhibitionTab, o2: ExhibitionTab -> o1.order - o2.order }
        return exhibitionTabs
    }

    /**
     * Fallback tabs are added as normal, VIP, prop and card with types 1, 3, 2 and 4, and the
     * stored orders then re-sort them.
     */
    private fun buildDefaultItems(): ArrayList<ExhibitionTab> {
        val lists = ArrayList<ExhibitionTab>()
        lists.add(ExhibitionTab(1, getString(R.string.string_gift_tab_normal), PlayModeStore.getInstance().getInt("exhibitions_type_sort1")))
        lists.add(ExhibitionTab(3, getString(R.string.string_gift_tab_vip), PlayModeStore.getInstance().getInt("exhibitions_type_sort3")))
        lists.add(ExhibitionTab(2, getString(R.string.str_prop), PlayModeStore.getInstance().getInt("exhibitions_type_sort2")))
        lists.add(ExhibitionTab(4, getString(R.string.string_gift_tab_card), PlayModeStore.getInstance().getInt("exhibitions_type_sort4")))
        return lists
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_fragment_sort
    }

    override fun initView() {
        val view = requireView()
        var rvSort = view.findViewById<RecyclerView>(R.id.rv_sort)!!
        var ltvCancel = view.findViewById<TextView>(R.id.ltv_cancel)!!
        var ltvSave = view.findViewById<TextView>(R.id.ltv_save)!!
        val tabTabs = buildItems()
        val sortAdapter = SortAdapter(tabTabs)
        val sortCallBack = object : SortCallBack(
            ItemTouchHelper.UP.or(ItemTouchHelper.DOWN).or(ItemTouchHelper.LEFT).or(ItemTouchHelper.RIGHT), 0
        ) {
            // Every time ItemTouchHelper asks for an animation duration, all rows are rebound
            // before the default duration is returned.
            override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
                sortAdapter.notifyDataSetChanged()
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                // 不能拖至头部
                if (toPosition == 0) {
                    // Position 0 is refused as a drop target, so dragging can never move another
                    // tab into first place.
                    return false
                }
                // 更新item在数据源的位置
                if (fromPosition < toPosition) {
                    // Adjacent swaps shift the rows in between by one: moving from 1 to 3 swaps
                    // (1,2) then (2,3), which leaves the dragged tab at 3 and the former rows 2
                    // and 3 at 1 and 2.
                    for (i in fromPosition until toPosition) {
                        Collections.swap(tabTabs, i, i + 1)
                    }
                } else {
                    // This is the mirror walk: moving from 3 to 1 swaps (2,3) then (1,2).
                    for (i in fromPosition - 1 downTo toPosition) {
                        Collections.swap(tabTabs, i, i + 1)
                    }
                }
                // 通知RecyclerView移动item
                sortAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }
        }
        val itemTouchHelper = ItemTouchHelper(sortCallBack)
        // Dragging begins only when the adapter invokes this listener with a row's holder.
        sortAdapter.setOnStartDragListener {
            itemTouchHelper.startDrag(it)
        }
        rvSort?.apply {
            layoutManager = WrapContentGridLayoutManager(mContext, 1, WrapContentGridLayoutManager.VERTICAL, false)
        }
        itemTouchHelper.attachToRecyclerView(rvSort)
        rvSort.adapter = sortAdapter
        // Each tab's stored value becomes its current index, so a tab dragged to the third row
        // saves 2. Tabs not listed, such as disabled ones, keep their earlier values.
        ltvSave.setOnClickListener { v: View ->
            sortAdapter.getData().forEachIndexed { index, exhibitionTab ->
                PlayModeStore.getInstance().putInt("exhibitions_type_sort${exhibitionTab.type}", index)
            }
            // Posted only after every value has been written, just before the dialog closes.
            EventBus.getDefault().post(GiftEvent.GiftPanelRefresh())
            dismiss()
        }
        ltvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun release() {
    }
}
