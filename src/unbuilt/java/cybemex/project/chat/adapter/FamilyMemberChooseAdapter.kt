/*
 * Binds FamilyMemberInfo items into layout_family_member_choose_item rows. Each row shows a level
 * line, a head image with sex, a nickname with VIP colour and name effect, and a title badge. The
 * badge text comes from StringUtils.getFamilyTitle. Its visibility is chosen by comparing that
 * text with the localized slave string, while its background is chosen from the raw title code, so
 * the two checks read different inputs.
 */
package cybemex.project.chat.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import utils.StringUtils

import com.cybemex.lib_common.old.family.model.FamilyMemberInfo
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.view.UserHeadView
import com.cybemex.lib_common.old.view.VipNameView
import cybemex.project.optimize.AppLifecycleDataStore

/**
 * 群消息 - 选择群成员适配器
 */
class FamilyMemberChooseAdapter(mFamilyId: String) : BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder>(R.layout.layout_family_member_choose_item) {

    var mFamilyId: String = mFamilyId


    override fun convert(helper: BaseViewHolder, familyInfo: FamilyMemberInfo?) {
        val headView = helper.getView<View>(R.id.item_member_head)
        val nameView = helper.getView<View>(R.id.item_member_name)
        val positionView = helper.getView<View>(R.id.item_member_position)
        // A null item skips all binding, so a recycled row keeps whatever its views showed before.
        familyInfo?.let {
            helper.setText(R.id.item_member_lv, MessageUtils.getString(R.string.dialog_user_detail_user_level, it.game.level.toString()))
            (headView as UserHeadView).setUserSex(it.sex)
            headView.setUserHeadImageUrl(it.image)
            // The same name view is cast to both TextView and VipNameView, so the layout view must
            // be a VipNameView that is also a TextView. The nickname is set first, then the VIP
            // styling uses color_222222 as its colour.
            AppLifecycleDataStore.setNickName((nameView as TextView), it.id, it.name)
            (nameView as VipNameView).handleVipInfo(it.vipInfo, ContextCompat.getColor((nameView as VipNameView).context, R.color.color_222222))
            nameView.setNameEffect(it.name_effect)
            val title = StringUtils.getFamilyTitle(it.title)
            (positionView as TextView).text = title

            // The badge is hidden only when its localized text equals the slave string; every
            // other title text leaves it visible.
            if (TextUtils.equals(title, MessageUtils.getString(R.string.string_family_members_slave))) {
                positionView.visibility = View.GONE
            } else {
                positionView.visibility = View.VISIBLE
            }

            // The background is picked from the raw code "owner", "deputy", "elder" or "elite",
            // and any other code, including null, gets the slave background.
            if (TextUtils.equals(it.title, "owner")) {
                //族长
                positionView.setBackgroundResource(R.drawable.drawable_family_boss_text_bg)
            } else if (TextUtils.equals(it.title, "deputy")) {
                //族长副手
                positionView.setBackgroundResource(R.drawable.drawable_family_deputy_text_bg)
            } else if (TextUtils.equals(it.title, "elder")) {
                //长老
                positionView.setBackgroundResource(R.drawable.drawable_family_elder_text_bg)
            } else if (TextUtils.equals(it.title, "elite")) {
                //精英
                positionView.setBackgroundResource(R.drawable.drawable_family_elite_text_bg)
            } else {
                //奴隶
                positionView.setBackgroundResource(R.drawable.drawable_family_slave_text_bg)
            }
        }
    }
}
