/*
 * Shows room information in a pager page: the notice, the popularity ranking, the online total,
 * activity notices and the owner profile. Each is fetched through RoomApi or ApiManager for the
 * configured room id and pushed into a LantaRenInfoView. The view must exist before any load, so
 * it is created first in onCreateView. The four room requests run at creation and again on every
 * resume. The owner profile is fetched whenever the data source's owner live data emits. That
 * observer is registered at view creation and removed in onDestroyView through a stored closure.
 */
package app.voice.pager

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.R
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import app.toolkit.ToastUtils
import app.toolkit.LogUtils
import app.util4.JsonUtils
import app.lantaren.RoomApi
import cybemex.project.common.manager.ApiManager
import cybemex.project.voice.component.LantaRenInfoView
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

class LantaRenInfoFragment : LantaRenFragmentBase() {

    /**
     * Holds the unregister call, so onDestroyView clears exactly the key captured at creation even
     * if the data source's owner id changes later. It is null before creation and after destroy.
     */
    private var clearOwnerObserver: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_voice_info_pager, container, false)
        mLantaRenInfoView = LantaRenInfoView(view)
        val ownerKey = LantaRenDataSourceManager.getInstance().getRoomOwnerId()
        LantaRenDataSourceManager.getInstance().observerLiveData(ownerKey, roomOwnerObserver)
        clearOwnerObserver = { LantaRenDataSourceManager.getInstance().clearObserverForLiveData(ownerKey, roomOwnerObserver) }
        // onResume calls this too, so on first display each room request is sent twice.
        loadAllData()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLantaRenInfoView.destroy()
        clearOwnerObserver?.invoke()
        clearOwnerObserver = null
    }

    override fun onResume() {
        super.onResume()
        loadAllData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLantaRenInfoView.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Kept as one property so the same instance is passed to both observe and clear. Each emitted
     * id starts a new profile fetch.
     */
    private val roomOwnerObserver = Observer<String> {
        loadRoomOwnerInfo(it)
    }

    private lateinit var mLantaRenInfoView: LantaRenInfoView

    private fun loadAllData() {
        loadNoticeData()
        loadContribute()
        loadRoomData()
        loadActivityList(LantaRenConfig.getRoomId())
    }

    /**
     * A null or empty id passes null to the view at once, with no request. Otherwise the "dialog"
     * user info is fetched, and its result is handed on as received because the callback's second
     * argument is ignored.
     */
    private fun loadRoomOwnerInfo(id: String?) {
        if (!TextUtils.isEmpty(id)) {
            ApiManager.fetchUserInfoByType("dialog", id) { result, _ ->
                this.post {
                    mLantaRenInfoView.updateRoomInfo(result)
                }
            }
        } else {
            mLantaRenInfoView.updateRoomInfo(null)
        }
    }

    private fun loadNoticeData() {
        RoomApi.getRoomNotice(LantaRenConfig.getRoomId()) { response, ex ->
            this.post {
                if (ex == null) {
                    try {
                        // If parsing throws or yields null, the notice is left unchanged. A
                        // request error shows the exception message through ToastUtils instead.
                        val roomNotice = JsonUtils.fromJson3(response, RoomNotice::class.java)
                        roomNotice?.let {
                            mLantaRenInfoView.updateNotice(it.text)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(ex.message)
                }
            }


        }
    }


    private fun loadContribute() {
        // The second argument is 0. Reading the data list and updating the view are wrapped, so
        // any exception is only logged under TAG.
        RoomApi.getRoomPopularityTop(LantaRenConfig.getRoomId(), 0) { response, ex ->
            this.post {
                if (ex == null) {
                    try {
                        val datas = response.getDatas()
                        mLantaRenInfoView.updateContribute(datas)
                    } catch (e: Exception) {
                        LogUtils.error(TAG, "error occur when loadRightData, error is ${e.message}")
                    }

                } else {
                    ToastUtils.enqueueIfNotEmpty(ex.message)
                }
            }


        }
    }


    private fun loadRoomData() {
        RoomApi.getRoomData(LantaRenConfig.getRoomId()) { response, ex ->
            this.post {
                if (ex == null) {
                    // Errors are ignored here. A null response or a missing total passes null to
                    // the view as the online figure.
                    mLantaRenInfoView.initRoomTotalOnline(response?.total?.user_sp)
                }
            }
        }
    }

    private fun loadActivityList(roomId: String) {
        // The arguments are 1, 10, the room id and 1. Here the error is checked before posting,
        // and a failed request leaves the view untouched.
        ApiManager.fetchActivityNotices(1, 10, roomId, 1) { response, ex ->
            if (null == ex) {
                this.post {
                    mLantaRenInfoView.initActivityNoticeView(response)
                }

            }

        }
    }
    private fun showGiftAccumulation(){
        mLantaRenInfoView.initGiftAccumulationUI()
    }
    companion object {
        private val TAG = "LantaRenInfoFragment"
    }
}
