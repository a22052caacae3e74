/*
 * Shows the room's users with their audio roles and lets the room master or the room owner toggle
 * each user's guest and admin flags. Views are bound only in onCreate, which calls init(); setup
 * therefore happens when the dialog is first shown, not in the constructor. initData fetches the
 * room's role list from RoomApi and merges it with the data manager's online users in
 * setAdapterUserList. The merged list, sorted by audio_role, is handed to the adapter. A row tap
 * goes through setUserRoleState, which computes the new role with handleRoleStateBeforeChange and
 * sends it with VoiceSocketHelper. Only a success reply updates mAdminList and the adapter.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceAdminListMode;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support2.WerewolfKt;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import app.lantaren.RoomApi;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.view.RecycleViewDivider;
import cybemex.project.voice.adapter.LantaRenAdminListAdapter;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.utils.PositionHelper;

public class VoiceSettingMicPermissionDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "VoiceSettingMicPermissionDialog";

    /**
     * Starts as the server's role list and is then rewritten in place by setAdapterUserList.
     * Adapter positions index into this same list.
     */
    private List<EnterRoomResult.EnterRoomUserItem> mAdminList = new ArrayList<>();

    private Context mContext;

    private View mCancel;
    private RecyclerView mRecyclerView;

    private LantaRenAdminListAdapter mAdapter;

    /**
     * Private so that callers always get the DarkDialog theme through the public constructor.
     */
    private VoiceSettingMicPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public VoiceSettingMicPermissionDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        mContext = context;
    }

    // role 1 切换 audio_role 的第 0 位，role 2 切换第 1 位；未知角色返回 -1
    private int handleRoleStateBeforeChange(EnterRoomResult.EnterRoomUserItem item, int role) {
        // Worked example: a user with audio_role 2 becomes 3 when role 1 is toggled, and 0 when
        // role 2 is toggled. An audio_role outside 0–3, or a null item, yields -1.
        if (item != null) {
            if (role == 1) {
                switch (item.audio_role) {
                    case 0:
                        return 1;
                    case 1:
                        return 0;
                    case 2:
                        return 3;
                    case 3:
                        return 2;
                }
            } else if (role == 2) {
                switch (item.audio_role) {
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

    private void init() {
        initView();
        initData();
        initListener();

        WerewolfKt.setDialogWidth90(getWindow());
    }

    private void initData() {
        mAdapter = new LantaRenAdminListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        TextView tipText = findViewById(ViewIds.tip);
        // The callback reports either a result or an exception. On failure the tip view stays
        // visible with the load-error text, and the list stays empty.
        RoomApi.getRoleInfo(LantaRenConfig.getRoomId(), (result, ex) -> {
            runSafely(() -> {
                if (ex == null) {
                    tipText.setVisibility(View.GONE);
                    // The server list replaces mAdminList before the merge, because
                    // setAdapterUserList treats whatever mAdminList holds as the known roles.
                    mAdminList = result.users;
                    mAdapter.update(setAdapterUserList());
                } else {
                    tipText.setText(R.string.webview_error_load);
                }
            });
        });
    }

    private void initListener() {
        // Guest taps toggle flag 1 and admin taps toggle flag 2. Both need a connected game
        // socket. Users who are neither master nor room owner get no response at all.
        mAdapter.setOnGuestClickListener(pos -> {
            if (pos >= 0 && pos < mAdminList.size()) {
                if (LantaRenGameSocketManager.getInstance().isConnected()) {
                    if (PositionHelper.isMaster() || LantaRenConfig.isIsOwnerRoom()) {
                        setUserRoleState(pos, 1);
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(mContext.getResources().getString(R.string.network_is_unavailable));
                }
            }
        });

        mAdapter.setOnAdminClickListener(pos -> {
            if (pos >= 0 && pos < mAdminList.size()) {
                if (LantaRenGameSocketManager.getInstance().isConnected()) {
                    if (PositionHelper.isMaster() || LantaRenConfig.isIsOwnerRoom()) {
                        setUserRoleState(pos, 2);
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(mContext.getResources().getString(R.string.network_is_unavailable));
                }
            }
        });

        mCancel.setOnClickListener((v) -> {
            dismiss();
        });

        // Pauses Picasso requests tagged "Avatar" while the list moves and resumes them when
        // scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag("Avatar");
                } else {
                    Picasso.get().pauseTag("Avatar");
                }
            }
        });
    }

    private void initView() {
        mCancel = findViewById(ViewIds.cancel);
        mRecyclerView = findViewById(ViewIds.list);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, 0));
    }

    /**
     * For each online user, the method scans a fresh copy of mAdminList. An entry for the current
     * user is reset to role 0 on the server and removed. An entry with the same id as the online
     * user has its role copied onto that online item and is removed, and the scan stops. The
     * online user is then appended unless it is the current user. Role entries for users who are
     * not online stay in the list. Example: admins [A(2), me(1)], online [me, B, A]. The result is
     * [B, A(2)], which sorts to [A(2), B].
     */
    private List<EnterRoomResult.EnterRoomUserItem> setAdapterUserList() {
        // 设置列表
        List<EnterRoomResult.EnterRoomUserItem> onLineUsers = LantaRenDataSourceManager.getInstance().getOnLineUsers();
        String myID = GlobalUserState.getGlobalState().getUserId();

        if (mAdminList.size() != 0) {
            for (EnterRoomResult.EnterRoomUserItem onlineUser : onLineUsers) {
                for (EnterRoomResult.EnterRoomUserItem admin : new ArrayList<>(mAdminList)) {
                    // The loop walks a copy, so removing from mAdminList inside it is safe.
                    if (admin.id.equals(myID)) { // 是自己：重置角色并移出列表
                        VoiceSocketHelper.setUserStatus(admin.id, 0, null, null);
                        mAdminList.remove(admin);
                    } else if (admin.id.equals(onlineUser.id)) {
                        onlineUser.audio_role = admin.audio_role;
                        mAdminList.remove(admin);
                        break;
                    }
                }
                if (!onlineUser.id.equals(myID)) { // 用户不是自己
                    mAdminList.add(onlineUser);
                }
            }
        } else {
            for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
                if (!item.id.equals(myID)) {
                    mAdminList.add(item);
                }
            }
        }

        // 排序
        Collections.sort(mAdminList, (o1, o2) -> (o2.audio_role - o1.audio_role));
        // Sorts by audio_role in descending order. Roles are 0–3, so the subtraction cannot
        // overflow.
        return mAdminList;
    }

    private void setUserRoleState(int index, int role) {
        // Positions come from the adapter, so the size check guards against a list that changed
        // since the tap.
        if (mAdminList != null && mAdminList.size() > index) {
            EnterRoomResult.EnterRoomUserItem item = mAdminList.get(index);
            int afterRole = handleRoleStateBeforeChange(item, role);
            LogUtils.info(TAG, "Before role = " + item.audio_role + ", After role = " + afterRole);
            if (afterRole == -1) {
                ToastUtils.enqueueIfNotEmpty(mContext.getResources().getString(R.string.str_voice_room_setting_mic_permission_role_error));
            } else {
                // The new role is written into the list item and the adapter only after the socket
                // call succeeds. On failure, only the error message is shown as a toast.
                VoiceSocketHelper.setUserStatus(item.id, afterRole, (code, msg) -> {
                    runSafely(() -> {
                        mAdminList.get(index).audio_role = afterRole;
                        mAdapter.updateAdmin(index, afterRole);
                    });
                }, (error, msg) -> {
                    ToastUtils.enqueueIfNotEmpty(msg);
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_mic_permission);
        init();
    }

    @Override
    public void destroy() {

    }

    /**
     * Drops the list, adapter and recycler references and cancels any Picasso requests still
     * tagged "Avatar".
     */
    @Override
    public void release() {
        mAdminList = null;
        mAdapter = null;
        mRecyclerView = null;
        Picasso.get().cancelTag("Avatar");
    }
}
