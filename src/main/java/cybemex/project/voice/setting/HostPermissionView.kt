/*
 * Shows a room's host-permission settings: whether the host may change each of five room settings,
 * how many trust users there are, who they are, and two switches for trust-user rules. Tapping a
 * settings row opens a two-option bottom popup, and the chosen answer is sent through
 * VoiceSocketHelper; the switches send their new state the same way. All displayed values are read
 * from LantaRenConfig.getRight() and LantaRenDataSourceManager. They are read again whenever the
 * registered socket observer reports a room restore or a config update. The observer is registered
 * at the end of initView, after the lateinit views are bound, and releaseResources unregisters it.
 */
package cybemex.project.voice.setting

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.view.SwitchButton
import com.garteria.view.TypeValueView
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.model.FriendItem
import com.cybemex.lib_common.old.voice.config.LantaRenConfig

import app.support2.applyLeftBackIcon

import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.view.NativeDecorView
import cybemex.project.voice.api.VoiceSocketHelper
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.popwindow.TwoChoosePopWindow

import adapter.TrustUserAdapter

/**
 * Of the NativeDecorView lifecycle hooks overridden here, only initView, releaseResources and
 * onPause do any work.
 */
class HostPermissionView(context : Activity) : NativeDecorView(context)
{

    val TAG: String = "HostPermissionView"

    /**
     * Kept so that onPause can route back navigation to the hosting activity.
     */
    private var mActivity: Activity = context

    private lateinit var ivBack: TextView                           //titleBar 左边返回
    private lateinit var tvTitle: TextView                          //title 房间设置

    private lateinit var tvTheme: TypeValueView                     //房间主题  可更改
    private lateinit var tvPassword: TypeValueView                  //房间密码  可更改
    private lateinit var tvSeatCount: TypeValueView                 //座位数     可更改
    private lateinit var tvBgAndCover: TypeValueView                //设置背景和封面
    private lateinit var tvFunctionSwitch: TypeValueView            //功能开关

    private lateinit var tvTrustNumber: TextView                    //信任用户数量
    private lateinit var switchOnlyTrustCanBeMaster: SwitchButton   //只有信任用户才可以上麦
    private lateinit var switchTrustCanUseAllPermission: SwitchButton
    //信任用户可使用全部权限
    private lateinit var recyclerViewTrustUsers: RecyclerView       //信任用户列表

    /**
     * The trust-user cap, used in two places: it is passed to the adapter and shown as the maximum
     * in the count text.
     */
    private val limit = 20
    /**
     * Starts empty; loadTrustUsers replaces its contents.
     */
    private var adapter = TrustUserAdapter(ArrayList(), limit)


    /**
     * The order matters: views must be bound before they are filled, and listeners are attached
     * only after initViews has set the initial switch states.
     */
    override fun initView() {
        initViews()
        refreshData()
        loadTrustUsers()
        bindListeners()
        // Registered last, so observer callbacks that refresh the views find them already bound.
        VoiceServerMessageHandler.getInstance().registerUIHandler(mObserver)
    }

    override fun initData() {

    }

    override fun loadData() {

    }

    override fun initListener() {

    }

