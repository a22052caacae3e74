/*
 * Renders each two-player table as a row with both players' avatars, names and score pair. convert
 * resolves players[0] and players[1] against the list given to setUserInfos. The score line is
 * written on every bind, but avatars, names and tap handlers are bound only when both players are
 * found. setUserInfos does not refresh the list, so it should be called before rows bind.
 */
package cybemex.project.hig.bounty.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.activity.PersonalInfoActivity
import cybemex.project.hig.bounty.manager.bean.RecordBean
import cybemex.project.hig.championships.action.TableInfoChampionshipsBean

class LiveEliminateAdapter : BaseQuickAdapter<TableInfoChampionshipsBean,BaseViewHolder>(R.layout.layout_bounty_live_eliminate) {

    /**
     * Lookup source for convert; while it is null every player lookup misses.
     */
    private var userInfos :ArrayList<RecordBean.UserInfos>? = null

    private fun onUserIconOneClick(infos:RecordBean.UserInfos,v:View){
        PersonalInfoActivity.Launch(mContext,infos._id)
    }

    private fun onUserIconTwoClick(infos:RecordBean.UserInfos,v:View){
        PersonalInfoActivity.Launch(mContext,infos._id)
    }

    /**
     * Linear scan returning the first user whose id matches; TextUtils.equals treats two nulls as
     * equal. Returns null when the list is null or nothing matches.
     */
    private fun findUserInfoById(userId:String?):RecordBean.UserInfos?{
        userInfos?.let {
            for (user in it){
                if (TextUtils.equals(user.id,userId)){
                    return user
                }
            }
        }
        return null
    }

    override fun convert(helper: BaseViewHolder, bean: TableInfoChampionshipsBean?) {
        // Expects players to hold at least two ids; a null bean or players passes null to the
        // lookup.
        val infos1 = findUserInfoById(bean?.players?.get(0))
        val infos2 = findUserInfoById(bean?.players?.get(1))
        // If either player is missing, the avatars, names and listeners are cleared for this
        // bind.
        if (infos1 != null && infos2 != null ){
            val ivUserIcon1 = helper.getView<ImageView>(R.id.iv_user_icon_1)
            val ivUserIcon2 = helper.getView<ImageView>(R.id.iv_user_icon_2)
            ImageLoader.loadImage(mContext,infos1.image ,ivUserIcon1)
            ivUserIcon1.setOnClickListener { onUserIconOneClick(infos1,it) }

            ImageLoader.loadImage(mContext,infos2.image ,ivUserIcon2)
            ivUserIcon2.setOnClickListener { onUserIconTwoClick(infos2,it) }

            helper.setText(R.id.ltv_name_1,infos1.name)
            helper.setText(R.id.ltv_name_2,infos2.name)
        } else {
            val ivUserIcon1 = helper.getView<ImageView>(R.id.iv_user_icon_1)
            val ivUserIcon2 = helper.getView<ImageView>(R.id.iv_user_icon_2)
            ivUserIcon1.setImageDrawable(null)
            ivUserIcon1.setOnClickListener(null)
            ivUserIcon2.setImageDrawable(null)
            ivUserIcon2.setOnClickListener(null)
            helper.setText(R.id.ltv_name_1,"")
            helper.setText(R.id.ltv_name_2,"")
        }

        // A pk_score of [3, 1] shows "3 : 1"; a null bean or pk_score interpolates as "null :
        // null".
        helper.setText(R.id.ltv_pk,"${bean?.pk_score?.get(0)} : ${bean?.pk_score?.get(1)}")
    }

    fun setUserInfos(userInfos: ArrayList<RecordBean.UserInfos>?) {
        this.userInfos = userInfos
    }
}
