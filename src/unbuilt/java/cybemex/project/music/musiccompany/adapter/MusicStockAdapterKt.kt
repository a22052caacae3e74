/*
 * Binds each MusicDataEntity row of a song list to its view, choosing which of a round progress
 * bar, a single download/sing button and separate solo/chorus buttons to show from the item's
 * download state. Taps go either to MusicManager to order the song or to ItemDisplayer to play it.
 * Chorus playback first goes through KtvChorusDialog, whose choice decides which ItemDisplayer
 * call is made. updateMusicList swaps the whole backing list and redraws every row.
 */
package cybemex.project.music.musiccompany.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.view.RoundProgressBar
import cybemex.project.music.daoentity.MusicDataEntity
import cybemex.project.music.musiccompany.concrete.DownloadStates
import cybemex.project.music.musiccompany.concrete.MusicManager
import cybemex.project.music.musiccompany.dialog.KtvChorusDialog
import cybemex.project.music.musiccompany.item.ItemDisplayer
import com.cybemex.lib_common.old.voice.VoiceTopicManager
import org.json.JSONArray

/**
 * Rows inflate layout_music_item_stock, and convert rebuilds a row each time BaseQuickAdapter
 * binds a holder, including holders recycled from other rows.
 */
class MusicStockAdapterKt : BaseQuickAdapter<MusicDataEntity, MusicStockAdapterKt.MusicOrderedViewHolder>(R.layout.layout_music_item_stock) {
    /**
     * Every state branch sets the visibility of all four controls, because a recycled holder still
     * carries the previous row's visibility and click listeners. A null item returns early and
     * leaves the row as it was.
     */
    override fun convert(helper: MusicOrderedViewHolder, item: MusicDataEntity?) {
        if (item == null)
            return

        val imgCode = helper.getView<ImageView>(R.id.iv_music_img)
        val progressBar = helper.getView<RoundProgressBar>(R.id.progress)
        // Progress is read against a fixed scale of 100, and max is set again on every bind.
        progressBar.max = 100
        val downloadBtn = helper.getView<ImageView>(R.id.download_and_post)
        val songName = helper.getView<TextView>(R.id.tv_music_name)
        val songSize = helper.getView<TextView>(R.id.tv_music_size)
        val singerName = helper.getView<TextView>(R.id.tv_music_singer)
        val playSoloBtn = helper.getView<ImageView>(R.id.download_and_post_solo)
        val playChorusBtn = helper.getView<ImageView>(R.id.download_and_post_chorus)

        // Paired states share one layout: sing and singChorus both show the sing controls, and
        // download and downloadChorus both show the download button. A state that matches no
        // branch leaves the controls as the last bind set them.
        if (item!!.state == DownloadStates.initial) {
            showInitialProgress(progressBar, downloadBtn, playSoloBtn, playChorusBtn)
        } else if (item!!.state == DownloadStates.progress) {
            showProgressOnly(progressBar, downloadBtn, playSoloBtn, playChorusBtn)
        } else if (item!!.state == DownloadStates.sing) {
            showSingOptions(progressBar, downloadBtn, playSoloBtn, playChorusBtn, item)
        } else if (item!!.state == DownloadStates.singChorus) {
            showSingOptions(progressBar, downloadBtn, playSoloBtn, playChorusBtn, item)
        } else if (item!!.state == DownloadStates.download) {
            showDownloadButton(progressBar, playSoloBtn, playChorusBtn, downloadBtn, item, helper)
        } else if (item!!.state == DownloadStates.downloadChorus) {
            showDownloadButton(progressBar, playSoloBtn, playChorusBtn, downloadBtn, item, helper)
        } else if (item!!.state == DownloadStates.stopped) {
            showStopped(progressBar, downloadBtn, playSoloBtn, playChorusBtn)
        }

        songName.text = item!!.song_name
        songSize.text = item!!.sizeDes()
        singerName.text = item!!.author_name

        // Negative progress is clamped to zero. For example, -1 shows 0 while 45 shows 45 of 100.
        val available = if (item!!.progress < 0) 0 else item!!.progress
        progressBar.progress = available

        ImageLoader.load(imgCode.context, item!!.img, imgCode, R.mipmap.ico_fm_default_music)
    }

    inner class MusicOrderedViewHolder(view: View) : BaseViewHolder(view)


    private fun showProgressOnly(progressBar: RoundProgressBar, downloadBtn: ImageView, playSoloBtn: ImageView, playChorusBtn: ImageView) {
        progressBar.visibility = View.VISIBLE
        downloadBtn.visibility = View.GONE
        playSoloBtn.visibility = View.GONE
        playChorusBtn.visibility = View.GONE
    }

