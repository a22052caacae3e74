/*
 * Binds music rows in the list and rank adapters to each MusicInfo's state and wires the buttons
 * that change that state. Every action follows the same path: change music.state, persist it
 * through MusicStock and post a MusicEvents.MusicChangeEvent on the default EventBus so adapters
 * refresh. List rows choose their icons and labels by tab tag. Rank rows are either add-only or
 * drive a MusicPlayer through play, pause and resume. Deletion clears the database records, the
 * files and MusicStock together.
 */
package cybemex.project.music.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.R
import com.garteria.FileUtils2
import com.garteria.ImageLoader
import com.garteria.Logger
import com.garteria.ToastUtils
import events.MusicEvents
import cybemex.project.MainApplication
import cybemex.project.common.db.MusicInfoDaoHelper
import cybemex.project.common.engine.gme.MusicPlayer
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.raltafen.RaltaFenManager
import cybemex.project.raltafen.dialog.FMChangeSongStateDialog
import cybemex.project.music.FMMusicDownLoader
import cybemex.project.music.MusicStock
import cybemex.project.music.activity.MusicListAddActivity
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.fragment.MusicStockFragment
import cybemex.project.music.fragment.second.MusicSecondAlbumFragment
import cybemex.project.music.fragment.second.MusicSecondShareMusicFragment
import cybemex.project.music.fragment.second.MusicSecondSquareVoiceFragment
import cybemex.project.music.fragment.second.MusicSecondUploadFragment
import cybemex.project.music.musiccompany.concrete.DownloadStates
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import org.greenrobot.eventbus.EventBus
import playback.MusicPlaybackControl

/**
 * Top-level lazy delegate, so the application's MusicInfoDaoHelper is fetched only on the first
 * read of the companion's daoHelper and then reused.
 */
private val daoHelperDelegate = lazy {
    return@lazy MainApplication.getInstance().musicInfoDaoHelper
}

private val helperTag = "MusicAdapterItemHelper"

class MusicAdapterItemHelper {

