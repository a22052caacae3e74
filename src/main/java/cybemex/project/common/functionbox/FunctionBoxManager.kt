/*
 * Keeps one process-wide registry of room function-box entries and the subset currently shown, and
 * feeds that subset to two views: a plain RecyclerView grid and a ViewPager2 of eight-cell pages.
 * Each entry lives in a SparseArray under an integer code. The status setters create an entry the
 * first time it is shown and add it to the shown list. Hiding an entry drops it from the list but
 * keeps it in the map for reuse. After every insertion the shown list is re-sorted by ascending
 * code, and every change posts a notifyDataSetChanged to the main thread. A Context must be bound
 * first through bindContext, bindUI or bindVoiceVpUI: until then the map is not seeded, and
 * setters that create a context-bound entry throw on context!!. destroy clears the list, the map,
 * the context and the adapters.
 */
package cybemex.project.common.functionbox

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import boxaction.BattleAction
import boxaction.CallAction
import boxaction.KtvAction
import boxaction.MessageAction
import boxaction.MusicConsoleAction
import boxaction.PkAction
import boxaction.RoomRankAction
import boxaction.SpyAction
import boxaction.TheaterAction
import boxaction.ThemeAction
import boxhelper.BoxHelper
import com.R
import com.garteria.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.view.RoundNavigationView
import app.dispatch2.MainThreadPoster
import lifecycle.Destroyable
import cybemex.project.common.functionbox.helper.FMBoxHelper
import cybemex.project.common.functionbox.helper.VoiceBoxHelper
import app.support2.RoomState

/**
 * The object keeps a Context, adapters and a helper in static fields, and destroy nulls each of
 * them.
 */
@SuppressLint("StaticFieldLeak")
object FunctionBoxManager : Destroyable , FunctionBoxListener {

    const val TAG = "FunctionBoxManager"


    /**
     * Codes are map keys, and SparseArray keeps its keys in ascending order, so a lower code
     * places its entry earlier in the box; for example THEME at 10 always comes before CALL at 75.
     */
    const val THEME = 10

    const val MUSIC_CONSOLE = 20

    const val KTV = 30

    const val PK = 40

    const val THEATER = 50

    const val SPY = 60

    const val MESSAGE = 70

    /**
     * Has the same value as MESSAGE, so both names address one map slot; the seeding check in
     * getFunctionBoxMap tests this key.
     */
    const val VOICE_MESSAGE = 70

    const val CALL = 75

    const val PICTURE = 77

    const val BATTLE = 78

    const val PET_SEND = 79

    const val ROOM_RANK = 80
    
    const val BROADCAST = 90

    const val PKLIVE = 100

    const val ANIMAL = 110

    const val HIG = 51

    const val LOTTERY = 55

    const val RED_PACKET = 1000

    /**
     * Set by bindContext, bindUI and bindVoiceVpUI and cleared by destroy; while it is null the
     * map is never seeded and context!! in the status setters throws.
     */
    private var context: Context? = null

    /**
     * All adapter refreshes go through this poster, so notifyDataSetChanged runs on the main
     * thread whichever thread changed a status.
     */
    private val safeHandler = MainThreadPoster()

    /**
     * Holds every entry created so far, keyed by the codes above; hiding an entry only touches
     * actionList, so the instance stays here and is reused when it is shown again.
     */
    private val functionBoxMap = android.util.SparseArray<BoxAction>(16)

    /**
     * Holds the entries currently shown, which addAction keeps in ascending key order.
     */
    private val actionList = ArrayList<BoxAction>()

    private var functionAdapter: FunctionAdapter? = null

    /**
     * Chosen by room kind in bindContext; bonus, lottery and sendBroadcast do nothing while it is
     * null.
     */
    private var boxHelper: BoxHelper? = null
    /**
     * Points at the adapter of whichever ViewPager page was bound last, so notifyAdapter refreshes
     * only that page.
     */
    private var voiceFunctionAdapter: VoiceFunctionAdapter? = null
    /**
     * Seeds the map only once a context is bound and the message entry is missing. Before bindContext/bindUI
     * it returns the empty map, so every getAction returns null. FM rooms start with CALL and a
     * message entry; other rooms start with the message entry alone.
     */
    private fun getFunctionBoxMap(): android.util.SparseArray<BoxAction> {
        var targetContext = context
        if (targetContext == null) {
            return functionBoxMap
        }
        // The message key doubles as the seeded flag. The puts run before the addAction calls, so
        // the nested getFunctionBoxMap call inside addAction already finds the key and does not
        // seed a second time.
        if (functionBoxMap.indexOfKey(VOICE_MESSAGE) < 0) {
            if (RoomState.isRaltaFen()) {
                functionBoxMap.put(CALL, CallAction(targetContext, this))
                functionBoxMap.put(VOICE_MESSAGE, BoxAction.Message(targetContext, R.mipmap.fm_function_message))
            } else {
                functionBoxMap.put(VOICE_MESSAGE, MessageAction(targetContext, this))
            }
            // A non-empty list means entries were added before seeding, such as Photo, which needs
            // no context. getActionList would not refill such a list, so the seeded entries are
            // pushed in explicitly; outside FM rooms CALL is absent and addAction ignores the
            // null.
            if (actionList.isNotEmpty()) {
                addAction(functionBoxMap.get(CALL))
                addAction(functionBoxMap.get(VOICE_MESSAGE))
            }
        }
        return functionBoxMap
    }

