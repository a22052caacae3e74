/*
 * Shows a centered dialog that lists the user's pets and sends the chosen pet to a cure, feed or
 * friend-picker step. initView wires the close and next buttons, registers the recharge callback
 * and calls setupList. setupList binds PetListAdapter, handles each finished load by toggling the
 * empty text and relabelling the next button, and starts the first fetch. Cure and feed
 * confirmations send a request through PetModel inside lifecycleScope and, on a non-null reply,
 * refetch the list from page 0. The room id travels in the arguments bundle to
 * FriendListForPetDialog.
 */
package cybemex.project.gdx.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.Lifecycle2
import app.support3.NumberRanges
import app.toolkit.RxToolKit
import callback.ListCallback
import com.R
import com.garteria.view.DensityUtils
import kotlinx.coroutines.launch
import observe.ValueListener
import cybemex.project.common.dialog.BaseDialogFragment
import cybemex.project.common.recharge.RechargeActivity
import cybemex.project.common.utils.setOnClickListenerWithProtector
import cybemex.project.gdx.adapter.PetListAdapter
import cybemex.project.gdx.manifest.pet.api.PetModel
import cybemex.project.network.RequestBuilder
import com.cybemex.lib_common.old.model.pet.model.PetFeedEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity

class PetListForSendDialog : BaseDialogFragment() {
    companion object {
        /**
         * roomId may be null; showFriendPicker then passes an empty string instead.
         */
        fun newInstance(roomId: String?): PetListForSendDialog {
            val dialog = PetListForSendDialog()
            val bundle = Bundle()
            bundle.putString("roomId", roomId);
            dialog.arguments = bundle;
            return dialog
        }

        /**
         * Used as the fragment tag when FriendListForPetDialog is shown; it is a var, so
         * reassigning it changes that tag for every instance.
         */
        var TAG: String = "PetInfoDialog"
    }

    var model = PetModel()