    companion object {

        /**
         * 自定义TAG
         */
        val TAG = helperTag

        /**
         * 获取数据库操作帮助
         */
        private val daoHelper: MusicInfoDaoHelper? by daoHelperDelegate

        /**
         * 删除一首音乐
         */
        fun deleteMusic(music: MusicInfo) {
            // A song that is playing, paused or posted cannot be deleted; the user gets a toast
            // and nothing is touched.
            if (music.state == DownloadStates.songStates.playing()
                    || music.state == DownloadStates.songStates.paused()
                    || music.state == DownloadStates.songStates.posted()) {
                ToastUtils.show(R.string.str_delete_music_err)
                return
            }
            // When daoHelper is null, nothing is deleted and no event is posted. Otherwise the DAO
            // record, the file, the musicDao entry keyed by obtainOnlyId(), the file cache and the
            // MusicStock entry are all removed before FLAG_DELETE is posted.
            daoHelper?.let {
                it.delete(music)
                FileUtils2.deleteFile(music.play_url)
                MainApplication.getInstance().musicDao.delete(music.obtainOnlyId())
                FileUtils2.deleteFileCache(music.play_url)
                MusicStock.removeMusic(music)
                EventBus.getDefault().post(MusicEvents.MusicChangeEvent(MusicEvents.FLAG_DELETE))
                Logger.d(TAG, "delete music " + music.song_name + " successfully")
            }
        }

        /**
         * Tabs whose rows show a publisher label instead of a bare author name: share music, music
         * square and album.
         */
        fun isSocialTab(tab: String?): Boolean {
            return TextUtils.equals(tab, MusicSecondShareMusicFragment.getTag())
                    || TextUtils.equals(tab, MusicSecondSquareVoiceFragment.getTag())
                    || TextUtils.equals(tab, MusicSecondAlbumFragment.getTag())
        }

        /**
         * 显示添加图标的TAB
         */
        fun isAddableTab(tab: String?): Boolean {
            // Superset of the social tabs plus the stock and upload tabs; rows in these tabs get
            // the add icon instead of the more icon.
            return TextUtils.equals(tab, MusicSecondShareMusicFragment.getTag())
                    || TextUtils.equals(tab, MusicSecondSquareVoiceFragment.getTag())
                    || TextUtils.equals(tab, MusicSecondAlbumFragment.getTag())
                    || TextUtils.equals(tab, MusicStockFragment.getTag())
                    || TextUtils.equals(tab, MusicSecondUploadFragment.getTag())
        }

        /**
         * Sets every view property on each call, because recycled holders carry visibility, icons
         * and listeners over from the row they showed before.
         */
        fun bindListItem(holder: MusicListAdapter.MusicListViewHolderNew, music: MusicInfo
                         , position: Int, tab: String? = TAG, touchListener: View.OnTouchListener,
                         handler: SafeHandler) {
            holder.tvName.text = music.song_name
            holder.tvSize.text = music.sizeDes + " - " + music.formatTime
            //“分享音乐、音乐广场、专辑”显示发布者
            if (TextUtils.equals(tab, MusicSecondShareMusicFragment.getTag()) && !TextUtils.isEmpty(music.user_name)) {
                // The share tab prefers the uploader's user_name. With an empty user_name the
                // share tab still matches isSocialTab below and falls back to author_name inside
                // the same publisher string.
                holder.tvAuthor.text = MessageUtils.getString(R.string.str_upload_name, music.user_name)
            } else if (isSocialTab(tab)) {
                holder.tvAuthor.text = MessageUtils.getString(R.string.str_upload_name, music.author_name)
            } else {
                holder.tvAuthor.text = music.author_name
            }
            holder.progress.progress = music.progress
            ImageLoader.load(holder.ivHead.context, music.img, holder.ivHead, R.mipmap.ico_fm_default_music)
            //这里需要处理不同TAB下对应的ITEM展示
            if (isAddableTab(tab)) {
                holder.ivMore.setImageResource(R.drawable.ico_music_add)
            } else {
                holder.ivMore.setImageResource(R.drawable.ico_music_more)
            }
            // The caller's touch listener serves both the add and the more icon; this helper gives
            // it no behaviour of its own.
            holder.ivMore.setOnTouchListener(touchListener)
            //设置不同的显示状态
            when (music.state) {
                // notDownloaded shows the download button; downloading and downloadDone show the
                // progress bar; notPosted shows the post button. Posted, uploaded, paused and
                // playing all show the posted icon with its listeners removed.
                DownloadStates.songStates.notDownloaded() -> {
                    showDownloadState(holder, handler, music, position, tab)
                }
                DownloadStates.songStates.downloading() -> {
                    showProgressState(holder)
                }
                DownloadStates.songStates.downloadDone() -> {
                    showProgressState(holder)
                }
                DownloadStates.songStates.notPosted() -> {
                    showPostState(holder, handler, music, position)
                }
                DownloadStates.songStates.posted() -> {
                    showPostedState(holder)
                }
                DownloadStates.songStates.uploaded() -> {
                    showPostedState(holder)
                }
                DownloadStates.songStates.paused() -> {
                    showPostedState(holder)
                }
                DownloadStates.songStates.playing() -> {
                    showPostedState(holder)
                }
            }
            // Only the upload tab shows the share button, which opens the state dialog, and the
            // public/private label. The label's text and background are set only when music.share
            // is non-null.
            if (TextUtils.equals(tab, MusicSecondUploadFragment.getTag())) {
                holder.ivShare.visibility = View.VISIBLE
                holder.tvStatus.visibility = if (music.share != null) View.VISIBLE else View.INVISIBLE
                holder.ivShare.setOnClickListener { onChangeStateClicked(holder, music, position) }
                music.share?.let { share ->
                    if (share.status) {
                        holder.tvStatus.setBackgroundResource(R.drawable.drawable_music_public)
                        holder.tvStatus.setText(R.string.str_fm_change_song_public)
                    } else {
                        holder.tvStatus.setBackgroundResource(R.drawable.drawable_music_private)
                        holder.tvStatus.setText(R.string.str_fm_change_song_private)
                    }
                }
            } else {
                holder.ivShare.visibility = View.GONE
                // INVISIBLE keeps tvStatus's layout space, while GONE removes ivShare from the
                // layout entirely.
                holder.tvStatus.visibility = View.INVISIBLE
            }
        }

        /**
         * The action runs on ACTION_DOWN rather than on a click. The listener returns false, so
         * the touch is not consumed and the view's normal handling still proceeds.
         */
        private fun showDownloadState(holder: MusicListAdapter.MusicListViewHolderNew, handler: SafeHandler, music: MusicInfo, position: Int, tab: String?) {
            holder.progress.visibility = View.GONE
            holder.ivState.visibility = View.VISIBLE
            holder.ivState.setImageResource(R.drawable.ico_music_download)
            holder.ivState.setOnTouchListener { _, event ->
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    // The action runs 200 ms after the press, through the SafeHandler the caller
                    // supplies.
                    handler.postDelayed({
                        // Once FMMusicDownLoader.canDownLoad() refuses, a toast is shown and
                        // nothing is downloaded.
                        if (FMMusicDownLoader.canDownLoad()) {
                            Logger.d(TAG, "click download:" + " " + music.song_name)
                            FMMusicDownLoader.download(music, position, tab)
                            RaltaFenManager.refresh(RaltaFenManager.currentRoom())
                            // After a download starts, a click listener that only logs is
                            // installed; it stays until the row is rebound with another state.
                            holder.ivState.setOnClickListener {
                                Logger.d(TAG, "downloading... fuck:" + music.song_name)
                            }
                        } else {
                            ToastUtils.show(R.string.str_fm_down_max_8)
                        }
                    }, 200)
                }
                return@setOnTouchListener false
            }
        }

