/*
 * Shows the room types from the chat service's room parameters as a three-column grid in a bottom
 * dialog, and switches the room to the type that is tapped. initView calls prepareRvRoomSetting,
 * which turns each topic into a RoomTypeBean through addItem. It then checks the entry matching
 * the configured room type, or else the last room type, sorts the list by position and binds it.
 * Later taps move the check mark and send a title update over the room socket.
 */
package cybemex.project.voice.dialog

import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import android.util.Log
import com.R
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.model.voice.model.RoomTypeBean
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import androidx.recyclerview.widget.RecyclerView
import app.toolkit.ToastUtils
import cybemex.project.common.dialog.BaseDialogFragment
import cybemex.project.voice.adapter.RoomTypeSettingAdapter
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig
import app.room2.ChatManager

class RoomTypeSettingDialogFragment : BaseDialogFragment() {

    private val TAG = "RoomTypeSettingDialogFr"

    /**
     * Filled by addItem while the grid is set up, then read by the click handler for the type at
     * the tapped index.
     */
    private val mTypeList = ArrayList<RoomTypeBean>()


    override fun getLayoutId() = R.layout.dialog_fragment_room_type_setting

    override fun getThemeResId() = R.style.ActionSheetDialogStyle


    override fun initView() {
        prepareRvRoomSetting()
    }

    override fun release() {

    }

    /**
     * Only the six type strings below produce an entry, and any other topic type is dropped. Each
     * entry gets a fixed position from 0 to 5 that later sets grid order. It is checked when its
     * type equals the configured room type. A topic list that repeats a type yields duplicate
     * entries.
     */
    private fun addItem(item: Params.VoiceTopic) {
        if (TextUtils.equals(item.type, "sing")) {
            mTypeList.add(
                RoomTypeBean(
                    R.drawable.ic_room_sing,
                    item.description,
                    "sing",
                    0,
                    (LantaRenConfig.getRoomType() == "sing")
                )
            )
        }
        if (TextUtils.equals(item.type, "seek")) {
            mTypeList.add(
                RoomTypeBean(
                    R.drawable.ic_room_seek,
                    item.description,
                    "seek",
                    1,
                    (LantaRenConfig.getRoomType() == "seek")
                )
            )
        }
        if (TextUtils.equals(item.type, "love")) {
            mTypeList.add(
                RoomTypeBean(
                    R.drawable.ic_room_love,
                    item.description,
                    "love",
                    2,
                    (LantaRenConfig.getRoomType() == "love")
                )
            )
        }
        if (TextUtils.equals(item.type, "chat")) {
            mTypeList.add(
                RoomTypeBean(
                    R.drawable.ic_room_chat,
                    item.description,
                    "chat",
                    3,
                    (LantaRenConfig.getRoomType() == "chat")
                )
            )
        }
        if (TextUtils.equals(item.type, "merry")) {
            mTypeList.add(
                RoomTypeBean(
                    R.drawable.ic_room_merry,
                    item.description,
                    "merry",
                    4,
                    (LantaRenConfig.getRoomType() == "merry")
                )
            )
        }
        if (TextUtils.equals(item.type, "fate")) {
            mTypeList.add(
                RoomTypeBean(
                    R.drawable.ic_room_fate,
                    item.description,
                    "fate",
                    5,
                    (LantaRenConfig.getRoomType() == "fate")
                )
            )
        }
    }

    private fun prepareRvRoomSetting() {
        val mAdapter = RoomTypeSettingAdapter()
        // When the service or its room params are null, mTypeList stays empty and the grid shows
        // no items.
        ChatManager.instance.getService()?.getRoomParams()?.let {
            it.topics.forEach { item ->
                addItem(item)
            }
            // Yields true at the first checked bean, and false when none is checked or the list is
            // empty.
            val hasChecked = run {
                mTypeList.forEach { typeBean ->
                    if (typeBean.checked) {
                        return@run true
                    }
                }
                false
            }
            // nothing matches the current room type, fall back to the last one
            if (!hasChecked) {
                // Every bean is reassigned, so only beans whose type equals lastRoomType end up
                // checked. If none matches, nothing appears selected.
                mTypeList.forEach { bean ->
                    bean.checked = (bean.type == LantaRenDataSourceManager.getInstance().lastRoomType)
                }
            }
        }
        // Topics may arrive in any order, and sorting by position fixes the grid order: chat(3),
        // sing(0) becomes sing, chat.
        if (mTypeList.size > 1) {
            mTypeList.sortBy { it.position }
        }
        // requireView throws IllegalStateException if the fragment has no view yet.
        val rvRoomSetting = requireView().findViewById<RecyclerView>(R.id.rv_room_setting)!!
        rvRoomSetting.layoutManager = GridLayoutManager(activity, 3)
        rvRoomSetting.adapter = mAdapter
        mAdapter.setNewData(mTypeList)
        // The wedding check runs before the singing check, so during a wedding taps are ignored
        // with only a log line and no toast.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (LantaRenDataSourceManager.getInstance().isMarrying) {
                Log.d(TAG, "can not switch them when wedding")
                return@setOnItemClickListener
            }
            if (!MusicCompanyConfig.isSing) {
                // The check mark moves locally before the server replies. The callback below only
                // toasts a non-empty message and does not restore the previous selection.
                mAdapter.data.apply {
                    forEachIndexed { index, roomType ->
                        roomType.checked = index == position
                    }
                }
                mAdapter.notifyDataSetChanged()
                // Sends the current title unchanged along with the new type, which is read from
                // the sorted mTypeList at the tapped index.
                RoomSocketEngineHelper.sendUpdateTitle(
                    LantaRenConfig.getRoomTitle(),
                    mTypeList[position].type,
                    null
                ) { _, s ->
                    ToastUtils.enqueueIfNotEmpty(s)
                }
            } else {
                ToastUtils.enqueueResId(R.string.str_please_stop_sing)
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    companion object {
        private const val TAG: String = "RoomTypeSettingDialogFr"
    }
}
