/*
 * Binds each seat decoration entry into an item_guest_decor row, switching the background, title
 * art, caption and caption color on the entry's selected and isEnable flags. The decoration
 * picture is found by passing the entry's path to the voice seat decoration manifest holder's
 * getCachePath, and it is drawn only when the returned file exists on disk.
 */
package cybemex.project.voice.adapter

import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.R
import com.garteria.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean

import java.io.File

class VoiceGuestDecorAdapter : BaseQuickAdapter<SeatDecorationBean, VoiceGuestDecorAdapter.DecorViewHolder>(R.layout.item_guest_decor) {

    override fun convert(helper: DecorViewHolder, item: SeatDecorationBean) {
        helper.setImageResource(R.id.iv_bg_decor, if (item.selected) R.mipmap.ic_bg_decor_sel else R.mipmap.ic_bg_decor_nor)
        helper.setImageResource(R.id.iv_title_decor, if (item.selected) R.mipmap.ic_title_decor_sel else R.mipmap.ic_title_decor_nor)
        helper.setText(R.id.tv_name, item.name)
        // Selected entries show the current-use string. Other entries show room_level followed by
        // the unlocked or open string, so an enabled entry at level 5 reads "5" plus the unlocked
        // text.
        helper.setText(R.id.tv_title_decor, if (item.selected) {
            mContext.resources.getString(R.string.str_current_use)
        } else {
            val builder = StringBuilder()
            builder.append(item.room_level)
            builder.append(mContext.resources.getString(if (item.isEnable) R.string.str_level_unlocked else R.string.str_level_open)).toString()
        })
        // Selected entries and disabled entries both get black text. Only an entry that is
        // unselected and enabled gets the FFF172 caption color.
        helper.setTextColor(R.id.tv_title_decor, ContextCompat.getColor(mContext, if (item.selected) R.color.color_000000 else if (item.isEnable) R.color.color_FFF172 else R.color.color_000000))

        // The decoration image is loaded only when the path resolves to a local file that exists;
        // otherwise the view is left empty.
        helper.setImageDrawable(R.id.iv_decor, null)
        if (!TextUtils.isEmpty(item.path)) {
            // The cache lookup can return an empty path, so that is checked before a File is built
            // from it.
            val decorPath = EffectsMainFestManager.aManager.mVoiceSeatDecorManifestHolder.getCachePath(item.path)
            if (!TextUtils.isEmpty(decorPath)) {
                val file = File(decorPath)
                if (file.exists()) {
                    ImageUtils.loadFileThumbnailSafe(file, helper.getView(R.id.iv_decor))
                }
            }
        }
    }

    inner class DecorViewHolder(view: View) : BaseViewHolder(view)
}
