/*
 * Binds music rows to their view holders for two lists: stock rows and upload rows. Each song's
 * download or upload state, plus the chorus flag of the current voice topic, decides which
 * controls show and what each click does. Stock-row clicks lead to ordering, the chorus dialog or
 * a MusicManager download, and upload-row clicks lead to MusicUploadManager. The three ordering
 * helpers each check MusicCompanyDataSource's menu first and only send a socket message when the
 * song is not already on it. Long-click deletion removes database rows, files and cache, then
 * posts an EventBus event so listeners can refresh.
 */
package cybemex.project.music.musiccompany.item

import android.text.TextUtils
import android.view.View

import com.R
import com.garteria.FileUtils2
import com.garteria.ImageLoader
import com.garteria.ToastUtils

import cybemex.project.MainApplication
import cybemex.project.WindowUtils
import cybemex.project.common.utils.MessageUtils
import cybemex.project.music.daoentity.MusicDataEntity
import cybemex.project.music.musiccompany.MusicUploadManager
import cybemex.project.music.musiccompany.adapter.MusicStockAdapter.MusicStockViewHolder
import cybemex.project.music.musiccompany.adapter.MusicUploadAdapter
import cybemex.project.music.musiccompany.api.MusicSocketHelper
import cybemex.project.music.musiccompany.concrete.DownloadStates
import cybemex.project.music.musiccompany.concrete.MusicCompanyDataSource
import cybemex.project.music.musiccompany.concrete.MusicManager
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig
import cybemex.project.music.musiccompany.dialog.KTVOverDialog
import cybemex.project.music.musiccompany.dialog.KtvChorusDialog
import com.cybemex.lib_common.old.voice.VoiceTopicManager
import cybemex.project.voice.utils.TransferClassHelper

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

import event.DownloadEvents

/**
 * Holds only companion functions and no instance state, so callers invoke them on the class
 * itself.
 */