    /**
     * Pairs with the registration in initView; without it the handler keeps a reference to this
     * view.
     */
    override fun releaseResources() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mObserver)
    }

    override fun initPresenter() {

    }

    private fun initViews() {
        setContentView(R.layout.activity_room_setting)
        ivBack = findViewById<TextView>(R.id.iv_back)!!
        applyLeftBackIcon(ivBack)
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        tvTheme = findViewById<TypeValueView>(R.id.tv_can_change_theme)!!
        tvPassword = findViewById<TypeValueView>(R.id.tv_can_change_psw)!!
        tvSeatCount = findViewById<TypeValueView>(R.id.tv_can_change_seat_number)!!
        tvBgAndCover = findViewById<TypeValueView>(R.id.tv_can_change_bg)!!
        tvFunctionSwitch = findViewById<TypeValueView>(R.id.tv_can_change_function_switch)!!
        tvTrustNumber = findViewById<TextView>(R.id.tv_trust_number)!!
        switchOnlyTrustCanBeMaster = findViewById<SwitchButton>(R.id.switch_only_trust_user_can_be_master)!!
        switchTrustCanUseAllPermission = findViewById<SwitchButton>(R.id.switch_trust_can_use_all_permission)!!
        recyclerViewTrustUsers = findViewById<RecyclerView>(R.id.recycler_view_trust_users)!!

        // Lays the trust users out in a grid four columns wide.
        recyclerViewTrustUsers.layoutManager = WrapContentGridLayoutManager(recyclerViewTrustUsers.context, 4)
        recyclerViewTrustUsers.adapter = adapter

        // Set before bindListeners attaches the change listeners, so this initial assignment sends
        // no socket message. Later config updates do not re-sync the switches, because refreshData
        // only updates the five rows.
        switchOnlyTrustCanBeMaster.isChecked = LantaRenConfig.getRight().isOnlyTrustCanBeMaster
        switchTrustCanUseAllPermission.isChecked = LantaRenConfig.getRight().trustCanUseAllFunction()

    }

    /**
     * Each row shows only whether the host may change that setting, read from
     * LantaRenConfig.getRight() on every call.
     */
    private fun refreshData() {
        // Logged at error level and includes the config's update field.
        Log.e(TAG, "refreshData, update ${LantaRenConfig.getRight().update}")

        // Each row shows the str_can_change or str_can_not_change label, depending on the matching
        // canHost check.
        if (LantaRenConfig.getRight().canHostChangeTitle()) {
            tvTheme.setValue(R.string.str_can_change)
        } else {
            tvTheme.setValue(R.string.str_can_not_change)
        }
        if (LantaRenConfig.getRight().canHostChangePsw()) {
            tvPassword.setValue(R.string.str_can_change)
        } else {
            tvPassword.setValue(R.string.str_can_not_change)
        }
        if (LantaRenConfig.getRight().canHostChangeSeat()) {
            tvSeatCount.setValue(R.string.str_can_change)
        } else {
            tvSeatCount.setValue(R.string.str_can_not_change)
        }
        if (LantaRenConfig.getRight().canHostChangeBg()) {
            tvBgAndCover.setValue(R.string.str_can_change)
        } else {
            tvBgAndCover.setValue(R.string.str_can_not_change)
        }
        if (LantaRenConfig.getRight().canHostChangeFunction()) {
            tvFunctionSwitch.setValue(R.string.str_can_change)
        } else {
            tvFunctionSwitch.setValue(R.string.str_can_not_change)
        }
    }

    /**
     * Only friends that the data manager marks as trusted are included, so a trusted user who is
     * not in friendList is not counted or shown. With no matches the count shows 0.
     */
    private fun loadTrustUsers() {
        val tempTrustUsers = ArrayList<FriendItem>()
        LantaRenDataSourceManager.getInstance().friendList.filter {
            LantaRenDataSourceManager.getInstance().isTrustUser(it.uid)
        }.let {
            tempTrustUsers.addAll(it)
        }
        // The format string receives the count and the cap; for example, 3 trusted friends is
        // formatted with 3 and 20.
        tvTrustNumber.text = MessageUtils.getString(R.string.str_set_trust_user, tempTrustUsers.size,
                limit)
        // Replaces the adapter's data with a freshly built list, so repeated calls from the
        // observer do not pile up entries.
        adapter.setData(tempTrustUsers)
    }

    private fun bindListeners() {
        // Back goes through onPause, which calls the activity's onBackPressed.
        ivBack.setOnClickListener {
            onPause()
        }
        tvTheme.setOnClickListener {
            // The first option sends true and the second sends false, and both dismiss the popup.
            // The row's label is not changed here; it updates only when the server's config update
            // reaches mObserver and refreshData re-reads the rights.
            var popWindow = TwoChoosePopWindow(tvTheme.context, 2)
            popWindow.setFirstClickListener {
                VoiceSocketHelper.canChangeTheme(true)
                popWindow.dismiss()
            }.setSecondClickListener {
                VoiceSocketHelper.canChangeTheme(false)
                popWindow.dismiss()
            }
            popWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        }
        tvPassword.setOnClickListener {
            // Same two-option pattern as the theme row, here for the password permission.
            var popWindow = TwoChoosePopWindow(tvPassword.context, 2)
            popWindow.setFirstClickListener {
                VoiceSocketHelper.canChangePSW(true)
                popWindow.dismiss()
            }.setSecondClickListener {
                VoiceSocketHelper.canChangePSW(false)
                popWindow.dismiss()
            }
            popWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        }
        tvSeatCount.setOnClickListener {
            // Same pattern, for the seat-count permission.
            var popWindow = TwoChoosePopWindow(tvSeatCount.context, 2)
            popWindow.setFirstClickListener {
                VoiceSocketHelper.canChangeSeatCount(true)
                popWindow.dismiss()
            }.setSecondClickListener {
                VoiceSocketHelper.canChangeSeatCount(false)
                popWindow.dismiss()
            }
            popWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        }
        tvBgAndCover.setOnClickListener {
            // Same pattern, for the background and cover permission.
            var popWindow = TwoChoosePopWindow(tvBgAndCover.context, 2)
            popWindow.setFirstClickListener {
                VoiceSocketHelper.canChangeBgAndCover(true)
                popWindow.dismiss()
            }.setSecondClickListener {
                VoiceSocketHelper.canChangeBgAndCover(false)
                popWindow.dismiss()
            }
            popWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        }
        tvFunctionSwitch.setOnClickListener {
            // Same pattern, for the function-switch permission.
            var popWindow = TwoChoosePopWindow(tvFunctionSwitch.context, 2)
            popWindow.setFirstClickListener {
                VoiceSocketHelper.canChangeFunctionSwitch(true)
                popWindow.dismiss()
            }.setSecondClickListener {
                VoiceSocketHelper.canChangeFunctionSwitch(false)
                popWindow.dismiss()
            }
            popWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0)
        }
        // Sends the new checked state immediately. The switch already shows the new state before
        // any server reply arrives.
        switchOnlyTrustCanBeMaster.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                VoiceSocketHelper.sendOnlyTrustBeMaster(true)
            } else {
                VoiceSocketHelper.sendOnlyTrustBeMaster(false)
            }
        }
        // Same immediate send, for whether trust users may use all functions.
        switchTrustCanUseAllPermission.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                VoiceSocketHelper.sendTrustCanUseAllFunction(true)
            } else {
                VoiceSocketHelper.sendTrustCanUseAllFunction(false)
            }
        }
    }

    /**
     * Overridden to leave the screen through the activity's back handling instead of pausing.
     */
    override fun onPause() {
        mActivity.onBackPressed()
    }

    /**
     * Both callbacks ignore the bean and re-read all row values and the trust-user list from the
     * shared config and data manager.
     */
    private val mObserver = object : AbstractSocketMessageHandler() {
        override fun handleRestoreRoom(bean: VoiceMessageBean?) {
            refreshData()
            loadTrustUsers()
        }

        override fun handleUpdateConfig(bean: VoiceMessageBean?) {
            refreshData()
            loadTrustUsers()
        }
    }

}
