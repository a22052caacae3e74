/*
 * Lists the user's play lists so that a chosen set of music items can be added to one of them,
 * leaving out the list the items came from. start puts the source list id in the intent and hands
 * the items to TransportHelper under TAG. initView wires the views and registers for events, then
 * initData moves both values into MusicViewModel and observes its list and local-count data.
 * onResume fetches the lists again each time the screen is shown, and a row click opens
 * MusicAddListActivity with the chosen list.
 */
package cybemex.project.music.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.transport.TransportHelper
import com.garteria.view.AppStateListener
import events.MusicEvents
import cybemex.project.common.base.BaseActivity
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.IntentDataHelper
import cybemex.project.music.MusicStock
import cybemex.project.music.adapter.MusicMyListAdapter
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.entity.MusicListEntity
import cybemex.project.music.viewmodel.MusicViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicAddToListActivity : BaseActivity() {

    companion object {
        const val TAG = "MusicAddToListActivity"

        fun start(
            context: Context?,
            fromPlistId: Int,
            music: List<MusicInfo>?
        ) {
            val navIntent = Intent(context, MusicAddToListActivity::class.java)
            IntentDataHelper.setFromMusicListId(navIntent, fromPlistId)
            // The items travel outside the intent under TAG, and initData reads them back with the
            // same key, so this screen has to be opened through start.
            TransportHelper.putTransportable(TAG, music)
            context?.startActivity(navIntent)
        }
    }

    private var resultRv: RecyclerView? = null

    private val musicListAdapter by lazy {
        MusicMyListAdapter()
    }

    private val viewModel: MusicViewModel by lazy {
        ViewModelProviders.of(this).get(MusicViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_music_to_list
    }

    override fun initView() {
        AppStateListener.register(this)
        // This pairs with the unregister in onDestroy, and onMusicEvent only receives events while
        // registered.
        EventBus.getDefault().register(this)
        findViewById<AppCompatImageButton>(R.id.back_btn).setOnClickListener {
            onBackClick(it)
        }
        findViewById<AppCompatTextView>(R.id.title_tv).text = getString(R.string.str_add_music_to_list)
        resultRv = findViewById(R.id.result_rv)
        setupRecyclerView()
        // This runs after setupRecyclerView so the adapter is already attached when the first data
        // arrives.
        initData()
    }

    private fun initData() {
        viewModel.apply {
            setAddFromPlistId(IntentDataHelper.getFromMusicListId(intent))
            getMusicOptItems().value = TransportHelper.getTransport(TAG)
            getMusicList().observe(this@MusicAddToListActivity,
                Observer<MusicListEntity> {
                    it?.let { musicList ->
                        // Hide the source list and empty lists, but always keep list 0
                        musicListAdapter.setNewData(musicList.play_lists.filter {
                            // Example: with source id 3 and lists 0 (count 0), 3 (count 5), 7
                            // (count 0) and 9 (count 2), the rows shown are 0 and 9.
                            it.plist_id != viewModel.getAddFromPlistId() && (it.count != 0 || it.plist_id == 0)
                        })
                        // The full, unfiltered lists are saved, not the rows shown.
                        MusicStock.savePlayLists(musicList.play_lists)
                    }
                })

            getLocalCount().observe(this@MusicAddToListActivity, Observer {
                // Only the first adapter row is patched; when the adapter is empty, getItem gives
                // null and only the refresh runs.
                musicListAdapter.getItem(0)?.count = it
                musicListAdapter.notifyItemChanged(0)
            })
        }
    }

    private fun setupRecyclerView() {
        resultRv?.layoutManager = WrapContentLinearLayoutManager(this)
        resultRv?.adapter = musicListAdapter
        musicListAdapter.setOnItemClickListener { _, _, position ->
            try {
                // position indexes the filtered rows, while the source name is looked up in the
                // unfiltered lists because the filter removed that list; the name is null if no
                // list matches.
                MusicAddListActivity.start(this, musicListAdapter.data[position], viewModel.getAddFromPlistId(), viewModel.getMusicList().value?.play_lists?.firstOrNull {
                    it.plist_id == viewModel.getAddFromPlistId()
                }?.name, viewModel.getMusicOptItems().value)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(event: MusicEvents.LocalCountChanged) {
        // The count goes through the view model's LiveData so the observer in initData applies it
        // to the first row.
        viewModel.getLocalCount().postValue(event.count)
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchMusicList().observe(this,
            Observer<MusicListEntity> {
                it?.let { musicList ->
                    if (musicList.play_lists.isNotEmpty() == true) {
                        // The first list's count is overwritten with the local music total before
                        // filtering, so a local total of 4 makes that list show 4.
                        musicList.play_lists[0].count = MusicStock.getLocalMusics().size
                        musicListAdapter.setNewData(musicList.play_lists.filter {
                            it.plist_id != viewModel.getAddFromPlistId() && (it.count != 0 || it.plist_id == 0)
                        })
                        MusicStock.savePlayLists(musicList.play_lists)
                    }
                }
            })
    }

}
