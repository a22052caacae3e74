/*
 * Binds music list rows for the FM screens and wires up their click handlers. The companion's two
 * entry points, bindVoiceHolder and bindMusicHolder, read the row's MusicInfo.state and hand off
 * to a private binder that sets the button's look and listeners. Play-button handlers call the
 * MusicPlayManager from the MusicHost, write the new state into the MusicInfo, push it to
 * MusicStock, and then post a DownloadEvent, in that order. Both delete paths end in deleteMusic,
 * which does its storage and file work on AsyncExecutor using the single MusicDaoHelper held in
 * the companion.
 */
package cybemex.project.raltafen.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.R
import com.garteria.ImageUtils
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter
import com.cybemex.lib_datasource.bean.MusicInfo
import app.database.MusicDaoHelper
import app.dispatch2.AsyncExecutor
import app.music.MusicEvents
import app.music.MusicHost
import app.music.MusicPlayManager
import app.music.MusicStock
import cybemex.project.common.utils.MessageUtils
import cybemex.project.raltafen.FMDownloadState
import cybemex.project.raltafen.dialog.FMChangeSongStateDialog
import cybemex.project.raltafen.dialog.FMTipsDialog
import cybemex.project.raltafen.fragment.second.FMSecondShareMusicFragment
import cybemex.project.raltafen.fragment.second.FMSecondSquareVoiceFragment
import cybemex.project.raltafen.fragment.second.FMSecondUploadFragment
import cybemex.project.raltafen.music.FMDownLoader
import app.toolkit.FileToolKit
import app.toolkit.LogUtils
import app.toolkit.ToastUtils

/**
 * Holds no instance state; every member is in the companion, so callers use it as
 * FMAdapterHelper.bindMusicHolder(...) without creating an instance.
 */
class FMAdapterHelper {