    private val petListAdapter = PetListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.layout_pet_send_list_dialog
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getThemeResId(): Int {
        return R.style.DarkDialog
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.mCloseBg).setOnClickListener { dismiss() }
        // Registers a callback, created against this dialog, that opens RechargeActivity; release
        // later calls RxToolKit.publish(this).
        RxToolKit.createFromObject(this, Lifecycle2.CreatedState()::class.java).setCallback {
            RechargeActivity.Launch(context)
        }.run()
        requireView().findViewById<View>(R.id.mNext).setOnClickListenerWithProtector {
            // Without this guard, indexing an empty list on the next line would throw.
            if (petListAdapter.data.isEmpty()) {
                return@setOnClickListenerWithProtector
            }
            onPetSelected(petListAdapter.data[petListAdapter.selectedPosition()])
        }
        setupList()
    }

    // No activity left means the pet has to be cured first; within the wake range it is fed, otherwise it is sent on.
    private fun onPetSelected(item: PetInfoEntity) {
        val integer = item.active?.count
        if (integer == 0) {
            showCureDialog(item)
        } else if (integer != null && NumberRanges.span(1, item.wake?.max ?: 20).contains(integer)) {
            showFeedDialog(item)
        } else {
            showFriendPicker(item)
        }

    }

    private fun updateNextButton(item: PetInfoEntity?) {
        if (null == item) {
            return
        }
        // A null item returns early in the check above, so the button keeps its previous label.
        val integer = item.active?.count;
        // This range starts at 1, so a pet with no activity does not show the feed label.
        if (integer != null && NumberRanges.span(1, item.wake?.max ?: 20).contains(integer)) {
            requireView().findViewById<TextView>(R.id.mNext).setText(R.string.str_feed)
        } else {
            requireView().findViewById<TextView>(R.id.mNext).setText(R.string.next_step)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val attributes = window?.attributes
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The width is 90% of the screen, so a 1080 px wide screen gives a 972 px dialog; the
        // height wraps the content.
        attributes?.width = (DensityUtils.getScreenWidth() * 0.9).toInt()
        window?.attributes = attributes
        return dialog;
    }


    fun doFeed(entity: PetFeedEntity) {
        lifecycleScope.launch {
            val requestBuilder = RequestBuilder().set("pet_id", entity.pet_id)
                .set("count", entity.count.toString())
                .set("wealth_type", entity.wealth_type)
            // Only nullness of the reply is checked, so a null reply leaves the list as it was.
            val requestPetInfo = model.requestPetInfo(requestBuilder)
            if (requestPetInfo != null) {
                // Refetching from page 0 fires onLoadFinish again, which updates the empty text
                // and the button label.
                petListAdapter.startFetchDataAuto(0)
            }
        }
    }

    private fun doSave(entity: PetInfoEntity) {
        lifecycleScope.launch {
            // The cure request sends the pet's _id along with the save flag, unlike feeding, which
            // uses pet_id from the feed entity.
            val requestBuilder = RequestBuilder().set("save", "true")
                .set("pet_id", entity._id)
            val requestPetInfo = model.requestPetInfo(requestBuilder)
            if (requestPetInfo != null) {
                petListAdapter.startFetchDataAuto(0)
            }
        }
    }

    override fun release() {
        // The adapter is detached from the RecyclerView before publish is called.
        view?.findViewById<RecyclerView>(R.id.petListView)?.adapter = null

        RxToolKit.publish(this)
    }

    private fun setupList() {
        requireView().findViewById<RecyclerView>(R.id.petListView).layoutManager =
            LinearLayoutManager(context)
        petListAdapter.bindToRecyclerView(requireView().findViewById(R.id.petListView))
        petListAdapter.setLoadFinishListener(object : ListCallback<PetInfoEntity> {
            override fun onLoadFinish(data: List<PetInfoEntity>) {
                if (data.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.emptyText).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.emptyText).visibility = View.GONE
                }
                // After every load, the label follows the currently selected row. updateNextButton
                // tolerates the null that getItem may return.
                updateNextButton(petListAdapter.getItem(petListAdapter.selectedPosition()))
            }
        })
        petListAdapter.startFetchDataAuto(0)
        petListAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == petListAdapter.selectedPosition()) {
                return@setOnItemClickListener
            } else {
                petListAdapter.selectPosition(position)
                updateNextButton(petListAdapter.getItem(position))
            }
        }
    }


    private fun showFriendPicker(entity: PetInfoEntity) {
        // With no fragmentManager nothing is shown and this dialog stays open; otherwise the
        // friend dialog is shown before this one is dismissed.
        fragmentManager?.let {
            FriendListForPetDialog.newInstance(entity._id, arguments?.getString("roomId") ?: "").show(it, TAG)
            dismiss()
        }
    }

    private fun showCureDialog(item: PetInfoEntity) {
        // The cost defaults to 30 when wake is missing. The listener ignores the string it
        // receives and always saves this item.
        PetCureDialog(requireContext(), (item.wake?.save_cost ?: 30).toString(), object : ValueListener<String> {
            override fun onChange(value: String) {
                doSave(item)
            }
        }).show()
    }

    private fun showFeedDialog(entity: PetInfoEntity) {
        // With active.max 100 and count 40 this gives 60. A missing max counts as 100, and a
        // missing count counts as 0.
        val countNeedFeed = (entity.active?.max ?: 100) - (entity.active?.count ?: 0);
        // With wake.max 5 and count 3 this gives 2. With count 5, or with wake missing, the result
        // is 0 or less and is clamped to 1.
        val countToWake = ((entity.wake?.max
            ?: 0) - (entity.active?.count ?: 0))
            .let {
                if (it <= 0) {
                    return@let 1
                } else {
                    return@let it
                }
            }
        PetFeedDialog(requireContext(), countToWake, countNeedFeed, object : ValueListener<PetFeedEntity> {
            override fun onChange(value: PetFeedEntity) {
                // doFeed sends value.pet_id as "pet_id", so the selected pet's id is stored in it
                // here.
                value.pet_id = entity._id
                doFeed(value)
            }
        }).show()
    }

}
