/*
 * Hosts the music screen: a two-tab pager with the playlist fragment and the resource library,
 * plus back, upload and create-playlist buttons. onCreate wires everything in a fixed order:
 * layout, EventBus registration, stock init, view lookup, window flags, tabs, then listeners. The
 * activity-scoped MusicViewModel is shared with MusicListFragment. Its listFinish LiveData and the
 * selected tab together decide whether the create button shows. EventBus events either update
 * localCount or close the screen, and the subscription is dropped in onDestroy.
 */
package cybemex.project.music.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.R
import com.garteria.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import appevents.AppGotoEvent
import musicevents.MusicEvents
import cybemex.project.MainApplication
import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.ReportUtils
import cybemex.project.common.utils.setOnClickListenerWithProtector
import cybemex.project.common.viewpage2.FragmentStateAdapter
import cybemex.project.music.MusicStock
import cybemex.project.music.dialog.MusicListDialog
import cybemex.project.music.fragment.MusicListFragment
import cybemex.project.music.fragment.MusicResourceLibFragment
import cybemex.project.music.musiccompany.download.MusicDownloadManager
import cybemex.project.music.viewmodel.MusicViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 系统音乐
 */
class MusicActivity : SafeActivity() {
    private lateinit var ivBack: AppCompatImageView //返回
    private lateinit var btnUpload: AppCompatImageView //上传
    private lateinit var mSongListTl: TabLayout
    private lateinit var mSongListVp: ViewPager2

    /**
     * Scoped to this activity, so the same instance is handed to MusicListFragment in setupTabs
     * and both read the same musicList, listFinish and localCount; it is first created when
     * setupTabs touches it.
     */
    private val mViewModel: MusicViewModel by lazy {
        ViewModelProviders.of(this).get(MusicViewModel::class.java)
    }
    private lateinit var mCreateSongListIv: AppCompatImageView

    companion object {
        const val TAG = "MusicActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, MusicActivity::class.java))
        }
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            onBackClicked(it)
        }
        btnUpload.setOnClickListener {
            onUploadClicked(it)
        }
        // The elvis binds tighter than the comparison, so this is (size ?: 0) >= 20. With 20 lists
        // only the toast shows. A null list counts as 0.
        mCreateSongListIv.setOnClickListenerWithProtector {
            val musciListEntity = mViewModel?.musicList?.value
            if (musciListEntity?.play_lists?.size ?: 0 >= 20) {
               ToastUtils.show(R.string.str_music_list_max)
            } else {
                val dialog = MusicListDialog(this@MusicActivity)
                // The dialog gets the default new-list title as the initial name and the names of
                // the existing lists.
                dialog.setTitles(R.string.str_new_music_list).setName(
                    MessageUtils.getString(R.string.str_new_music_list),
                    mViewModel?.musicList?.value?.play_lists?.map { it.name } as ArrayList<String>?)
                    .isEdit(false).setConfirm(R.string.confirm) {
                        // The returned LiveData is observed with this activity as owner but the
                        // observer does nothing, and the dialog is dismissed right away without
                        // waiting for the result.
                        mViewModel?.createMusicList(dialog.listName)?.observe(this@MusicActivity, Observer { responseInfo ->
                        })
                        dialog.dismiss()
                    }.setCancel(R.string.str_cancel) {
                        dialog.dismiss()
                    }.show()
            }

        }
        //完成加载音乐列表 刷新创建歌单按钮
        mViewModel?.listFinish?.observe(this, Observer { res ->
            if (res && mSongListTl.selectedTabPosition == 0) {
                // Only a true value shows the button; false leaves its visibility unchanged. This
                // path shows it only while the playlist tab is selected.
                updateCreateSongListVisibility(res)
            }
        })

    }

    private fun initView() {
        ivBack = findViewById(R.id.iv_back)
        btnUpload = findViewById(R.id.btn_fm_upload)
        mCreateSongListIv = findViewById(R.id.create_song_list_iv)
        mSongListTl = findViewById(R.id.song_list_tl)
        mSongListVp = findViewById(R.id.song_list_vp)
    }

    private fun initWindow() {
        // Lets the window show over the keyguard and wake the screen when it opens.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        try {
            // Content is laid out behind a transparent status bar; any failure here is only
            // printed and the window keeps its defaults.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds fragment instances built up front, so createFragment returns the same object for a
     * position rather than building a new one.
     */
    class ViewPagerAdapter(activity: FragmentActivity, private val mFragments: List<Fragment>) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getItemCount(): Int {
            return mFragments.size
        }

    }

    private fun setupTabs() {
        try {
            // Titles are looked up by tab position in setTabText, so the array needs at least as
            // many entries as there are fragments; the empty catch below swallows any failure in
            // this block.
            val titles: Array<String> = MessageUtils.getStringArray(R.array.array_fm_music_tab)
            val fragments = mutableListOf<Fragment>()
            fragments.add(MusicListFragment(mViewModel))
            fragments.add(MusicResourceLibFragment())
            // Fixed mode spreads the two tabs across the full width.
            mSongListTl.tabMode = TabLayout.MODE_FIXED
            mSongListVp.adapter = ViewPagerAdapter(this@MusicActivity, fragments)
            val mediator = TabLayoutMediator(mSongListTl, mSongListVp
            ) { tab, position -> setTabText(titles, tab, position) }
            // Attaching links tab count and titles to the pager adapter; it must follow setting
            // the adapter.
            mediator.attach()
            mSongListTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position ?: return
                    // Tab 0 is the playlist tab; the create button shows only there, and only once
                    // listFinish is true, so switching to the library tab hides it.
                    if (position == 0 && mViewModel.listFinish.value == true) {
                        mCreateSongListIv.visibility = View.VISIBLE
                    } else {
                        mCreateSongListIv.visibility = View.GONE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun setTabText(ss: Array<String>, tab: TabLayout.Tab, i: Int) {
        tab.text = ss[i]
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * 上传
     */
    private fun onUploadClicked(view: View) {
        // Opens the local-music add screen on top of this one.
        MusicLocalAddActivity.start(this)
    }

    //刷新创建歌单按钮
    private fun updateCreateSongListVisibility(res: Boolean) {
        if (res) {
            mCreateSongListIv.visibility = View.VISIBLE
        }
    }

    /********************************************* @OverRide *******************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_music_activity)
        // Paired with unregister in onDestroy; the subscribers below run on the main thread.
        EventBus.getDefault().register(this)
        MusicStock.instance.init()
        initView()
        initWindow()
        setupTabs()
        initListener()

        MusicDownloadManager.instance.init()
        //上报埋点
        val platform: String? = MainApplication.getInstance()?.sessionManager?.uiManager?.platform
        // The platform may be null if any link in the session chain is null; it is passed on as
        // is.
        ReportUtils.openRoomBgm(platform)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /*********************************************** @Subscribe *******************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(e: AppGotoEvent) {
        // Any AppGotoEvent closes this screen.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(e: MusicEvents.LocalCountEvent) {
        // postValue delivers the count asynchronously even though this already runs on the main
        // thread.
        mViewModel?.localCount?.postValue(e.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(e: MusicEvents.LocalMusicEvent) {
        // Comparing with true treats a null result as no change; on change the count is recomputed
        // from MusicStock rather than taken from the event.
        if (e.isChanged() == true) {
            mViewModel?.localCount?.postValue(MusicStock.instance.getLocalMusics().size)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(e: MusicEvents.CloseEvent) {
        // A CloseEvent finishes the activity the same way as AppGotoEvent.
        finish()
    }
}