    companion object {

        /**
         * Used as the log tag for every LogUtils call here and as the default tag for both bind
         * methods.
         */
        val TAG = "FMAdapterItemHelper"

        /**
         * One MusicDaoHelper shared by every deleteMusic call, including the ones running on
         * background threads.
         */
        private var daoHelper = MusicDaoHelper()

        /**
         * Fills a voice row's text and thumbnail, then picks the button binder from music.state:
         * 2097153 gets a pause icon, 2097154 gets a play icon that resumes, and any other value
         * gets a play icon that starts this track.
         */
        fun bindVoiceHolder(holder: FMVoiceItemHolder.ViewHolder, musicPlayContext: MusicHost, music: MusicInfo, position: Int, tag: String? = TAG, onLikeClick: View.OnClickListener) {
            var playManager = musicPlayContext.playManager()
            holder.tvName.text = music.song_name
            // The name is reset to white on every bind so that a recycled row no longer shows the
            // red that bindPlayingState set for an earlier song.
            holder.tvName.setTextColor(Color.WHITE)
            holder.tvSize.text = music.getSizeDes() + " " + music.getFormatTime()
            holder.tvAuthor.text = music.author_name
            ImageUtils.loadThumbnailWithFallback(holder.ivHead.context, music.img, holder.ivHead, R.mipmap.ic_default_list_music)

            when (music.state) {
                2097153 -> {
                    bindPlayingState(holder, playManager, music, tag)
                }

                2097154 -> {
                    bindPausedState(holder, playManager, music, tag)
                }

                else -> {
                    bindPlayButton(holder, playManager, music, tag, position)
                }
            }
        }

        /**
         * A tap calls startMusic. Only when it returns true is the state set to 2097154, saved to
         * MusicStock, and a pause event posted with index -1, so a failed call leaves the row
         * unchanged.
         */
        private fun bindPlayingState(holder: FMVoiceItemHolder.ViewHolder, playManager: MusicPlayManager, music: MusicInfo, tag: String?) {
            holder.tvName.setTextColor(Color.RED)
            holder.playButton.setImageResource(R.mipmap.ico_fm_pause)
            holder.playButton.setOnClickListener { v ->
                if (playManager != null) {
                    if (playManager.startMusic()) {
                        music.state = 2097154
                        MusicStock.updateState(music)
                        postEvent(MusicEvents.DownloadEvent.ofPause(tag, -1, music))
                    }
                }
            }
        }

        /**
         * A tap calls replay. On success the song goes back to 2097153 and a resume event is
         * posted, which is the reverse of bindPlayingState.
         */
        private fun bindPausedState(holder: FMVoiceItemHolder.ViewHolder, playManager: MusicPlayManager, music: MusicInfo, tag: String?) {
            holder.playButton.setImageResource(R.mipmap.ico_fm_play)
            holder.playButton.setOnClickListener { v ->
                if (playManager != null) {
                    if (playManager.replay()) {
                        music.state = 2097153
                        MusicStock.updateState(music)
                        postEvent(MusicEvents.DownloadEvent.ofResume(tag, -1, music))
                    }
                }
            }
        }

        /**
         * Starts this track from the beginning. Example: track A is playing and the user taps B.
         * The handler stops A, marks A as 1048582 and posts a stop event, then plays B, marks it
         * 2097153, and posts a play event carrying B's adapter position.
         */
        private fun bindPlayButton(holder: FMVoiceItemHolder.ViewHolder, playManager: MusicPlayManager, music: MusicInfo, tag: String?, position: Int) {
            holder.playButton.setImageResource(R.mipmap.ico_fm_play)
            holder.playButton.setOnClickListener { v ->
                if (playManager != null) {
                    var runnable = Runnable {
                        if (playManager.playMusic(music)) {
                            music.state = 2097153
                            MusicStock.updateState(music)
                            postEvent(MusicEvents.DownloadEvent.ofPlay(tag, position, music))
                        }
                    }
                    // Stop the track that is currently playing or paused before starting this one
                    if (playManager.isPlaying() || playManager.isPaused()) {
                        if (playManager.stop(null)) {
                            // The stopped track is looked up by the manager's current id. If
                            // MusicStock has no entry for it, no state change or stop event is
                            // posted.
                            var info = MusicStock.findMusic(playManager.getCurrentOId())
                            if (info != null) {
                                info.state = 1048582
                                MusicStock.updateState(info)
                                postEvent(MusicEvents.DownloadEvent.ofStop(tag, -1, info))
                            }
                        }
                    }
                    // Runs on the click thread straight after the stop block, whether or not stop
                    // succeeded or anything was playing.
                    runnable.run()
                }
            }
        }

        /**
         * Binds a row in the downloadable-song lists. The author label depends on the tab tag, the
         * action button depends on music.state, and the row's click and long-click behaviour
         * depends on both.
         */
        fun bindMusicHolder(holder: FMMusicItemHolder.ViewHolder, musicPlayContext: MusicHost, music: MusicInfo, position: Int, tag: String? = TAG, onLikeClick: View.OnClickListener) {
            var playManager = musicPlayContext.playManager()
            holder.tvName.text = music.song_name
            holder.tvSize.text = music.getSizeDes() + " " + music.getFormatTime()
            // Example: on the share tab with an empty user_name, this branch fails and the
            // square-tab check fails too, so the row falls through to the plain author_name.
            if (TextUtils.equals(tag, FMSecondShareMusicFragment.tabTag()) && !TextUtils.isEmpty(music.user_name)) {
                holder.tvAuthor.text = OnlineStatusFormatter.getFormattedString(R.string.str_upload_name, music.user_name)
            } else if (TextUtils.equals(tag, FMSecondSquareVoiceFragment.tabTag())) {
                holder.tvAuthor.text = OnlineStatusFormatter.getFormattedString(R.string.str_upload_name, music.author_name)
            } else {
                holder.tvAuthor.text = music.author_name
            }
            holder.progressBar.setProgress(music.progress)
            ImageUtils.loadThumbnailWithFallback(holder.ivHead.context, music.img, holder.ivHead, R.mipmap.ic_default_list_music)

            // A create_time of null or not above zero hides the time view entirely instead of
            // formatting the value.
            if (music.create_time != null && music.create_time.toLong() > 0) {
                holder.tvTime.text = FileToolKit.formatDateTime(music.create_time.toLong())
                holder.tvTime.visibility = View.VISIBLE
            } else {
                holder.tvTime.visibility = View.GONE
            }

            // The action button reflects the song's download / playlist state
            when (music.state) {
                // A state not listed here leaves the action button as the recycled view last had
                // it.
                1048576 -> bindDownloadingState(holder, music)

                1048578 -> bindRankMicState(holder, music, playManager)

                1048582 -> bindRankedState(holder, music, playManager)

                1048593 -> bindDownloadState(holder, music, position, tag)

                2097153 -> bindRankedState(holder, music, playManager)

                2097154 -> bindRankedState(holder, music, playManager)

                2097155 -> bindRankedState(holder, music, playManager)
            }

            // On the upload tab a row tap opens the change-state dialog, and the share icon shows
            // only when a share object exists with status false. On every other tab the row tap
            // just logs and both icons are hidden.
            if (TextUtils.equals(tag, FMSecondUploadFragment.tabTag())) {
                holder.uploadIcon.visibility = View.VISIBLE
                holder.contentView.setOnClickListener { onChangeSongStateClick(holder, music, position, it) }
                holder.shareIcon.visibility = View.INVISIBLE
                var share = music.share
                if (share != null) {
                    if (share.status) {
                        holder.shareIcon.visibility = View.INVISIBLE
                    } else {
                        holder.shareIcon.visibility = View.VISIBLE
                    }
                }
            } else {
                holder.uploadIcon.visibility = View.INVISIBLE
                holder.contentView.setOnClickListener { onDisabledClick(it) }
                holder.shareIcon.visibility = View.INVISIBLE
            }
        }

        /**
         * Always opens the dialog under the upload tab tag, whatever tag the row was bound with.
         */
        private fun onChangeSongStateClick(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo, position: Int, v: View) {
            FMChangeSongStateDialog(holder.contentView.context, music, position, FMSecondUploadFragment.tabTag()).show()
        }

        private fun onDisabledClick(v: View) {
            LogUtils.error(TAG, "就是不让你点!!!")
        }

        /**
         * The download button only starts work if FMDownLoader.canDownLoad() allows it; otherwise
         * it shows the limit toast and keeps its listener so the user can try again.
         */
        private fun bindDownloadState(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo, position: Int, tag: String?) {
            holder.actionButton.text = MessageUtils.getString(R.string.str_download)
            holder.actionButton.setTextColor(Color.WHITE)
            holder.actionButton.setBackgroundResource(R.drawable.drawable_common_fc2d5b_12dp)
            holder.actionButton.setOnClickListener {
                if (FMDownLoader.canDownLoad()) {
                    // The button is disabled at once so that a quick second tap does not start a
                    // second download for the same song.
                    holder.actionButton.isClickable = false
                    LogUtils.error(TAG, "click download: ${music.song_name}")
                    FMDownLoader.download(music, position, tag)
                    FMDownloadState.start(FMDownloadState.current())
                    // Android's setOnClickListener makes the view clickable again, so later taps
                    // reach this logging listener instead of starting another download.
                    holder.actionButton.setOnClickListener { showDownloadingToast(music, it) }
                } else {
                    ToastUtils.enqueueResId(R.string.str_fm_down_max_8)
                }
            }
            holder.contentView.setOnLongClickListener { onDownloadLongClick(music, it) }
        }

        /**
         * Returns true to consume the long press, so no click is delivered after it.
         */
        private fun onDownloadLongClick(music: MusicInfo, v: View): Boolean {
            LogUtils.error(TAG, "illegal click: ${music.song_name}")
            return true
        }

        /**
         * Shows the raw progress value as a percentage, for example a progress of 45 becomes
         * "45%". The button is made non-clickable, so any listener left on a recycled view does
         * not fire.
         */
        private fun bindDownloadingState(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo) {
            holder.actionButton.text = "${music.progress}%"
            holder.actionButton.setTextColor(Color.BLACK)
            holder.actionButton.setBackgroundResource(R.drawable.drawable_common_fed979_12dp)
            holder.actionButton.isClickable = false
            holder.contentView.setOnLongClickListener { onProgressLongClick(music, it) }
        }

        private fun onProgressLongClick(music: MusicInfo, v: View): Boolean {
            LogUtils.error(TAG, "illegal click: ${music.song_name}")
            return true
        }

        /**
         * The action button adds the song to the play queue, and a long press on the row offers
         * deletion.
         */
        private fun bindRankMicState(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo, playManager: MusicPlayManager) {
            holder.actionButton.text = OnlineStatusFormatter.getLocalizedString(R.string.str_rank_mic)
            holder.actionButton.setTextColor(Color.BLACK)
            holder.actionButton.setBackgroundResource(R.drawable.drawable_common_fed979_12dp)
            holder.contentView.setOnLongClickListener { showDeleteDialog(holder, music, playManager, it) }
            holder.actionButton.setOnClickListener { onPlaylistAddClick(music, it) }
        }

        /**
         * MusicStock.canAddMore() gates the add. When it refuses, only the limit toast is shown
         * and the queue is left unchanged.
         */
        private fun onPlaylistAddClick(music: MusicInfo, v: View) {
            if (MusicStock.canAddMore()) {
                MusicStock.addToPlayQueue(music)
            } else {
                ToastUtils.enqueueResId(R.string.str_fm_tips_max_30)
            }
        }

        /**
         * Used for the 1048582 state and every playback state. The action button is disabled, so
         * deletion through a long press is the only action the row offers.
         */
        private fun bindRankedState(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo, playManager: MusicPlayManager) {
            holder.actionButton.text = OnlineStatusFormatter.getLocalizedString(R.string.str_ranked_mic)
            holder.actionButton.setTextColor(Color.WHITE)
            holder.actionButton.setBackgroundResource(R.drawable.drawable_common_a8a8a8_12dp)
            holder.actionButton.isClickable = false
            holder.contentView.setOnLongClickListener { showRankedDeleteDialog(holder, music, playManager, it) }
        }

        /**
         * The confirm listener receives the dialog itself through this, so confirmRankedDelete can
         * dismiss it after deleting.
         */
        private fun showRankedDeleteDialog(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo, playManager: MusicPlayManager, v: View): Boolean {
            FMTipsDialog(holder.contentView.context, "", OnlineStatusFormatter.getLocalizedString(R.string.str_fm_delete_song))
                    .apply {
                        setConfirmClickListener { confirmRankedDelete(music, playManager, this, it) }
                        negative(true)
                    }.show()
            return true
        }


        private fun showDeleteDialog(holder: FMMusicItemHolder.ViewHolder, music: MusicInfo, playManager: MusicPlayManager, v: View): Boolean {
            FMTipsDialog(holder.contentView.context, "", OnlineStatusFormatter.getLocalizedString(R.string.str_fm_delete_song))
                    .apply {
                        setConfirmClickListener { confirmDelete(music, playManager, this, it) }
                        negative(true)
                    }.show()
            return true
        }

        /**
         * The stop call runs on the caller's thread before deleteMusic queues its background work,
         * so playback ends before the file is removed.
         */
        private fun confirmDelete(music: MusicInfo, playManager: MusicPlayManager, dialog: FMTipsDialog, v: View) {
            // A song that is playing or paused is stopped before it is deleted
            when (music.state) {
                2097153, 2097154 -> playManager.stop(null)
            }
            deleteMusic(music)
            dialog.dismiss()
        }

        private fun confirmRankedDelete(music: MusicInfo, playManager: MusicPlayManager, dialog: FMTipsDialog, v: View) {
            when (music.state) {
                2097153, 2097154 -> playManager.stop(null)
            }
            deleteMusic(music)
            dialog.dismiss()
        }

        /**
         * The dao is copied into a local before the lambda captures it. The record is saved, the
         * file at play_url is deleted, and the song is cancelled in MusicStock, all on the
         * executor thread. No result or error is reported back to the caller.
         */
        fun deleteMusic(music: MusicInfo) {
            var dao = daoHelper
            AsyncExecutor.execute {
                dao.saveMusic(music)
                FileToolKit.deleteFmMusicFile(music.play_url)
                MusicStock.cancelMusic(music)
                LogUtils.error(TAG, "delete music ${music.song_name} successfully")
            }
        }

        /**
         * Every play, pause, resume and stop event raised by the voice-row handlers is posted
         * through this method.
         */
        fun postEvent(event: MusicEvents.DownloadEvent) {
            ek.c.f().q(event)
        }

        /**
         * Only writes a log line. This is the listener that replaces the download click once a
         * download has started.
         */
        private fun showDownloadingToast(music: MusicInfo, view: View) {
            LogUtils.error(TAG, "downloading... fuck:${music.song_name}")
        }
    }
}
