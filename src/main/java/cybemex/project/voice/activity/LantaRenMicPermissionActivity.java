/*
 * Shows the room's listener list so that a room master or owner can toggle each user's guest and
 * admin roles. On create it registers for EventBus, then sets up the window, the views, the data
 * and the listeners, in that order. The data step fetches role info for the current room, drops
 * the current user and sorts the rest by descending audio_role. The search box filters that list
 * by name or uid into a second list, which the adapter shows instead. Role taps send a new status
 * over the voice socket and write it into the adapter item once the call succeeds, and a
 * ClearEvent closes the screen.
 */
package cybemex.project.voice.activity;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceAdminListMode;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.squareup.picasso.Picasso;

import insets.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;
import app.room.event.RoomEvents;
import app.lantaren.RoomApi;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.voice.adapter.LantaRenAdminListAdapter;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 麦权限管理
 */
public class LantaRenMicPermissionActivity extends SafeActivity {

    private static final String TAG = "LantaRenMicPermissionActivity";

    /**
     * Data
     */
    private List<EnterRoomResult.EnterRoomUserItem> mAdminList = new ArrayList<>(); // 房主听众列表数据（去除自身后的）
    /**
     * Holds the current search matches; it is cleared and refilled on each filter call, and it is
     * empty whenever the search text is empty.
     */
    private final List<EnterRoomResult.EnterRoomUserItem> mCheckList = new ArrayList<>();

    /**
     * View
     */
    private View ivBack; // 返回键
    private ImageView ivBg;         // 背景
    private View llSearchContainer; // 搜索框
    private TextView tvNoResultTip; // 无数据
    private View ivClear; // 清空按钮
    private EditText etSearch;       // 搜索框
    private RecyclerView mRecyclerView; // 列表
    private LantaRenAdminListAdapter mAdapter; // 列表 adapter

    /*********************************** Data ***************************************/

    private List<EnterRoomResult.EnterRoomUserItem> setAdapterUserList() {
        // Removes the current user's entry from mAdminList in place, sending a status of 0 for
        // that user first. It then sorts the remaining entries by audio_role from high to low, so
        // roles 3, 2, 1 and 0 appear in that order, and returns the same list object, so the
        // adapter and mAdminList share it.
        EnterRoomResult.EnterRoomUserItem myself = null;
        String id = GlobalUserState.getGlobalState().getUserId();
        if (mAdminList.size() != 0) {
            for (EnterRoomResult.EnterRoomUserItem mode : mAdminList) {
                // Each entry needs a non-null id here, and the break means only the first matching
                // entry is removed.
                if (mode.id.equals(id)) {
                    VoiceSocketHelper.setUserStatus(mode.id, 0, null, null);
                    myself = mode;
                    break;
                }
            }
            if (myself != null) {
                mAdminList.remove(myself);
            }
        }
        Collections.sort(mAdminList, (o1, o2) -> o2.audio_role - o1.audio_role);
        return mAdminList;
    }

