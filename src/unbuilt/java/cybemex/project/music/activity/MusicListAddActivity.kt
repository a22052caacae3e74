/*
 * Lets the user add songs to a play list, either one remote song or a group of local songs. The
 * companion start methods store the songs in TransportHelper under fixed keys and start the
 * activity. onCreate reads those songs back, along with the source list id from the intent, into a
 * MusicViewModel. It then hosts a MusicAddListFragment that is given that same view model, so the
 * activity and the fragment share one set of song and list state. A create-list button appears
 * once the view model reports the list is finished, and either subscribed event closes the screen.
 */
package cybemex.project.music.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.R
import com.garteria.ToastUtils
import com.garteria.transport.TransportHelper
import events.AppGotoEvent
import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.utils.IntentDataHelper
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.dialog.MusicListDialog
import cybemex.project.music.fragment.MusicAddListFragment
import cybemex.project.music.viewmodel.MusicViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.AppStateListener

class MusicListAddActivity : SafeActivity(){

    private var ivBack: AppCompatImageView? = null
    private var createSongListIv: AppCompatImageView? = null
    /**
     * Created on first access, scoped to this activity. The same instance is handed to the
     * fragment in initView, so both read and write the same LiveData.
     */
    private val viewModel: MusicViewModel by lazy {
        ViewModelProviders.of(this).get(MusicViewModel::class.java)
    }

    companion object {
        const val tag = "MusicListAddActivity"
        /**
         * Only the source list id travels in the intent. The songs go through TransportHelper and
         * are read back under fromLocalKey in onCreate.
         */
        fun startWithLocalMusics(context: Context, infos: List<MusicInfo>?, fromListId: Int) {
            val intent = Intent(context, MusicListAddActivity::class.java)
            TransportHelper.putTransportable(fromLocalKey, infos)
            IntentDataHelper.setFromMusicListId(intent, fromListId)
            context.startActivity(intent)
        }

        /**
         * No source list id is put in the intent on this path, only the single song under
         * fromRemoteKey.
         */
        fun startWithRemoteMusic(context: Context, info: MusicInfo?) {
            val intent = Intent(context, MusicListAddActivity::class.java)
            TransportHelper.putTransportable(fromRemoteKey, info)
            context.startActivity(intent)
        }

        const val fromRemoteKey = "FROM_REMOTE"
        const val fromLocalKey = "FROM_LOCAL"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_music_list_add_activity)
        // Both keys are read on every create, whichever start method was used.
        viewModel.musicOptItem.value = TransportHelper.getTransport(fromRemoteKey)
        viewModel.musicOptItems.value = TransportHelper.getTransport(fromLocalKey)
        viewModel.addFromPlistId = IntentDataHelper.getFromMusicListId(intent)
        // initView must run before initListener, because the listeners use safe calls on views
        // found there and would be silently skipped if those views were still null.
        initView()
        initWindow()
        initListener()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun initListener() {
        ivBack?.setOnClickListener { onBackClicked(this, it) }
        createSongListIv?.setOnClickListenerWithProtector { createNewList(this) }
        // The button stays hidden until listFinish emits true. A null or false value leaves its
        // visibility unchanged and never hides it again.
        viewModel.listFinish.observe(this, Observer { showCreateSongList(this,it) })
    }

    private fun showCreateSongList(activity: MusicListAddActivity, show: Boolean?) {
        if(show == true) {
            activity.createSongListIv?.visibility = View.VISIBLE
        }
    }

    private fun createNewList(activity: MusicListAddActivity) {
        val playLists = viewModel.musicList.value
        // At most 20 play lists may exist
        if((playLists?.play_lists?.size ?: 0) >= 20) {
            ToastUtils.show(R.string.str_music_list_max)
            return
        }
        val musicListDialog = MusicListDialog(this)
        musicListDialog
                .setTitles(R.string.str_new_music_list)
                .setName(MessageUtils.getString(R.string.str_new_music_list), viewModel.musicList.value?.play_lists?.map { it.name } as ArrayList<String>?)
                .isEdit(false)
                .setConfirm(R.string.confirm) {
                    // An empty observer tied to this activity's lifecycle is attached to the
                    // LiveData returned by createMusicList, and its values are not used here.
                    activity.viewModel.createMusicList(musicListDialog.listName).observe(activity, Observer {  })
                    musicListDialog.dismiss()
                }
                .setCancel(R.string.str_cancel) { musicListDialog.dismiss() }
                .show()
    }

    private fun initView() {
        ivBack = findViewById(R.id.iv_back)
        createSongListIv = findViewById(R.id.create_song_list_iv)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.add(R.id.fragment, MusicAddListFragment(viewModel),
                MusicListAddActivity.tag).commitAllowingStateLoss()
    }

    private fun initWindow() {
        // These flags let the window show over the keyguard and turn the screen on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // The content is laid out under a transparent status bar. Any exception is only printed,
        // so the activity still opens with default window styling.
        try {
            val window = window
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both subscribers just finish the activity, and they run on the main thread where finish is
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: AppGotoEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(event: AppStateListener.MusicEvent) {
        finish()
    }


    /**
     * Routes the back icon through onBackPressed so it behaves the same as the system back key.
     */
    private fun onBackClicked(activity: MusicListAddActivity, view: View) {
        activity.onBackPressed()
    }
}
