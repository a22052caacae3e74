/*
 * Binds MusicInfo rows for managing a song list: cover, name, size with duration, singer and a
 * check icon. The icon follows each item's checked flag, and its clicks reach the adapter's
 * child-click listener. This adapter never changes checked, so the caller must update the item and
 * refresh the row for the icon to flip.
 */
package cybemex.project.music.adapter

import android.view.View
import android.widget.ImageView

import com.R
import com.R.ViewIds
import com.garteria.FileUtils2
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.cybemex.lib_datasource.bean.MusicInfo

class MusicListManagerAdapter : BaseQuickAdapter<MusicInfo, MusicListManagerAdapter.MusicListManagerViewHolder>(R.layout.item_music_list_manager) {

    override fun convert(helper: MusicListManagerViewHolder, item: MusicInfo) {
        ImageLoader.loadImage(mContext, item.img, helper.getView<ImageView>(ViewIds.iv_music_img), R.mipmap.ico_fm_default_music)
        helper.setText(ViewIds.tv_music_name, item.song_name)
        helper.setText(ViewIds.tv_music_size, FileUtils2.formatFileSize(item.filesize) + " — " + FileUtils2.formatDuration(item.timelength))
        helper.setText(ViewIds.tv_music_singer, item.author_name)

        helper.setImageResource(ViewIds.music_check_iv, if (item.checked) R.drawable.ic_music_sel else R.drawable.ic_music_nor)
        helper.addOnClickListener(ViewIds.music_check_iv)
    }

    inner class MusicListManagerViewHolder(view: View) : BaseViewHolder(view)
}