    /**
     * 1. 关键词搜索，关键词为空时重置列表
     * 2. 更新列表数据，检测显示"搜索无结果"
     */
    private void filter(String text) {

        // Matching is a case-sensitive substring test on the name, skipped when the name is empty,
        // or on the decimal uid; for the text "12", a user with uid 3124 matches even if the name
        // does not contain it.
        if (!TextUtils.isEmpty(text)) {
            mCheckList.clear();
            boolean contain, isSubStr;
            for (EnterRoomResult.EnterRoomUserItem mode : mAdminList) {
                contain = false;
                isSubStr = false;
                if (!TextUtils.isEmpty(mode.name) && mode.name.contains(text)) {
                    contain = true;
                }
                if (String.valueOf(mode.uid).contains(text)) {
                    isSubStr = true;
                }
                if (contain || isSubStr) {
                    mCheckList.add(mode);
                }
            }
            mAdapter.update(mCheckList);
            mAdapter.notifyDataSetChanged();
            // The no-result tip appears only when a non-empty search matched nothing.
            tvNoResultTip.setVisibility(mCheckList.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            mCheckList.clear();
            // Empty text hands the full list back to the adapter, which also drops any earlier
            // matches.
            mAdapter.update(mAdminList);
            mAdapter.notifyDataSetChanged();
            // 重置默认列表
            tvNoResultTip.setVisibility(View.GONE);
        }
    }

    /**
     * 处理用户之前身份变化
     */
    private int handleRoleStateBeforeChange(EnterRoomResult.EnterRoomUserItem EnterRoomItem, int state) {
        // Despite its name, returns the role to switch to: audio_role acts as two bits, state 1
        // flips the low bit and state 2 flips the high bit, like role XOR state. For example, role
        // 1 with state 2 gives 3, and role 3 with state 1 gives 2. A null item, a state other than
        // 1 or 2, or a role outside 0 to 3 gives -1.
        if (EnterRoomItem != null) {
            if (state == 1) {
                switch (EnterRoomItem.audio_role) {
                    case 0:
                        return 1;

                    case 1:
                        return 0;

                    case 2:
                        return 3;

                    case 3:
                        return 2;
                }
            } else if (state == 2) {
                switch (EnterRoomItem.audio_role) {
                    case 0:
                        return 2;

                    case 1:
                        return 3;

                    case 2:
                        return 0;

                    case 3:
                        return 1;
                }
            }
        }
        return -1;
    }

    /**
     * 初始化用户列表，请求身份接口
     */
    private void initData() {
        // The adapter must exist before initListener runs, since that method attaches its click
        // listeners to it.
        mAdapter = new LantaRenAdminListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // The result is applied on the UI thread; on error the list stays as it was and the
        // adapter is not updated.
        RoomApi.getRoleInfo(LantaRenConfig.getRoomId(), (VoiceAdminListMode mode, Exception exception) -> runOnUiThreadSafely(() -> {
            if (exception == null) {
                // The response's list replaces mAdminList itself, so setAdapterUserList edits and
                // sorts that same list object.
                mAdminList = mode.users;
                // 过滤自己数据
                mAdapter.update(setAdapterUserList());
            }
        }));
    }

    /**
     * 设置用户身份，并通知 adapter 更新列表
     */
    private void setUserRoleState(int position, int state) {

        // The bound check uses the size of mAdminList, while the item is read from the adapter at
        // that position, so position refers to whichever list the adapter currently shows, full or
        // filtered.
        if (mAdminList != null && mAdminList.size() > position) {
            EnterRoomResult.EnterRoomUserItem userItem = mAdapter.getItem(position);
            int stateBefore = handleRoleStateBeforeChange(userItem, state);
            LogUtils.info(TAG, "Before role = " + userItem.audio_role + ", After role = " + stateBefore);

            // A value of -1 means there is no valid transition, so only an error toast appears and
            // nothing is sent.
            if (stateBefore == -1) {
                ToastUtils.enqueueIfNotEmpty(getResources().getString(R.string.str_voice_room_setting_mic_permission_role_error));
            } else {
                VoiceSocketHelper.setUserStatus(userItem.id, stateBefore,
                        (code, message) -> runOnUiThreadSafely(() -> {
                            // The local role changes only after the socket call reports success; a
                            // failure leaves the row as it was and just shows the reason.
                            mAdapter.getItem(position).audio_role = stateBefore;
                            mAdapter.updateAdmin(position, stateBefore);
                        }),
                        (code, reason) -> ToastUtils.enqueueIfNotEmpty(reason));
            }
        }
    }

    /*********************************** Event ***************************************/

    private void initListener() {

        // 添加听众
        mAdapter.setOnGuestClickListener(position -> {
            // A guest tap requests state 1, flipping the low role bit. Taps from users who are
            // neither master nor room owner are ignored silently, and a disconnected game socket
            // shows a network toast instead.
            int currentPosition = position;
            if (currentPosition >= 0 && currentPosition < mAdminList.size()) {
                if (LantaRenGameSocketManager.getInstance().isConnected()) {
                    if (PositionHelper.isMaster() || LantaRenConfig.isIsOwnerRoom()) {
                        setUserRoleState(currentPosition, 1);
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(getResources().getString(R.string.network_is_unavailable));
                }
            }
        });

        // 添加管理员
        mAdapter.setOnAdminClickListener(position -> {
            // Uses the same checks as the guest tap, but state 2 flips the high role bit.
            int currentPosition = position;
            if (currentPosition >= 0 && currentPosition < mAdminList.size()) {
                if (LantaRenGameSocketManager.getInstance().isConnected()) {
                    if (PositionHelper.isMaster() || LantaRenConfig.isIsOwnerRoom()) {
                        setUserRoleState(currentPosition, 2);
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(getResources().getString(R.string.network_is_unavailable));
                }
            }
        });

        // 返回键
        ivBack.setOnClickListener(v -> onBackPressed());

        // 不滑动，图片传输继续
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Avatar loads tagged "Avatar" pause while the list moves and resume once it is
                // idle; onDestroy cancels that tag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动，让Picasso继续加载在标记
                    Picasso.get().resumeTag("Avatar");
                } else {
                    Picasso.get().pauseTag("Avatar");
                }
            }
        });

