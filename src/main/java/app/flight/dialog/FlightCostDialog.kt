/*
 * Shows a picker dialog where the user chooses two or four players, a gold or dim pattern, and a
 * value stepped through that pattern's list. The click handlers share mutable state: selectedCfg
 * holds the player-count config, goldList holds the active pattern's values, goldIndex holds the
 * position in that list, and isGold and personCount are the other two choices. Pressing the sure
 * button hands personCount and the cost type built by roomCost.getRoomCostType from those choices
 * to the listener, then dismisses the dialog.
 */
package app.flight.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garteria.view.DensityUtils
import com.cybemex.norlevik.bean.FlightRoomCostBean
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.support.R

import app.binding2.DialogFlightQuickStartBinding

class FlightCostDialog(mContext: Context, data: FlightRoomCostBean) : SafeDialog(mContext) {

    private val context: Context
    var roomCost: FlightRoomCostBean
    private val binding = DialogFlightQuickStartBinding.inflate(layoutInflater)
    /**
     * Starts at 2 to match the two-player config that init selects.
     */
    private var personCount = 2
    private val twoPersonCode = 2
    private val fourPersonCode = 4
    private var isGold = true
    private lateinit var selectedCfg: FlightRoomCostBean.FlyingRoomChooseCfgDTO.cash
    private lateinit var goldList: List<Int>
    /**
     * Index into goldList; the plus and minus handlers clamp it to 0..goldList.size - 1.
     */
    private var goldIndex = 0


    init {
        context = mContext
        roomCost = data
        // Before any click, the dialog uses the two-player config and its gold list.
        selectedCfg = roomCost.flyingRoomChooseCfg.twoPlayer
        goldList = selectedCfg.gold
        initWindow()
        initView()
        initListener()
    }

    fun initListener() {
        binding.personTwo.setOnClickListener {
            selectedCfg = roomCost.flyingRoomChooseCfg.twoPlayer
            selectPersonCount(twoPersonCode)
        }
        binding.personFour.setOnClickListener {
            selectedCfg = roomCost.flyingRoomChooseCfg.fourPlayer
            selectPersonCount(fourPersonCode)
        }
        binding.personPatternOne.setOnClickListener {
            isGold = true
            // Switching pattern reloads the list from the current selectedCfg and restarts at
            // index 0, so the shown value is always the first entry of the new list.
            goldList = selectedCfg.gold
            goldIndex = 0
            updateArrows(0)
            binding.ltvGold.text = goldList[0].toString()
            selectPattern(binding.personPatternOne, binding.personPatternTwo)
        }
        binding.personPatternTwo.setOnClickListener {
            isGold = false
            goldList = selectedCfg.dim
            goldIndex = 0
            updateArrows(0)
            binding.ltvGold.text = goldList[0].toString()
            selectPattern(binding.personPatternTwo, binding.personPatternOne)
        }
        binding.btnSure.setOnClickListener {
            // If no listener is set, the button only dismisses the dialog.
            listener?.onSelected(personCount, roomCost.getRoomCostType(isGold, personCount, goldIndex))
            dismiss()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.bMinus.setOnClickListener {
            // Decrements first and checks afterwards: at index 0, a press gives -1, which resets
            // to 0 and leaves the text unchanged.
            goldIndex--
            if (goldIndex >= 0) {
                binding.ltvGold.text = goldList[goldIndex].toString()
            }else{
                goldIndex = 0
            }
            updateArrows(goldIndex)
        }
        binding.bPlus.setOnClickListener {
            // With a 3-item list at index 2, a press gives 3, which fails the size check and
            // resets to 2, so the text stays on the last value.
            goldIndex++
            if (goldList.size > goldIndex) {
                binding.ltvGold.text = goldList[goldIndex].toString()
            } else {
                goldIndex = goldList.size - 1
            }
            updateArrows(goldIndex)
        }
    }

    fun initView() {
        binding.root.isFocusable = true
        binding.root.isFocusableInTouchMode = true
        // The root is made focusable above so it can receive key events; back dismisses the dialog
        // and returns true to consume the event.
        binding.root.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        setContentView(binding.root)

    }

    fun initWindow() {
        DensityUtils.dp2px(380.toFloat())
        val params = window?.attributes
        DensityUtils.getScreenWidth()
        if (params != null) {
            // Only the width is stretched to the screen; the height stays as the window already
            // defines it.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = params
    }

    fun selectPattern(selected: TextView, unselected: TextView) {
        selected.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
        selected.setBackgroundResource(en.cybemex.werewolf.R.drawable.bg_flight_setting_select)
        unselected.setTextColor(ContextCompat.getColor(getContext(), com.redpacket.R.color.color_000000))
        unselected.setBackgroundResource(en.cybemex.werewolf.R.drawable.drawable_bg_flight_setting)
        // setBackgroundResource can apply the drawable's own padding, so both views are reset to
        // zero padding after the swap.
        selected.setPadding(0, 0, 0, 0)
        unselected.setPadding(0, 0, 0, 0)
    }

    fun updateArrows(index: Int) {
        // Index 0 is checked first, so a one-item list shows the disabled minus and the enabled
        // plus.
        if (index == 0) {
            binding.bPlus.setImageResource(en.cybemex.werewolf.R.drawable.ic_fligh_add)
            binding.bMinus.setImageResource(en.cybemex.werewolf.R.drawable.ic_fligh_no_minus)
        } else if (index == goldList.size - 1) {
            binding.bMinus.setImageResource(en.cybemex.werewolf.R.drawable.ic_fligh_minus)
            binding.bPlus.setImageResource(en.cybemex.werewolf.R.drawable.ic_fligh_no_add)
        } else {

            binding.bMinus.setImageResource(en.cybemex.werewolf.R.drawable.ic_fligh_minus)
            binding.bPlus.setImageResource(en.cybemex.werewolf.R.drawable.ic_fligh_add)
        }
    }

    fun selectPersonCount(count: Int) {
        // Counts other than 2 or 4 change neither the highlight nor personCount.
        if (count == twoPersonCode) {
            selectPattern(binding.personTwo, binding.personFour)
            personCount = count
        } else if (count == fourPersonCode) {
            selectPattern(binding.personFour, binding.personTwo)
            personCount = count
        }
    }

    override fun release() {

    }

    var listener: Listener? = null

    interface Listener {
        /**
         * Called with the selected player count and the room cost type built from the chosen options.
         */
        fun onSelected(count: Int, type: String)
    }
}
