/*
 * Binds MusicInfo rows in a list for adding songs: cover image with a default icon, name, file
 * size joined to duration, and singer. Clicks on the add icon reach the adapter's child-click
 * listener. When a list of already-added songs is given, each row is matched against it by play
 * URL. The row then shows either the added label or the add icon. When that list is null, both
 * views keep the visibility the layout gives them.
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

class MusicAddListAdapter(private val addedList: List<MusicInfo>?) : BaseQuickAdapter<MusicInfo, MusicAddListAdapter.MusicOptionViewHolder>(R.layout.item_music_list_add) {

    override fun convert(helper: MusicOptionViewHolder, item: MusicInfo) {
        ImageLoader.loadImage(mContext, item.img, helper.getView<ImageView>(ViewIds.iv_music_img), R.mipmap.ico_fm_default_music)
        helper.setText(ViewIds.tv_music_name, item.song_name)
        helper.setText(ViewIds.tv_music_size, FileUtils2.formatFileSize(item.filesize) + " — " + FileUtils2.formatDuration(item.timelength))
        helper.setText(ViewIds.tv_music_singer, item.author_name)

        helper.addOnClickListener(ViewIds.music_add_iv)
        // A song already in the list is matched by its play URL
        if (addedList != null) {
            // The URL list is rebuilt on every bind, and a null play_url in it matches any row
            // whose play_url is also null.
            val urlList: List<String?> = ArrayList(addedList.map {
                return@map it.play_url
            })
            // Each branch sets both views because recycled holders would otherwise keep the
            // previous row's visibility.
            if (urlList.contains(item.play_url)) {
                helper.setVisible(ViewIds.already_add_tv, true)
                helper.setVisible(ViewIds.music_add_iv, false)
            } else {
                helper.setVisible(ViewIds.already_add_tv, false)
                helper.setVisible(ViewIds.music_add_iv, true)
            }
        }
    }

    inner class MusicOptionViewHolder(view: View) : BaseViewHolder(view)
}