        // 弹出键盘
        llSearchContainer.setOnClickListener(v -> {
            // Tapping anywhere on the search container focuses the field before opening the
            // keyboard, so typed input goes to it.
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        });

        // 重置编辑框
        ivClear.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged, which hides the clear icons and restores
            // the full list.
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });

        // 内容变更，过滤数据
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both clear icons show only while there is text, and each edit re-runs the
                // filter, so the search updates as the user types.
                ivClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                findViewById(R.id.iv_clear_word).setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                filter(s.toString());
            }
        });

        // 搜索按钮
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {

            // 3 is EditorInfo.IME_ACTION_SEARCH; the search key re-runs the filter and closes the
            // keyboard, and returning true consumes the action.
            if (3 == actionId) {
                filter(etSearch.getEditableText().toString());
                hideKeyBoard(etSearch);
                return true;
            }
            return false;
        });
    }

    /**
     * Delivered on the main thread; a ClearEvent closes this screen.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ClearEvent event) {
        finish();
    }

    /*********************************** 初始化 ***************************************/
    private void init() {
        // Order matters: initView finds the RecyclerView that initData gives an adapter, and
        // initListener needs both the views and that adapter.
        initWindow();
        initView();
        initData();
        initListener();
    }

    private void initWindow() {
        // Lets the screen show over the lock screen and wakes the display.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Content is laid out under a transparent status bar, which is why initView may
                // push the title down by the status bar height.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Adds a top margin equal to the status bar height to the title row when an inset is
        // needed; the title's layout params must be RelativeLayout params for this cast.
        if (WindowInsetsHelper.needsStatusBarInset()) {
            ((RelativeLayout.LayoutParams)(findViewById(R.id.ll_title_layout).getLayoutParams())).topMargin = DensityUtils.getStatusBarHeight(this);
        }
        ivBg = findViewById(R.id.iv_activity_bg);
        ivBack = findViewById(R.id.iv_back);

        mRecyclerView = findViewById(R.id.list_admin_list);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // search
        ivClear = findViewById(R.id.iv_clear);
        etSearch = findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);
        tvNoResultTip = findViewById(R.id.tv_no_result_tip);
        // Runs last so that ivBg is already found before the background is drawn into it.
        updateActivityBg();
    }

    /**
     * Draws the room's configured background into ivBg through LantaRenDataSourceManager, also
     * passing ic_bg_voice.
     */
    public void updateActivityBg() {
        LantaRenDataSourceManager.updateBackGround(ivBg,
                LantaRenConfig.getBackground(), R.mipmap.ic_bg_voice);
    }

    /*********************************** OverRide ***************************************/

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_room_mic_permission);
        // Registered here and unregistered in onDestroy, which ties the ClearEvent subscription to
        // this activity's lifetime.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // References are dropped after unregistering, and pending avatar requests tagged "Avatar"
        // are cancelled.
        mAdminList = null;
        mAdapter = null;
        mRecyclerView = null;
        Picasso.get().cancelTag("Avatar");
    }

    public static void launch(Context context) {
        // A null context does nothing; otherwise the screen opens without a transition animation.
        if (context != null) {
            Intent intent = new Intent(context, LantaRenMicPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

}