        /**
         * The progress bar replaces the state icon; INVISIBLE keeps the icon's space in the row.
         */
        private fun showProgressState(holder: MusicListAdapter.MusicListViewHolderNew) {
            holder.progress.visibility = View.VISIBLE
            holder.ivState.visibility = View.INVISIBLE
        }

        /**
         * The view gets a touch listener but performClick is never called, which is what this lint
         * suppression covers.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun showPostState(holder: MusicListAdapter.MusicListViewHolderNew, handler: SafeHandler, music: MusicInfo, position: Int) {
            holder.progress.visibility = View.GONE
            holder.ivState.visibility = View.VISIBLE
            holder.ivState.setImageResource(R.drawable.ico_music_post)
            holder.ivState.setOnTouchListener { _, event ->
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    // Posting also fires 200 ms after ACTION_DOWN. If MusicStock.canAddMusic()
                    // allows it, the song becomes posted and is saved and updated in MusicStock.
                    // FLAG_POST then carries the row position so that row can refresh; otherwise a
                    // toast is shown.
                    handler.postDelayed({
                        if (MusicStock.canAddMusic()) {
                            music.state = DownloadStates.songStates.posted()
                            MusicStock.saveMusic(music)
                            MusicStock.updateMusic(music)
                            EventBus.getDefault().post(MusicEvents.MusicChangeEvent(music, position, MusicEvents.FLAG_POST))
                        } else {
                            ToastUtils.show(R.string.str_fm_tips_max_30)
                        }
                    }, 200)
                }
                return@setOnTouchListener false
            }
        }

        /**
         * Both listeners are cleared so a recycled holder cannot keep the download or post handler
         * from its previous row.
         */
        private fun showPostedState(holder: MusicListAdapter.MusicListViewHolderNew) {
            holder.progress.visibility = View.GONE
            holder.ivState.visibility = View.VISIBLE
            holder.ivState.setImageResource(R.drawable.ico_music_posted)
            holder.ivState.setOnClickListener(null)
            holder.ivState.setOnTouchListener(null)
        }

        /**
         * Opens the public/private state dialog for this song, tagged with the upload tab.
         */
        private fun onChangeStateClicked(holder: MusicListAdapter.MusicListViewHolderNew, music: MusicInfo, position: Int) {
            FMChangeSongStateDialog(holder.contentView.context, music, position, MusicSecondUploadFragment.getTag()).show()
        }

        /**
         * A rank row without playback: play, size, wave and lyric views are hidden, the title gets
         * the accent colour and only the add button is active.
         */
        fun bindRankItem(holder: MusicRankAdapter.MusicRankViewHolder, musicPlayContext: MusicPlaybackControl
                         , music: MusicInfo, position: Int) {
            holder.ivPlay.visibility = View.GONE
            holder.tvName.text = music.song_name
            holder.tvName.setTextColor(ContextCompat.getColor(holder.tvName.context, R.color.color_9D84FF))
            holder.tvSize.visibility = View.GONE
            holder.tvAuthor.text = music.author_name
            ImageLoader.load(holder.ivHead.context, music.img, holder.ivHead, R.mipmap.ico_fm_default_music)
            holder.ivWave.visibility = View.GONE
            holder.tvLyric.visibility = View.GONE
            holder.ivAdd.visibility = View.VISIBLE
            holder.ivAdd.setOnClickListener { onAddClicked(holder, music) }
        }

        /**
         * 处理添加点击了
         */
        private fun onAddClicked(holder: MusicRankAdapter.MusicRankViewHolder, music: MusicInfo) {
            // Hands the remote song to MusicListAddActivity to be added.
            MusicListAddActivity.startWithRemoteMusic(holder.ivAdd.context, music)
        }

