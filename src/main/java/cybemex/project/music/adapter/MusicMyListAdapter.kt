/*
 * Binds MusicListInfo rows for a user's song lists: name, song count, a cover and an added-state
 * label. One adapter-wide flag controls the right arrow on every row. initSongRepository looks up
 * the song repository through the app's database singleton.
 */
package cybemex.project.music.adapter

import android.view.View

import com.R
import com.R.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import cybemex.project.MainApplication
import cybemex.project.common.room.database.SongDataBase
import cybemex.project.common.utils.MessageUtils
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.repository.SongRepository

class MusicMyListAdapter : BaseQuickAdapter<MusicListInfo, MusicMyListAdapter.SongListViewHolder>(R.layout.layout_my_song_item) {
    private var showRightArrow = true;
    private var mSongRepository: SongRepository? = null

    override fun convert(helper: SongListViewHolder, item: MusicListInfo) {
        helper.setText(ViewIds.song_list_name_tv, item.name)
        helper.setText(ViewIds.song_count_tv, MessageUtils.getString(R.string.str_music_list_count, item.count))
        // List id 1000 is the favourites list
        if (item.plist_id == 1000) {
            helper.setImageResource(ViewIds.song_list_cover_iv, R.drawable.ic_my_favorite_music)
        } else {
            // Other lists take their cover from imageRes, so that value must be a valid drawable
            // id.
            helper.setImageResource(ViewIds.song_list_cover_iv, item.imageRes)
        }

        // setShowRightArrow only changes the flag, so rows already bound keep their arrow until
        // they are bound again.
        helper.setVisible(ViewIds.arrow, showRightArrow)

        // For addedNum 1 the plain added string is used, and for 3 the count format receives 3.
        // For 0 or less the text is empty and the label is hidden.
        val addStateText = if (item.addedNum == 1) {
            mContext.getString(R.string.str_added)
        } else if (item.addedNum > 1) {
            MessageUtils.getString(R.string.str_added_num, item.addedNum)
        } else {
            ""
        }
        helper.setVisible(ViewIds.add_state_tv, item.addedNum > 0)
        helper.setText(ViewIds.add_state_tv, addStateText)
    }

    fun initSongRepository() {
        val application = MainApplication.getInstance()
        val base = SongDataBase.getInstance(application)
        // If the database instance is null, the safe call passes a null DAO to
        // SongRepository.getInstance.
        mSongRepository = SongRepository.getInstance(base?.getSongDao())
    }

    fun setShowRightArrow(show: Boolean) {
        showRightArrow = show
    }

    inner class SongListViewHolder(view: View) : BaseViewHolder(view)
}