    // 列表为空时从 functionBoxMap 重新填充
    private fun getActionList(): ArrayList<BoxAction> {
        // Refills only when the list is empty, copying values in the map's ascending key order.
        // Hides remove entries from the list but not from the map, so a list emptied by hides
        // refills with every mapped entry, including the hidden ones.
        if (actionList.isEmpty()) {
            val actionListSize = getFunctionBoxMap().size()
            if (actionListSize > 0) {
                for (index in 0 until actionListSize) {
                    actionList.add(getFunctionBoxMap().valueAt(index))
                }
            }
        }
        return actionList
    }

    private fun getMusicConsoleAction(): MusicConsoleAction? {
        return getAction(MUSIC_CONSOLE)
    }

    private fun getThemeAction(): ThemeAction? {
        return getAction(THEME)
    }

    private fun getPKAction(): PkAction? {
        return getAction(PK)
    }

    private fun getCallAction(): CallAction? {
        return getAction(CALL)
    }

    private fun getPhotoAction(): BoxAction.Photo? {
        return getAction(PICTURE)
    }

    private fun getBattleAction(): BattleAction? {
        return getAction(BATTLE)
    }

    private fun getSendPetAction(): BoxAction.SendPet? {
        return getAction(PET_SEND)
    }

    private fun getRoomRankAction(): RoomRankAction? {
        return getAction(ROOM_RANK)
    }

    private fun getBroadcastAction(): BoxAction.Broadcast? {
        return getAction(BROADCAST)
    }

    private fun getTheaterAction(): TheaterAction? {
        return getAction(THEATER)
    }

    private fun getSpyAction(): SpyAction? {
        return getAction(SPY)
    }

    private fun getKTVAction(): KtvAction? {
        return getAction(KTV)
    }

    private fun <T : BoxAction> getAction(key: Int): T? {
        // The cast to T is unchecked, so the value stored under each key must be the subclass that
        // its typed getter above expects.
        return if (getFunctionBoxMap().get(key) != null) {
            getFunctionBoxMap().get(key) as T
        } else {
            null
        }
    }

    private fun addAction(action: BoxAction?) {
        action ?: return
        val targetActionList = getActionList()
        // Duplicates are ignored, and notifyAdapter fires only when something was actually
        // inserted.
        if (!targetActionList.contains(action)) {
            targetActionList.add(action)
            if (targetActionList.size > 1) {
                // Sorts by each entry's index in the map, which follows key order. For example,
                // adding THEME (key 10, index 0) to [message (key 70, index 1)] gives [THEME,
                // message]. An entry missing from the map gets index -1 and sorts first.
                targetActionList.sortWith(Comparator { i, j ->
                    val h = getFunctionBoxMap().indexOfValue(i)
                    val k = getFunctionBoxMap().indexOfValue(j)
                    compareValues(h, k)
                })
            }
            notifyAdapter()
        }
    }

