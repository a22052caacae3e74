/*
 * Shows the music stock list and keeps it in step with song downloads. The view is inflated in
 * onCreateView and handed to a MusicStockDisplayer, and the fragment registers on the default
 * EventBus there. Each download update that is not ignored is written into MusicCompanyDataSource
 * and the displayer, and a toast names the song when it pauses, fails or finishes. Registration is
 * undone in onDestroyView, so the two calls must stay paired.
 */
package cybemex.project.music.musiccompany.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.R
import com.garteria.ToastUtils

import download.DownloadEvents

import cybemex.project.common.utils.MessageUtils
import cybemex.project.music.musiccompany.component.MusicStockDisplayer
import cybemex.project.music.musiccompany.concrete.DownloadStates
import cybemex.project.music.musiccompany.concrete.MusicCompanyDataSource

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicStockFragment : Fragment() {

    private lateinit var contentView: View
    private var musicStockDisplayer: MusicStockDisplayer? = null


    /**
     * This must run after contentView is inflated, because the displayer is built from that view.
     */
    private fun init() {
        EventBus.getDefault().register(this)
        musicStockDisplayer = MusicStockDisplayer(contentView, this);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.layout_music_fragment_stock, container, false)
        init()
        return contentView
    }

    /**
     * Without unregistering, the bus would keep this fragment and go on delivering updates after
     * its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        musicStockDisplayer?.destroy()
    }

    fun refresh() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownLoadUpdateEvent(event: DownloadEvents.DownloadUpdate) {
        // Ignored events leave the data source, the display and the toasts untouched.
        if (!event.isIgnored) {
            MusicCompanyDataSource.refresh(event.data, event.progress)
            musicStockDisplayer?.refresh(event.data, event.progress)
            val state = event.data.state
            // Any other state, such as one still in progress, only updates progress, with no
            // toast.
            when {
                state == DownloadStates.pausedState() -> {
                    //暂停显示暂停
                    ToastUtils.show(MessageUtils.getString(R.string.str_music_down_load_pause, event.data.song_name))
                }
                state == DownloadStates.errorState() -> {
                    ToastUtils.show(MessageUtils.getString(R.string.str_music_down_load_error, event.data.song_name))
                }
                state == DownloadStates.finishState() -> {
                    ToastUtils.show(MessageUtils.getString(R.string.str_music_down_load_finish, event.data.song_name))
                }
            }

        }

    }


}