    private fun showInitialProgress(progressBar: RoundProgressBar, downloadBtn: ImageView, playSoloBtn: ImageView, playChorusBtn: ImageView) {
        progressBar.visibility = View.VISIBLE
        downloadBtn.visibility = View.GONE
        playSoloBtn.visibility = View.GONE
        playChorusBtn.visibility = View.GONE
    }

    private fun showSingOptions(progressBar: RoundProgressBar, downloadBtn: ImageView, playSoloBtn: ImageView, playChorusBtn: ImageView,
                                item: MusicDataEntity) {
        progressBar.visibility = View.GONE
        val topic = VoiceTopicManager.getInstance().getTopic()
        // When the current voice topic has KTV chorus enabled, the single button is hidden and
        // separate solo and chorus buttons appear. With no topic, or with chorus off, downloadBtn
        // becomes a sing button with its own icon and listener.
        if (topic != null && topic.open_ktv_chorus) {
            downloadBtn.visibility = View.GONE
            playSoloBtn.visibility = View.VISIBLE
            playChorusBtn.visibility = View.VISIBLE
            playSoloBtn.setOnClickListener { onChorusPlayClick(item) }
            playChorusBtn.setOnClickListener { showChorusDialog(playChorusBtn, item) }
        } else {
            playSoloBtn.visibility = View.GONE
            playChorusBtn.visibility = View.GONE
            downloadBtn.visibility = View.VISIBLE
            downloadBtn.setImageResource(R.drawable.ico_music_sing)
            downloadBtn.setOnClickListener { onSingClick(item) }
        }
    }

    /**
     * Reuses downloadBtn with the download icon. Its listener captures the holder, so the position
     * is read when the button is tapped, not when the row is bound.
     */
    private fun showDownloadButton(progressBar: RoundProgressBar, playSoloBtn: ImageView, playChorusBtn: ImageView, downloadBtn: ImageView, item: MusicDataEntity, helper: MusicOrderedViewHolder) {
        progressBar.visibility = View.GONE
        playSoloBtn.visibility = View.GONE
        playChorusBtn.visibility = View.GONE
        downloadBtn.visibility = View.VISIBLE
        downloadBtn.setImageResource(R.drawable.ico_music_download)
        downloadBtn.setOnClickListener { orderSongOnClick(downloadBtn, item, helper) }
    }

    private fun showStopped(progressBar: RoundProgressBar, downloadBtn: ImageView, playSoloBtn: ImageView, playChorusBtn: ImageView) {
        progressBar.visibility = View.VISIBLE
        downloadBtn.visibility = View.GONE
        playSoloBtn.visibility = View.GONE
        playChorusBtn.visibility = View.GONE
    }


    /**
     * Ordering passes the song and the holder's current adapter position to MusicManager. The
     * button stays inert until a later bind installs a new listener.
     */
    private fun orderSongOnClick(downloadBtn: ImageView, item: MusicDataEntity, helper: MusicOrderedViewHolder) {
        // swap in a no-op listener so further clicks do not order the song again
        downloadBtn.setOnClickListener { }
        val position = helper.adapterPosition
        MusicManager.getInstance().orderSong(item, position)
    }

    private fun onChorusPlayClick(item: MusicDataEntity) {
        //独唱直接播放
        ItemDisplayer.play(item)
    }

    private fun showChorusDialog(view: View, item: MusicDataEntity) {
        val dialog = KtvChorusDialog(view!!.context)
        // TextUtils.isEmpty treats a null type and an empty type alike, so any blank type plays
        // with setIt and does nothing if setIt is null. A non-empty type plays with that type and
        // the person list, which may be null.
        dialog.setConfirmClickListener { setIt: String?, type: String?, person: JSONArray? ->
            if (TextUtils.isEmpty(type)) {
                if (setIt != null) {
                    ItemDisplayer.playWithType(item, setIt)
                }
            } else if (type != null) {
                ItemDisplayer.playWithPerson(item, type, person)
            }
        }
        dialog.show()
    }

    private fun onSingClick(item: MusicDataEntity) {
        ItemDisplayer.play(item)
    }

    fun updateMusicList(musicList: MutableList<MusicDataEntity>) {
        // The passed list itself becomes the adapter's data, not a copy, so later changes to it
        // appear on the next refresh. Every row is redrawn.
        mData = musicList
        notifyDataSetChanged()
    }
}
