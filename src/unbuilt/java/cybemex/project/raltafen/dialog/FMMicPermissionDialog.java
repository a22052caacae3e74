/*
 * Lets a room master set who may take a mic seat, with the everyone or admin option, and switch
 * the role flags of each listed user. The dialog builds its views in onCreate, shows the current
 * seat rule, fetches role data for the room and merges it with the current room members. It also
 * registers room listeners so that a seat rule change elsewhere updates the radio buttons. A click
 * on a user or admin control computes the new role and sends it with setUserStatus; the local list
 * and the adapter change only in the first callback, while the second shows a toast with the text
 * it gets. release unregisters the listeners and cancels avatar image loading.
 */
package cybemex.project.raltafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lifecycle.Destroyable;

import app.room2.ChatManager;
import app.room2.DefaultRoomEventListener;
import app.room2.RaltaFenObserver;
import app.room2.LantaRenController2;

import app.support2.WerewolfKt;
import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;
import app.lantaren.RoomApi;

import cybemex.project.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.view.RecycleViewDivider;
import cybemex.project.voice.adapter.LantaRenAdminListAdapter;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.utils.PositionHelper;

public class FMMicPermissionDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "VoiceSettingMicPermissionDialog";
    private List<EnterRoomResult.EnterRoomUserItem> mAdminList = new ArrayList<>();
    private Context mContext;

    private LantaRenAdminListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mCancel;
    private RadioButton mEveryOne;
    private RadioButton mAdmin;

    /**
     * Read once when the dialog is constructed. If no controller exists then, the dialog loads no
     * data and registers no room listeners, leaving only the close button and the scroll handling.
     */
    private final LantaRenController2 mFMContext = ChatManager.INSTANCE.getRoomController();

    public FMMicPermissionDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
    }

    private FMMicPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fm_dialog_mic_permission);
        // init must follow setContentView, since every lookup in initView runs against this
        // layout.
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
        WerewolfKt.setDialogWidth90(getWindow());
    }

    private void initView() {
        mCancel = findViewById(R.ViewIds.cancel);
        mEveryOne = findViewById(R.ViewIds.mic_permission_everyone);
        mAdmin = findViewById(R.ViewIds.mic_permission_admin);
        mRecyclerView = findViewById(R.ViewIds.list);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, 0));
    }

    private void initData() {
        mAdapter = new LantaRenAdminListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        final TextView view =  findViewById(R.ViewIds.tip);
        if (mFMContext != null) {
            // Runs before initListener attaches the checked-change listeners, so showing the
            // stored rule does not send it back to the server.
            setRadioButtonState(mFMContext.getRoomUpSeatRight());
            // On success the tip view is hidden and the fetched users replace mAdminList before
            // being merged with the room members. On failure the tip shows a load error and the
            // list stays as it was.
            RoomApi.getRoleInfo(mFMContext.getRoomId(), (result, ex) -> runSafely(() -> {
                if (ex == null) {
                    view.setVisibility(View.GONE);
                    mAdminList = result.users;
                    mAdapter.update(setAdapterUserList());
                } else {
                    view.setText(R.string.webview_error_load);
                }
            }));
        }
    }

    private void initListener() {
        if (mFMContext != null) {
            mFMContext.registerListener(mRaltaFenObserver);
            mAdapter.setOnGuestClickListener(position -> {
                // A position outside the list is reported as a network problem. A valid position
                // from a user who passes neither master check is silently ignored.
                if (position >= 0 && position < mAdminList.size()) {
                    if (PositionHelper.isMaster() || mFMContext.selfIsRoomMaster()) {
                        // 1 marks a click on the regular-user control, which
                        // handleRoleStateBeforeChange turns into the new role.
                        setUserRoleState(position, 1);
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(mContext.getResources().getString(R.string.network_is_unavailable));
                }
            });

            mAdapter.setOnAdminClickListener(position -> {
                if (position >= 0 && position < mAdminList.size()) {
                    if (PositionHelper.isMaster() || mFMContext.selfIsRoomMaster()) {
                        setUserRoleState(position, 2);
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(mContext.getResources().getString(R.string.network_is_unavailable));
                }
            });

            mEveryOne.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (PositionHelper.isMaster() || mFMContext.selfIsRoomMaster()) {
                        // 0 and 2 match what setRadioButtonState reads back, where 2 checks the
                        // admin button and any other value checks the everyone button.
                        VoiceSocketHelper.setUpseatLimiation(0);
                    }
                }
            });

            mAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (PositionHelper.isMaster() || mFMContext.selfIsRoomMaster()) {
                        VoiceSocketHelper.setUpseatLimiation(2);
                    }
                }
            });
            mFMContext.registerListener(mRoomEventListener);
        }
        mCancel.setOnClickListener(v -> dismiss());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Avatar loads tagged Avatar are paused while the list moves and resumed once it
                // settles; release cancels the tag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag("Avatar");
                } else {
                    Picasso.get().pauseTag("Avatar");
                }
            }
        });
    }

    /**
     * 根据当前角色和点击的类型计算切换后的角色
     *
     * @param remoteRole
     *  1 点击普通用户项
     *  2 点击管理员项
     * @return
     *  切换后的角色，-1 数据错误
     */
    private int handleRoleStateBeforeChange(EnterRoomResult.EnterRoomUserItem item, int remoteRole) {
        // The switches flip one bit of audio_role: a regular-user click flips the 1 bit and an
        // admin click flips the 2 bit. So role 1 with an admin click becomes 3, and role 3 with a
        // regular-user click becomes 2. A role outside 0 to 3, a null item or any other click type
        // gives -1.
        int moodAfterChange = -1;
        if (item != null) {
            if (remoteRole == 1) {
                int mood = item.audio_role;
                switch (mood) {
                    case 0:
                        moodAfterChange = 1;
                        break;
                    case 1:
                        moodAfterChange = 0;
                        break;
                    case 2:
                        moodAfterChange = 3;
                        break;
                    case 3:
                        moodAfterChange = 2;
                        break;
                    default:
                        break;
                }
            } else if (remoteRole == 2) {
                int mood = item.audio_role;
                switch (mood) {
                    case 0:
                        moodAfterChange = 2;
                        break;
                    case 1:
                        moodAfterChange = 3;
                        break;
                    case 2:
                        moodAfterChange = 0;
                        break;
                    case 3:
                        moodAfterChange = 1;
                        break;
                    default:
                        break;
                }
            }
        }
        return moodAfterChange;
    }

    private List<EnterRoomResult.EnterRoomUserItem> setAdapterUserList() {
        // Merges the fetched role list with the current room members and returns mAdminList
        // itself, sorted. That is the list object passed to the adapter, and click positions are
        // looked up in mAdminList.
        List<EnterRoomResult.EnterRoomUserItem> voiceMemberList = mFMContext.getMemberCollection().asList();
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (mAdminList.size() != 0) {
            // Each current member takes the role of its matching fetched entry. That entry is
            // removed and the member is appended in its place, so fetched users who are not in the
            // room stay in the list with their fetched role.
            for (EnterRoomResult.EnterRoomUserItem inMic : voiceMemberList) {
                for (EnterRoomResult.EnterRoomUserItem user : mAdminList) {
                    // The current user is dropped from the fetched list, and setUserStatus is sent
                    // for that id with role 0 and no callbacks.
                    if (user.id.equals(userId)) {
                        VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
                        mAdminList.remove(user);
                        break;
                    }
                }
                for (EnterRoomResult.EnterRoomUserItem user : mAdminList) {
                    if (user.id.equals(inMic.id)) {
                        inMic.audio_role = user.audio_role;
                        mAdminList.remove(user);
                        break;
                    }
                }
                // The current user is never added, so they never appear as a row.
                if (!inMic.id.equals(userId)) {
                    mAdminList.add(inMic);
                }
            }
        } else {
            for (EnterRoomResult.EnterRoomUserItem user : voiceMemberList) {
                if (!user.id.equals(userId)) {
                    mAdminList.add(user);
                }
            }
        }
        // Sorts by audio_role from high to low, so roles 3, 0, 2 end up as 3, 2, 0.
        Collections.sort(mAdminList, (Comparator<EnterRoomResult.EnterRoomUserItem>) (EnterRoomResult.EnterRoomUserItem o1, EnterRoomResult.EnterRoomUserItem o2) -> o2.audio_role - o1.audio_role);
        return mAdminList;
    }

    private void setRadioButtonState(int micPermissionState) {
        if (micPermissionState == 2) {
            mEveryOne.setChecked(false);
            mAdmin.setChecked(true);
        } else {
            mEveryOne.setChecked(true);
            mAdmin.setChecked(false);
        }
    }

    private void setUserRoleState(int position, int targetState) {
        // Positions past the end are ignored, and the null check covers the list that release sets
        // to null.
        if (mAdminList != null && mAdminList.size() > position) {
            EnterRoomResult.EnterRoomUserItem userInfo = mAdminList.get(position);
            final int handledRoleState = handleRoleStateBeforeChange(userInfo, targetState);
            LogUtils.info(TAG, "Before role = " + userInfo.audio_role + ", After role = " + handledRoleState);
            if (handledRoleState == -1) {
                String errorMsg = mContext.getResources().getString(R.string.str_voice_room_setting_mic_permission_role_error);
                ToastUtils.enqueueIfNotEmpty(errorMsg);
            } else {
                VoiceSocketHelper.setUserStatus(userInfo.id, handledRoleState, (result, ex) -> runSafely(() -> {
                    // Updates the row at the position captured at click time, so the local role
                    // matches the value that was sent.
                    mAdminList.get(position).audio_role = handledRoleState;
                    mAdapter.updateAdmin(position, handledRoleState);
                }), (dialog, str) -> ToastUtils.enqueueIfNotEmpty(str));
            }
        }
    }

    @Override
    public void destroy() {}

    @Override
    public void release() {
        mAdminList = null;
        mAdapter = null;
        mRecyclerView = null;
        // Both observers were registered only when the controller existed, so they are
        // unregistered under the same condition.
        if (mFMContext != null) {
            mFMContext.unregisterListener(mRaltaFenObserver);
            mFMContext.unregisterListener(mRoomEventListener);
        }
        Picasso.get().cancelTag("Avatar");
    }

    /**
     * Keeps the radio buttons in step when the seat rule changes elsewhere. Because the listeners
     * are attached by then, checking a button here also runs its checked-change listener.
     */
    private final RaltaFenObserver mRaltaFenObserver = new DefaultRoomEventListener() {
        @Override
        public void onRoomUpSeatRightUpdate(int newValue, int oldValue) {
            setRadioButtonState(newValue);
        }
    };

    private final RaltaFenObserver mRoomEventListener = new DefaultRoomEventListener() {
    };

}