        /**
         * When the playback control has no player yet, one is created with the media server type
         * from the voice room's audio config. That value may be null anywhere along the chain.
         */
        fun bindRankItemWithPlayer(holder: MusicRankAdapter.MusicRankViewHolder, musicPlayContext: MusicPlaybackControl
                                   , music: MusicInfo, position: Int) {
            var musicPlayer = musicPlayContext.getMusicPlayer()
            if (musicPlayer == null) {
                var server_type = LantaRenDataSourceManager.getInstance()
                        ?.getAudioConfig()?.mediaServer?.server_type
                musicPlayContext.setPlayer(server_type)
                musicPlayer = musicPlayContext.getMusicPlayer()
            }
            holder.tvName.text = music.song_name
            holder.tvName.setTextColor(Color.WHITE)
            holder.tvSize.text = music.sizeDes + " — " + music.formatTime
            holder.tvAuthor.text = music.author_name
            ImageLoader.load(holder.ivHead.context, music.img, holder.ivHead, R.mipmap.ico_fm_default_music)
            holder.ivWave.visibility = View.VISIBLE
            holder.tvLyric.visibility = View.VISIBLE
            holder.ivAdd.visibility = View.GONE
            // playing gives a pause button and paused gives a resume button. Every other state
            // gives a play button that starts the song from scratch.
            when (music.state) {
                DownloadStates.songStates.playing() -> {
                    bindPausableRankItem(holder, musicPlayer, music)
                }
                DownloadStates.songStates.paused() -> {
                    bindResumableRankItem(holder, musicPlayer, music)
                }
                else -> {
                    bindPlayableRankItem(holder, musicPlayer, music, position)
                }
            }
        }

        private fun bindPlayableRankItem(holder: MusicRankAdapter.MusicRankViewHolder, musicPlayer: MusicPlayer?
                                         , music: MusicInfo, position: Int) {
            holder.ivPlay.setImageResource(R.mipmap.ico_fm_play)
            holder.ivPlay.setOnClickListener { onPlayClicked(musicPlayer, music, position) }
        }

        private fun bindResumableRankItem(holder: MusicRankAdapter.MusicRankViewHolder, musicPlayer: MusicPlayer?
                                          , music: MusicInfo) {
            holder.ivPlay.setImageResource(R.mipmap.ico_fm_play)
            holder.ivPlay.setOnClickListener { onResumeClicked(musicPlayer, music) }
        }

        private fun bindPausableRankItem(holder: MusicRankAdapter.MusicRankViewHolder, musicPlayer: MusicPlayer?
                                         , music: MusicInfo) {
            // The row of the song currently playing is highlighted with the accent colour.
            holder.tvName.setTextColor(ContextCompat.getColor(holder.tvName.context, R.color.color_9D84FF))
            holder.ivPlay.setImageResource(R.mipmap.ico_fm_pause)
            holder.ivPlay.setOnClickListener { onPauseClicked(musicPlayer, music) }
        }

        /**
         * State changes only when resume() returns true. A null player or a failed resume leaves
         * the song untouched. The event carries position -1, so no particular row is targeted.
         */
        private fun onResumeClicked(musicPlayer: MusicPlayer?, music: MusicInfo) {
            if (musicPlayer?.resume() == true) {
                music.state = DownloadStates.songStates.playing()
                MusicStock.saveMusic(music)
                EventBus.getDefault().post(MusicEvents.MusicChangeEvent(music, -1, MusicEvents.FLAG_PLAYING))
            }
        }

        /**
         * Mirror of onResumeClicked: only a successful pause() marks the song paused, saves it and
         * posts FLAG_PAUSE with position -1.
         */
        private fun onPauseClicked(musicPlayer: MusicPlayer?, music: MusicInfo) {
            if (musicPlayer?.pause() == true) {
                music.state = DownloadStates.songStates.paused()
                MusicStock.saveMusic(music)
                EventBus.getDefault().post(MusicEvents.MusicChangeEvent(music, -1, MusicEvents.FLAG_PAUSE))
            }
        }

        /**
         * Switching songs: any song the player is playing or paused on is found in MusicStock by
         * play id. It is reset to posted and a FLAG_STOP is posted before stop(false) ends it. The
         * new song then starts, and it is marked playing only when the ready callback fires.
         */
        private fun onPlayClicked(musicPlayer: MusicPlayer?, music: MusicInfo, position: Int) {
            musicPlayer?.let { musicPlayer ->
                if (musicPlayer.isPlay() || musicPlayer.isPause()) {
                    MusicStock.findMusic(musicPlayer.getPlayId())?.let {
                        it.state = DownloadStates.songStates.posted()
                        EventBus.getDefault()
                                .post(MusicEvents.MusicChangeEvent(it, position, MusicEvents.FLAG_STOP))
                    }
                    musicPlayer.stop(false)
                }
                // notifyMusicReady runs as the player's callback, so the playing state is written
                // only once the player reports the song ready.
                musicPlayer.playGmeMusic(music) { notifyMusicReady(music, position) }
            }
            // Runs right after playback is requested, before the ready callback, and also when
            // musicPlayer is null.
            MusicStock.clearPlaying()
        }

        /**
         * Marks the song playing, saves it and posts FLAG_PLAYING with the row position so that
         * row switches to the pause button.
         */
        private fun notifyMusicReady(music: MusicInfo, position: Int) {
            music.state = DownloadStates.songStates.playing()
            MusicStock.saveMusic(music)
            EventBus.getDefault().post(MusicEvents.MusicChangeEvent(music, position, MusicEvents.FLAG_PLAYING))
        }
    }
}
