/*
 * Binds each activity notice row with a rounded background, theme, organiser name and a nested
 * list of begin times, and adds a horizontal strip of participant avatars when the current user
 * created the activity. Ownership comes from comparing GlobalUserState's userId with
 * from_user_info.user_id, and it decides which controls show: owners get the avatar strip, dot and
 * option icon, and everyone else gets the join button. Child views listed at the end report taps
 * through BaseQuickAdapter's child click handling.
 */
package cybemex.project.notice.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.utils.MessageUtils
import cybemex.project.notice.entity.ActivityNoticeBean

class ActivityNoticeAdapter : BaseQuickAdapter<ActivityNoticeBean.DataBean.DocsBean, ActivityNoticeAdapter.ActivityNoticeViewHolder>(R.layout.item_activity_notice) {


    override fun convert(helper: ActivityNoticeViewHolder, bean: ActivityNoticeBean.DataBean.DocsBean?) {
        bean?.let {
            ImageUtils.loadRoundedUrl(bean.background ?: "", helper.getView<ImageView>(R.id.activity_bg_iv))
            helper.setText(R.id.activity_content_tv, bean.theme ?: "")
            helper.setText(R.id.from_user_name_tv, mContext.getString(R.string.from_user) + (bean.from_user_info?.name ?: ""))
            // A null begin_time binds an empty list, so a recycled row's time list is cleared
            // instead of keeping another notice's times.
            bindActivityTimes(helper.getView<RecyclerView>(R.id.activity_time_rv), bean.begin_time ?: listOf())
            //是否展示用户头像选框
            helper.setVisible(R.id.join_list_rv, TextUtils.equals(GlobalUserState.getGlobalState().userId, bean.from_user_info?.user_id ?: "") && (bean.join_list?.size
                    ?: 0) > 0)
            // join_list_rv and point_iv share one rule: they are visible only when the current
            // user created the activity and join_list has at least one entry, with a null list
            // counting as zero.
            helper.setVisible(R.id.point_iv, TextUtils.equals(GlobalUserState.getGlobalState().userId, bean.from_user_info?.user_id ?: "") && (bean.join_list?.size
                    ?: 0) > 0)
            // Avatars are rebound only here and only for a non-null list; whenever this is
            // skipped, the strip was already hidden above, so a recycled row's old avatars stay
            // out of sight.
            if (TextUtils.equals(GlobalUserState.getGlobalState().userId, bean.from_user_info?.user_id ?: "")) {
                val joinAvatarRv = helper.getView<RecyclerView>(R.id.join_list_rv)
                if (bean.join_list != null) {
                    bindJoinAvatars(joinAvatarRv, bean.join_list.map {
                        it.image
                    })
                }
            }
            //参加人数
            helper.setText(R.id.people_number_tv, MessageUtils.getString(R.string.add_activity_person_num, if ((bean.join_total ?: 0) < 0) 0 else bean.join_total
                    ?: ""))
            //是否可以删除活动
            helper.setVisible(R.id.option_iv, TextUtils.equals(GlobalUserState.getGlobalState().userId, bean.from_user_info?.user_id ?: ""))
            //显示操作
            helper.setVisible(R.id.option_group, bean.isShowOption)
            //是否可以参加活动
            helper.setVisible(R.id.add_activity_btn, !TextUtils.equals(GlobalUserState.getGlobalState().userId, bean.from_user_info?.user_id ?: ""))
            //参加活动按钮变化
            helper.setBackgroundRes(R.id.add_activity_btn, if (bean.isIs_join) R.drawable.drawable_circle_ffd840_empty else R.drawable.drawable_common_ffeb5d_8dp)
            // isIs_join switches the button as a whole: true gives the outlined background, FFD840
            // text and cancel label, and false gives the filled background, 333333 text and join
            // label.
            helper.setTextColor(R.id.add_activity_btn, ContextCompat.getColor(mContext, if (bean.isIs_join) R.color.color_FFD840 else R.color.color_333333))
            helper.setText(R.id.add_activity_btn, mContext.getString(if (bean.isIs_join) R.string.cancel_add else R.string.add_activity))
        }
        // Click ids are registered even when bean is null, so every row reports these taps
        // whatever its data.
        helper.addOnClickListener(R.id.option_iv)
                .addOnClickListener(R.id.root_cl)
                .addOnClickListener(R.id.delete_tv)
                .addOnClickListener(R.id.in_room_tv)
                .addOnClickListener(R.id.add_activity_btn)
                .addOnClickListener(R.id.join_list_v)
    }

    /**
     * A new adapter and horizontal layout manager are attached on every bind, replacing whatever a
     * recycled row held; null image entries pass through and ActivityJoinAdapter skips them.
     */
    private fun bindJoinAvatars(joinAvatarRv: RecyclerView, avatarList: List<String?>) {
        val activityJoinAdapter = ActivityJoinAdapter()
        joinAvatarRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        joinAvatarRv.adapter = activityJoinAdapter
        activityJoinAdapter.setNewData(avatarList)
    }

    /**
     * Follows the same pattern as bindJoinAvatars, but uses LinearLayoutManager's default vertical
     * orientation.
     */
    private fun bindActivityTimes(activityTimeRv: RecyclerView, timeList: List<Long>) {
        val activityTimeAdapter = ActivityTimeAdapter()
        activityTimeRv.layoutManager = LinearLayoutManager(mContext)
        activityTimeRv.adapter = activityTimeAdapter
        activityTimeAdapter.setNewData(timeList)
    }

    inner class ActivityNoticeViewHolder(view: View) : BaseViewHolder(view)
}
