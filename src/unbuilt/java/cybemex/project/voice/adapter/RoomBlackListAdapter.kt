/*
 * Shows a room's blocked users as a paged list. Each page is fetched from RoomBlackListApi for the
 * current roomId, and each row binds a name, an avatar and a remove button. updateBlackList can
 * also replace all rows at once, and taps on the remove button are passed to the adapter's child
 * click listeners.
 */
package cybemex.project.voice.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.R
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.garteria.ImageUtils
import app.network.ServiceFactory
import api.RoomBlackListApi
import avatar.commonHeadResource
import avatar.defaultHeadResource

import cybemex.project.common.tool.PageQuickAdapter
import cybemex.project.network.ApiListResult

/**
 * 黑名单列表
 */
class RoomBlackListAdapter(var roomId: String, var flag: Int) : PageQuickAdapter<VoiceBlackListMode, BaseViewHolder>(R.layout.item_voice_room_black_list_new) {

    override suspend fun loadData(page: Int, pageSize: Int): ApiListResult<VoiceBlackListMode>? {
        val listResult = ApiListResult<VoiceBlackListMode>()

        // roomId is read when the call is made, so changing it affects the next page that is
        // fetched.
        val response = ServiceFactory.createService(RoomBlackListApi::class.java).getRoomBlackList(roomId, page, pageSize)

        // When the response has no data, the empty result built above is returned unchanged.
        response.data?.let {
            listResult.datas = it.blockUserList
            listResult.total = it.blockUserLength
        }
        return listResult
    }

    fun updateBlackList(list: List<VoiceBlackListMode>?) {
        mData.clear()
        // A null list clears all rows.
        mData.addAll(list ?: mutableListOf())
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, mode: VoiceBlackListMode?) {
        mode?.let {
            val textView = helper.getView<TextView>(R.id.tv_black_list_name)
            AppLifecycleDataStore.instance.setUserName(textView, it.id, it.name)
            // A flag of 0 forces black names. Any other value keeps the color left by setUserName
            // or by the layout.
            if (flag == 0) {
                textView.setTextColor(Color.BLACK)
            }
            val headView = helper.getView<ImageView>(R.id.iv_black_list_user)
            // Users without an image get the common head. Otherwise the sex-specific default head
            // is passed as the fallback for the thumbnail load.
            if (!TextUtils.isEmpty(it.image)) {
                ImageUtils.loadThumbnailWithFallback(mContext, it.image, headView, it.sex.defaultHeadResource())
            } else {
                headView.setImageResource(commonHeadResource())
            }
        }
        // The remove button listener is registered even when mode is null.
        helper.addOnClickListener(R.id.btn_black_list_remove)
    }
}