    /**
     * Each adapter is refreshed through its own posted block, and an adapter that is null at call
     * time is skipped.
     */
    private fun notifyAdapter() {
        if (functionAdapter != null) {
            safeHandler.post {
                functionAdapter!!.notifyDataSetChanged()
            }
        }
        if (voiceFunctionAdapter != null) {
            safeHandler.post {
                voiceFunctionAdapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun dismissBattle() {
        // Hides without deleting, so a later showBattle reuses the same instance and its state.
        val battleAction = getBattleAction()
        battleAction?.let {
            getActionList().remove(battleAction)
            notifyAdapter()
        }
    }

    private fun showBattle() {
        val battleAction = getBattleAction()
        // Creates the battle entry on first use; context!! requires a bound context at that
        // moment.
        battleAction ?: kotlin.run {
            getFunctionBoxMap().put(
                    BATTLE,
                    BattleAction(context!!, this))
        }
        addAction(getBattleAction())
    }

    private fun dismissCall() {
        val callAction = getCallAction()
        callAction?.let {
            getActionList().remove(callAction)
            notifyAdapter()
        }
    }

    private fun showCall() {
        // CALL is put into the map only when seeding an FM room, so in other rooms this and every
        // switchTo method do nothing.
        addAction(getCallAction())
    }

    override fun destroy() {
        safeHandler.removeAll()
        // The list and the map are cleared while the context is still set; afterwards
        // getFunctionBoxMap returns the empty map without seeding until a context is bound again.
        getActionList().clear()
        getFunctionBoxMap().clear()
        context = null
        functionAdapter = null
        voiceFunctionAdapter = null
        boxHelper = null
    }

    override fun onUpdate(type: Int) {
        // Entries are constructed with this manager as their listener, and any update type just
        // refreshes both adapters.
        notifyAdapter()
    }

    fun updateBattleOpen(flag: Boolean) {
        getBattleAction()?.updateBattleOpen(flag)
    }

    fun bindContext(context: Context) {
        FunctionBoxManager.context = context
        // Rooms of neither kind leave boxHelper as it was.
        if (RoomState.isRaltaFen()) {
            boxHelper = FMBoxHelper(context)
        } else if (RoomState.isLantaRen()) {
            boxHelper = VoiceBoxHelper(context)
        }
    }

    class VoiceFunctionAdapter(resId: Int) : BaseQuickAdapter<BoxAction, BaseViewHolder>(resId) {
        override fun convert(helper: BaseViewHolder, action: BoxAction?) {
            action?.let {
                // Shows name when present and falls back to title; an entry with a url loads it as
                // a thumbnail with icon as the fallback, otherwise icon is used directly.
                if (TextUtils.isEmpty(action.name)) {
                    helper.setText(R.id.item_function_text, action.title)
                } else {
                    helper.setText(R.id.item_function_text, action.name)
                }
                if (TextUtils.isEmpty(action.url)) {
                    helper.setImageResource(R.id.item_function_icon, action.icon)
                } else {
                    ImageUtils.loadThumbnailWithFallback(null, action.url, helper.getView(R.id.item_function_icon), action.icon)
                }

                // position is counted within this page's own adapter, while the size check uses
                // the whole shown list, so once more than one entry is shown the first cell of
                // every page gets the marker.
                if (helper.position == 0 && getActionList().size > 1) {
                    helper.setVisible(R.id.item_function_new,true)
                } else {
                    helper.setVisible(R.id.item_function_new,false)
                }
            }
        }
    }

    fun updateSpyStatus(state: Int) {
        // State 0 hides the spy entry; any other value creates it if needed, shows it and forwards
        // the state. Rank, KTV and PK follow the same pattern.
        when (state) {
            0 -> {
                getSpyAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
            else -> {
                // context!! throws when no context is bound and the entry does not exist yet.
                if (getSpyAction() == null) {
                    getFunctionBoxMap().put(
                            SPY,
                            SpyAction(context!!, this))
                }
                addAction(getSpyAction())
                getSpyAction()?.updateStatus(state)
            }
        }
    }

    fun updateRankStatus(state: Int) {
        when (state) {
            0 -> {
                getRoomRankAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
            else -> {
                if (getRoomRankAction() == null) {
                    getFunctionBoxMap().put(
                            ROOM_RANK,
                            RoomRankAction(context!!, this))
                }
                addAction(getRoomRankAction())
                getRoomRankAction()?.updateStatus(state)
            }
        }
    }

    fun setThemeStatus(state: Int) {
        when (state) {
            // For theme, and likewise for music console and theater, the hide value is 2, not 0.
            2 -> {
                getThemeAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
            else -> {
                if (getThemeAction() == null) {
                    getFunctionBoxMap().put(
                            THEME,
                            ThemeAction(context!!, this))
                }
                addAction(getThemeAction())
                getThemeAction()?.updateStatus(state)
            }
        }
    }

    fun setMusicConsoleStatus(state: Int) {
        when {
            state != 2 -> {
                if (getMusicConsoleAction() == null) {
                    getFunctionBoxMap().put(
                        MUSIC_CONSOLE,
                        MusicConsoleAction(context!!, this))
                }
                addAction(getMusicConsoleAction())
                getMusicConsoleAction()?.updateStatus(state)
            }
            else -> {
                getMusicConsoleAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
        }
    }

    fun setTheaterStatus(state: Int) {
        when (state) {
            2 -> {
                getTheaterAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
            else -> {
                if (getTheaterAction() == null) {
                    getFunctionBoxMap().put(
                        THEATER,
                        TheaterAction(context!!, this))
                }
                addAction(getTheaterAction())
                getTheaterAction()?.updateStatus(state)
            }
        }
    }

    fun setPKLiveStatus(state: Int) {
        // Unlike the other setters, this one returns early without a context instead of failing on
        // context!!.
        if(context == null)
            return
        when (state) {
            0 -> {
                getPKAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
            else -> {
                if (getPKAction() == null) {
                    getFunctionBoxMap().put(
                            PK,
                            PkAction(context!!, this))
                }
                addAction(getPKAction())
                getPKAction()?.updateStatus(state)
            }
        }
    }

    fun updateKTVStatus(state: Int) {
        when (state) {
            0 -> {
                getKTVAction()?.let {
                    getActionList().remove(it)
                    notifyAdapter()
                }
            }
            else -> {
                if (getKTVAction() == null) {
                    getFunctionBoxMap().put(
                        KTV,
                        KtvAction(context!!, this))
                }
                addAction(getKTVAction())
                getKTVAction()?.updateStatus(state)
            }
        }
    }

    fun setSendPhotoStatus(state: Boolean) {
        if (state) {
            // Photo takes no context, so this works before binding; getFunctionBoxMap then seeds
            // into the non-empty list.
            if (getPhotoAction() == null) {
                getFunctionBoxMap().put(
                        PICTURE,
                        BoxAction.Photo())
            }
            addAction(getPhotoAction())
        } else {
            getPhotoAction()?.let {
                getActionList().remove(it)
                notifyAdapter()
            }
        }
    }

    fun switchToMasterCanCall() {
        // Call status codes passed below: 0 master may call, 1 master banned, 2 called, 3 audience
        // may call, 4 audience banned.
        showCall()
        getCallAction()?.updateCallStatus(0)
        getCallAction()?.showCanCall()
    }

    fun switchToMasterBanCall() {
        showCall()
        getCallAction()?.updateCallStatus(1)
        getCallAction()?.showMasterBanCall()
    }

    /**
     * Status is set before removal. Like the other removals, this path calls
     * notifyAdapter.
     */
    fun switchToAudienceDismissCall() {
        getCallAction()?.updateCallStatus(4)
        getCallAction()?.showBanCall()
        dismissCall()
    }

    fun switchToAudienceCanCall() {
        showCall()
        getCallAction()?.updateCallStatus(3)
        getCallAction()?.showCanCall()
    }

    fun switchToAudienceBanCall() {
        showCall()
        getCallAction()?.updateCallStatus(4)
        getCallAction()?.showBanCall()
    }

    fun switchToCalled() {
        showCall()
        getCallAction()?.updateCallStatus(2)
        getCallAction()?.showCalled()
    }

    fun setBroadcastStatus(state: Boolean) {
        if (state) {
            // The icon is chosen by room kind only when the entry is created; a reused entry keeps
            // the icon it was created with.
            if (getBroadcastAction() == null) {
                if (RoomState.isRaltaFen()) {
                    getFunctionBoxMap().put(
                            BROADCAST,
                            BoxAction.Broadcast(context!!, R.mipmap.fm_function_broadcast))
                } else {
                    getFunctionBoxMap().put(
                            BROADCAST,
                            BoxAction.Broadcast(context!!, R.drawable.ic_function_broadcast))
                }
            }
            addAction(getBroadcastAction())
        } else {
            getBroadcastAction()?.let {
                getActionList().remove(it)
                notifyAdapter()
            }
        }
    }

    fun bindUI(functionRecyclerView: RecyclerView) {
        // The context is bound before the adapter receives data, so getActionList can seed the
        // message entry.
        context = functionRecyclerView.context
        functionAdapter = FunctionAdapter()
        functionRecyclerView.adapter = functionAdapter
        // Each click goes straight to the tapped entry's onClick.
        functionAdapter!!.setOnItemClickListener { adapter, view, position ->
            (adapter.data[position] as BoxAction).onClick()
        }
        functionAdapter!!.setNewData(getActionList())
    }

    // 绑定语音厅的功能盒子
    fun bindVoiceVpUI(viewPager: ViewPager2, roundNavigationView: RoundNavigationView) {
        context = viewPager.context
        // The page count and the page slices are computed once here at eight cells per page; later
        // changes to the shown list do not change the number of pages.
        roundNavigationView.setItemCount(getNavigationCount(getActionList().size, 8))
        val voiceBoxAdapter = ViewPagerAdapter(initVpData(getActionList(), 8))
        viewPager.adapter = voiceBoxAdapter

        // Keeps the dot indicator in step with the visible page.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                roundNavigationView.setCurrentItem(position)
            }
        })
    }

    /**
     * 计算导航点个数
     */
    private fun getNavigationCount(dataSize: Int, vpSize: Int): Int {
        // With vpSize 8: 0 entries give 0 pages, 5 or 8 give 1, 16 give 2 and 17 give 3.
        var navigationCount = 0
        val pagerCount = dataSize / vpSize
        val pagerRemainder = dataSize % vpSize
        if (dataSize in 1..vpSize) {
            // 只需要用到一个vp页面来显示数据
            navigationCount = 1
        } else if (dataSize > vpSize) {
            // 需要用到多个vp页面来显示数据
            if (pagerRemainder > 0) {
                // 有余数时需要多加一页
                navigationCount = pagerCount + 1
            } else {
                // 因为已经着数据能整除了所以不需要 + 1
                navigationCount = pagerCount
            }
        }
        return navigationCount
    }

    class ViewPagerAdapter(var datas: List<List<BoxAction>>) : androidx.recyclerview.widget.RecyclerView.Adapter<ViewPagerAdapter.PagerHolder>() {
        override fun onBindViewHolder(holder: PagerHolder, position: Int) {

            // A fresh grid adapter is built on each bind and stored in the manager so
            // notifyAdapter can reach it; this overwrites the previous page's reference.
            val voiceBoxAdapter = VoiceFunctionAdapter(R.layout.item_voice_function_box)
            voiceFunctionAdapter = voiceBoxAdapter

            // 设置布局管理器
            val gridLayoutManager = object : GridLayoutManager(context, 4) {
                override fun canScrollVertically(): Boolean { //禁止上下滑动
                    return false
                }
            }

            holder.rvFunctionBox.layoutManager = gridLayoutManager
            holder.rvFunctionBox.adapter = voiceBoxAdapter
            voiceBoxAdapter.setNewData(datas[position])
            // position1 is the cell index within this page's data.
            voiceBoxAdapter.setOnItemClickListener { adapter, view, position1 ->
                (adapter.data[position1] as BoxAction).onClick()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerHolder {
            return PagerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vp_recyclerview, parent, false))
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        inner class PagerHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            var rvFunctionBox: RecyclerView = itemView.findViewById(R.id.rv_function_box)!!
        }
    }

    // 拆分集合，生成vp显示页面数据
    private fun initVpData(list: ArrayList<BoxAction>, vpSize: Int): List<List<BoxAction>> {
        // Pages are separate copies of slices of list. A single page uses list itself.
        val vpData = mutableListOf<List<BoxAction>>()
        val navigationCount = getNavigationCount(list.size, vpSize)
        if (navigationCount == 1) {
            // 只需要一个vp就可以展现所有的数据
            vpData.add(list)
        } else if (navigationCount > 1) {
            for (num in 0 until navigationCount) {
                // Only the last page can be partial. With 17 entries, num 2 equals 17/8 and takes
                // subList(16, 17). With 16 entries, neither num 0 nor num 1 equals 16/8, so both
                // take full slices of eight.
                if (num != list.size / vpSize) {
                    vpData.add(ArrayList(list.subList(num * vpSize, num * vpSize + vpSize)))
                } else {
                    vpData.add(ArrayList(list.subList(num * vpSize, list.size)))
                }
            }
        }
        return vpData
    }

    class FunctionAdapter : BaseQuickAdapter<BoxAction, BaseViewHolder>(R.layout.item_fuction_box) {
        override fun convert(helper: BaseViewHolder, action: BoxAction?) {
            action?.let {
                // This grid always shows title and the local icon, ignoring name and url.
                helper.setText(R.id.item_function_text, action.title)
                helper.setImageResource(R.id.item_function_icon, action.icon)
            }
        }
    }

    fun updateBattleEnable(flag: Boolean) {
    }

    fun bonus() {
        // Delegates to the room-specific helper chosen in bindContext, as do lottery and
        // sendBroadcast.
        boxHelper?.bonus()
    }

    fun lottery() {
        boxHelper?.lottery()
    }

    fun sendBroadcast() {
        boxHelper?.sendBroadcast()
    }
}