class ItemDisplayer {
    companion object {
        val TAG = "ItemDisplayer"
        /**
         * Binds a row for an ordered song: always hides the progress bar and picks the chorus
         * layout or the solo layout. Either way, tapping order or sing ends in orderSong2.
         */
        fun displayOrderedItem(itemView: MusicStockViewHolder, data: MusicDataEntity, position: Int) {
            val context = itemView.getContentView().context
            itemView.getTvName().text = data.song_name
            itemView.getTvSize().text = data.sizeDes()
            itemView.getTvAuthor().text = data.author_name
            ImageLoader.displayImage(MainApplication.getInstance(), data.img, itemView.getIvHead(), WindowUtils.getDefaultImageRes())
            itemView.getProgressBar().visibility = View.GONE

            val topic = VoiceTopicManager.getInstance().topic
            // A missing topic or a null open_ktv_chorus flag both count as no chorus, which gives
            // the single sing icon.
            val isChorus = topic?.open_ktv_chorus ?: false
            if (isChorus) {
                itemView.getIvAction().visibility = View.GONE
                itemView.getBtnOrder().visibility = View.VISIBLE
                itemView.getBtnChorus().visibility = View.VISIBLE
                //点歌
                itemView.getBtnOrder().setOnClickListener {
                    orderSong2(data)
                }
                //合唱
                itemView.getBtnChorus().setOnClickListener {
                    onChorusClick(itemView, data, it)
                }
            } else {
                itemView.getIvAction().visibility = View.VISIBLE
                itemView.getBtnOrder().visibility = View.GONE
                itemView.getBtnChorus().visibility = View.GONE
                //唱歌
                itemView.getIvAction().setImageResource(R.drawable.ico_music_sing)
                itemView.getIvAction().setOnClickListener {
                    orderSong2(data)
                }
            }
            // Returning true consumes the long press, so no ordinary click fires after it.
            // Deletion is refused while the song's state is downloading, downloaded or playing,
            // and the refusal is shown as a toast.
            itemView.getContentView().setOnLongClickListener {
                //下载中和已下载状态不可以操作
                if (data.getState() == DownloadStates.songStates.stateDownloading() || data.getState() == DownloadStates.songStates.stateDownloaded() || data.getState() == DownloadStates.songStates.statePlaying()) {
                    ToastUtils.showToast(R.string.str_delete_music_err)
                } else {
                    //正常操作
                    val dialog = KTVOverDialog(context, null, MessageUtils.getString(R.string.str_fm_delete_song))
                    // On confirm, the data row is deleted by mid and the info row by id. The file
                    // and the cache keyed by play_url are also removed.
                    dialog.setConfirmClickListener {
                        MainApplication.getInstance().getMusicDataDaoHelper().delete(data.get_mid())
                        FileUtils2.deleteFileByUrl(data.play_url)
                        //删除数据库
                        MainApplication.getInstance().getMusicInfoDaoHelper().delete(data.id)
                        FileUtils2.deleteCacheByUrl(data.play_url)
                        // The state is reset before posting, so subscribers to DownloadUpdate read
                        // the not-downloaded state from the same entity.
                        data.setState(DownloadStates.songStates.stateNotDownloaded())
                        EventBus.getDefault().post(DownloadEvents.DownloadUpdate(data, -100))
                        dialog.dismiss()
                    }
                    dialog.show()
                }
                true
            }
        }


        /**
         * Used for the waiting-to-sing and playing states. It uses the same chorus and solo
         * layouts as displayOrderedItem, but sets no long-click handler, and its click paths go
         * through onSingClick and onSongClick, which both call orderSong2.
         */
        private fun toPlay(itemView: MusicStockViewHolder, data: MusicDataEntity) {
            itemView.getProgressBar().visibility = View.GONE
            val topic = VoiceTopicManager.getInstance().topic
            val isChorus = topic?.open_ktv_chorus ?: false
            if (isChorus) {
                itemView.getIvAction().visibility = View.GONE
                itemView.getBtnOrder().visibility = View.VISIBLE
                itemView.getBtnChorus().visibility = View.VISIBLE
                itemView.getBtnOrder().setOnClickListener {
                    onSingClick(data, it)
                }
                itemView.getBtnChorus().setOnClickListener {
                    onChorusClick(itemView, data, it)
                }
            } else {
                itemView.getBtnOrder().visibility = View.GONE
                itemView.getBtnChorus().visibility = View.GONE
                itemView.getIvAction().visibility = View.VISIBLE
                //唱歌
                itemView.getIvAction().setImageResource(R.drawable.ico_music_sing)
                itemView.getIvAction().setOnClickListener {
                    onSongClick(data, it)
                }
            }
        }

        private fun onSongClick(musicData: MusicDataEntity, view: View) {
            orderSong2(musicData)
        }

        /**
         * The dialog hands back a user, a chorus type and an array. An empty or null chorusType
         * means a single partner: the user value itself is passed as orderSongWithType's
         * chorusType. A non-empty chorusType books a large chorus with the array. If user is null
         * in the first case, nothing is sent.
         */
        private fun onChorusClick(itemView: MusicStockViewHolder, musicData: MusicDataEntity, view: View) {
            val dialog = KtvChorusDialog(itemView.getContentView().context)
            dialog.setConfirmClickListener { user, chorusType, array ->
                if (TextUtils.isEmpty(chorusType)) {
                    //单人合唱
                    user?.let {
                        orderSongWithType(musicData, chorusType = it)
                    }
                } else {
                    //大合唱
                    chorusType?.let {
                        bookLargeChorus(musicData, chorusType = it, users = array)
                    }
                }
            }
            dialog.show()
        }

        private fun onSingClick(musicData: MusicDataEntity, view: View) {
            orderSong2(musicData)
        }

        /**
         * Chooses the controls from the song's state and then always fills in the name, size,
         * author, progress and cover. A state that matches no branch leaves the controls'
         * visibility as it was last set on this holder.
         */
        fun displayMusicItem(itemView: MusicStockViewHolder, data: MusicDataEntity, position: Int) {
            val state = data.getState()
            // The download-started and waiting-for-download states both show only the progress
            // bar, with no clickable action.
            if (state == DownloadStates.songStates.stateDownloadStarted()) {
                showStockView(itemView)
            } else if (state == DownloadStates.songStates.stateWaitingDownload()) {
                //等待下载状态
                showIdleView(itemView)
            } else if (state == DownloadStates.songStates.stateWaitingToSing()) {
                //等待唱歌
                toPlay(itemView, data)
            } else if (state == DownloadStates.songStates.statePlaying()) {
                //正在播放
                toPlay(itemView, data)
            } else if (state == DownloadStates.songStates.stateNotDownloaded()) {
                // The not-downloaded and downloadable states both show the download icon. For
                // example, a song with stateNotDownloaded gets ico_music_download, and tapping it
                // orders the download through MusicManager.
                bindDownloadButton(itemView, data, position)
                //下载
            } else if (state == DownloadStates.songStates.stateDownloadable()) {
                bindDownloadButton(itemView, data, position)
            } else if (state == DownloadStates.songStates.stateDefault()) {
                showDefaultView(itemView)
            }

            itemView.getTvName().text = data.song_name
            itemView.getTvSize().text = data.sizeDes()
            itemView.getTvAuthor().text = data.author_name
            // Progress is written even when the bar is hidden, so it is already current if a later
            // state shows the bar.
            itemView.getProgressBar().progress = data.getProgress()
            ImageLoader.loadImage(itemView.getIvHead().context, data.getImg(), itemView.getIvHead(), R.mipmap.ico_fm_default_music)
        }


        /**
         * Hides the progress bar and both chorus-era buttons, so only the download icon can be
         * tapped.
         */
        private fun bindDownloadButton(itemView: MusicStockViewHolder, data: MusicDataEntity, position: Int) {
            itemView.getProgressBar().visibility = View.GONE
            itemView.getBtnOrder().visibility = View.GONE
            itemView.getBtnChorus().visibility = View.GONE
            itemView.getIvAction().visibility = View.VISIBLE
            itemView.getIvAction().setImageResource(R.drawable.ico_music_download)
            itemView.getIvAction().setOnClickListener {
                onDownloadClick(itemView, data, position, it)
            }
        }

        /**
         * 点击下载
         */
        private fun onDownloadClick(itemView: MusicStockViewHolder, data: MusicDataEntity, position: Int, view: View) {
            // Swapping in an empty listener makes further taps do nothing until the row is bound
            // again. This keeps one row from ordering the same download twice; the next
            // displayMusicItem call restores a real handler.
            itemView.getIvAction().setOnClickListener { }
            //点击时变成无效的点击
            MusicManager.getInstance().orderSong(data, position)
        }


        /**
         * Progress bar only, with every action hidden; showStockView and showIdleView below set
         * exactly the same layout.
         */
        private fun showDefaultView(itemView: MusicStockViewHolder) {
            itemView.getProgressBar().visibility = View.VISIBLE
            itemView.getIvAction().visibility = View.GONE
            itemView.getBtnOrder().visibility = View.GONE
            itemView.getBtnChorus().visibility = View.GONE
        }

        private fun showStockView(itemView: MusicStockViewHolder) {
            itemView.getProgressBar().visibility = View.VISIBLE
            itemView.getIvAction().visibility = View.GONE
            itemView.getBtnOrder().visibility = View.GONE
            itemView.getBtnChorus().visibility = View.GONE
        }

        private fun showIdleView(itemView: MusicStockViewHolder) {
            itemView.getProgressBar().visibility = View.VISIBLE
            itemView.getIvAction().visibility = View.GONE
            itemView.getBtnOrder().visibility = View.GONE
            itemView.getBtnChorus().visibility = View.GONE
        }


        /**
         * Any state other than uploading, waiting-to-upload or uploaded falls through to the
         * upload button. After that branch, the text fields, progress and cover are filled in for
         * every state.
         */
        fun displayUploadItem(holder: MusicUploadAdapter.MusicListViewHolder, musicData: MusicDataEntity, position: Int) {
            val state = musicData.getState()
            if (state == DownloadStates.songStates.stateUploading()) {
                //正在上传
                bindProgressButton(holder, musicData)
            } else if (state == DownloadStates.songStates.stateWaitingUpload()) {
                //等待上传
                bindWaitButton(holder)
            } else if (state == DownloadStates.songStates.stateUploaded()) {
                //已上传
                bindUploadedButton(holder)
            } else {
                //默认状态
                bindUploadButton(holder, musicData, position)
            }
            holder.getTvName()?.text = musicData.song_name
            // The info line joins the size description, a space and the duration, which is
            // formatted from timelength converted to Int.
            holder.getTvInfo().text = musicData.sizeDes() + " " + FileUtils2.formatDuration(musicData.timelength.toInt())
            // The room label is a formatted string resource with the song's room id inserted.
            holder.getTvRoom().text = MessageUtils.getString(R.string.str_music_record_room, musicData.getRoomId())
            holder.getTvTime().text = FileUtils2.formatTime(musicData.time)

            holder.getProgressBar().progress = musicData.progress
            ImageLoader.displayImage(MainApplication.getInstance(), musicData.img, holder.getIvHead(), WindowUtils.getDefaultImageRes())
            // Unlike stock rows, upload rows offer deletion in every state, with no state check
            // before the dialog.
            holder.getContentView().setOnLongClickListener {
                return@setOnLongClickListener onUploadLongClick(holder, musicData, it)
            }
        }

        /**
         * On confirm, both database rows are deleted. The local file at localPath is removed
         * instead of the file addressed by play_url, though the cache is still cleared by
         * play_url. A DownloadRemove event is posted, and the entity's state is left unchanged.
         */
        private fun onUploadLongClick(holder: MusicUploadAdapter.MusicListViewHolder, musicData: MusicDataEntity, view: View): Boolean {
            val dialog = KTVOverDialog(holder.getContentView().context, null, MessageUtils.getString(R.string.str_fm_delete_song))
            dialog.setConfirmClickListener {
                MainApplication.getInstance().getMusicDataDaoHelper().delete(musicData.get_mid())
                FileUtils2.deleteFile(musicData.localPath)
                //删除数据库
                MainApplication.getInstance().getMusicInfoDaoHelper().delete(musicData.id)
                FileUtils2.deleteCacheByUrl(musicData.play_url)
                EventBus.getDefault().post(DownloadEvents.DownloadRemove(-100, musicData))
                dialog.dismiss()
            }
            dialog.show()
            return true
        }

        /**
         * The default upload button uses the purple background and queues an upload on tap.
         */
        private fun bindUploadButton(holder: MusicUploadAdapter.MusicListViewHolder, data: MusicDataEntity, position: Int) {
            val btn = holder.getBtnUpload()
            btn.text = MessageUtils.getString(R.string.str_music_upload_btn)
            btn.setBackgroundResource(R.drawable.drawable_common_ba57f6_4dp)
            btn.setOnClickListener {
                onUploadClick(data, position, it)
            }
        }

        private fun onUploadClick(data: MusicDataEntity, position: Int, view: View) {
            // Hands MusicUploadManager a task built from the song, its row position and a fixed 5,
            // together with a false flag.
            MusicUploadManager.getInstance().addTask(MusicUploadManager.UploadTask(data, position, 5), false)
        }

        /**
         * The text and the grey background change, and the button's click listener is cleared.
         */
        private fun bindUploadedButton(holder: MusicUploadAdapter.MusicListViewHolder) {
            val btn = holder.getBtnUpload()
            btn.setOnClickListener(null)
            btn.text = MessageUtils.getString(R.string.str_music_uploaded)
            btn.setBackgroundResource(R.drawable.drawable_common_d3d3d3_8dp)
        }

        /**
         * Shows the waiting text on the purple background; tapping it runs onWaitClick, whose body
         * is empty.
         */
        private fun bindWaitButton(holder: MusicUploadAdapter.MusicListViewHolder) {
            val btn = holder.getBtnUpload()
            btn.text = MessageUtils.getString(R.string.str_music_upload_wait)
            btn.setBackgroundResource(R.drawable.drawable_common_ba57f6_4dp)
            btn.setOnClickListener { v ->
                onWaitClick(v)
            }
        }

        private fun onWaitClick(view: View) {
        }

        /**
         * The button text is the raw progress value with a percent sign; a progress of 42 reads
         * "42%". Taps go to an empty handler.
         */
        private fun bindProgressButton(holder: MusicUploadAdapter.MusicListViewHolder, data: MusicDataEntity) {
            val btn = holder.getBtnUpload()
            btn.text = data.progress.toString() + "%"
            btn.setBackgroundResource(R.drawable.drawable_common_ba57f6_4dp)
            btn.setOnClickListener { v ->
                onNoopUploadClick(v)
            }
        }

        private fun onNoopUploadClick(view: View) {

        }


        /**
         * Converts the entity to its order-song form and sends it over the socket only if it is
         * not already on the menu. If it is, the already-ordered toast is shown.
         */
        fun orderSong2(data: MusicDataEntity) {
            val from = TransferClassHelper.MusicDataEntity2MusicOrderSong(data)
            //判断是不是已经添加了
            if (MusicCompanyDataSource.hasAddToMenu(from)) {
                //已经点过了
                ToastUtils.showToast(R.string.str_music_song_has_ordered)
                // The second toast depends on whether the current song is on the menu, not on
                // whether this song is the one playing. So it can appear along with the first
                // toast for any duplicate order while some song is current.
                val current = MusicCompanyConfig.currentSong
                if (current != null) {
                    val isOrder = MusicCompanyDataSource.hasAddToMenu(current)
                    if (isOrder) {
                        //正在播放
                        ToastUtils.showToast(R.string.str_music_song_is_singing)
                    }
                }
            } else {
                MusicSocketHelper.sendOrderSong(from)
            }
        }

        /**
         * Follows the same duplicate check as orderSong2, but the socket message also carries
         * chorusType, which onChorusClick fills with the chosen user value.
         */
        fun orderSongWithType(data: MusicDataEntity, chorusType: String) {
            val from = TransferClassHelper.MusicDataEntity2MusicOrderSong(data)
            //判断是不是已经添加了
            if (MusicCompanyDataSource.hasAddToMenu(from)) {
                //已经点过了
                ToastUtils.showToast(R.string.str_music_song_has_ordered)
                val current = MusicCompanyConfig.currentSong
                if (current != null) {
                    val isOrder = MusicCompanyDataSource.hasAddToMenu(current)
                    if (isOrder) {
                        //正在播放
                        ToastUtils.showToast(R.string.str_music_song_is_singing)
                    }
                }
            } else {
                MusicSocketHelper.sendOrderSong(from, chorusType)
            }
        }

        /**
         * Applies the same duplicate check before booking a large chorus for the given users.
         */
        fun bookLargeChorus(data: MusicDataEntity, chorusType: String, users: JSONArray?) {
            val from = TransferClassHelper.MusicDataEntity2MusicOrderSong(data)
            //判断是不是已经添加了
            if (MusicCompanyDataSource.hasAddToMenu(from)) {
                //已经点过了
                ToastUtils.showToast(R.string.str_music_song_has_ordered)
                val current = MusicCompanyConfig.currentSong
                if (current != null) {
                    val isOrder = MusicCompanyDataSource.hasAddToMenu(current)
                    if (isOrder) {
                        //正在播放
                        ToastUtils.showToast(R.string.str_music_song_is_singing)
                    }
                }
            } else {
                // A non-null but empty users array falls back to orderSong2, which runs the menu
                // check a second time against the same song. A null array is still passed through
                // to sendBookLargeChorus.
                if (users != null) {
                    if (users.length() == 0) {
                        //没有选人，按普通点歌处理
                        orderSong2(data)
                    } else {
                        //多人大合唱
                        MusicSocketHelper.sendBookLargeChorus(data, chorusType, users)
                    }
                } else {
                    //多人大合唱
                    MusicSocketHelper.sendBookLargeChorus(data, chorusType, users)
                }
            }
        }

    }

}
