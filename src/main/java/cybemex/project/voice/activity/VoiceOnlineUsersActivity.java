/*
 * Shows the users of a voice room in a searchable list, where tapping a user either seats them,
 * hands over room ownership, or opens them, and a kick action opens a blacklist dialog. The launch
 * bean is passed through TransportHelper under TAG, and onCreate must find it or the screen closes
 * at once. Three lists hold state: gameMembers is every eligible user, checkMembers holds the
 * current search hits, and showMembers is the same list object the adapter renders. Users arrive
 * in one of two ways. In new-user-list mode, RoomUsersManager batches are appended through
 * addUser. Otherwise, pickDownSeatMembers rebuilds the whole list, again on leave and reconnect
 * events.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.transport.TransportHelper;
import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.event.EventDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.util2.CommonUtils;

import app.support2.WerewolfKt;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.RecycleViewDivider;
import cybemex.project.voice.adapter.OnLineUsersAdapter;
import cybemex.project.voice.dialog.VoiceBlackDialog;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.utils.OnLineUserComparator;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.util4.NetworkUtil;

import app.room3.RoomModels;

import app.room.event.RoomEvents;

public class VoiceOnlineUsersActivity extends SafeActivity implements View.OnClickListener, VoiceBlackDialog.KickOutListener {

    /**
     * Also serves as the TransportHelper key, so Launch and onCreate must keep using the same
     * value.
     */
    public static final String TAG = "VoiceOnlineUsersActivity";
    private OnLineUsersAdapter adapter;
    private RecyclerView listOnLineUsers;
    private VoiceToOnlineBridgeBean bean;
    private TextView tvTitle;
    private boolean isForceUpSeat;
    private TextView tvNoResultTip;//无结果时的提示
    private EditText etSearch;
    private View ivClear;
    private View llSearchContainer;

    /**
     * The bean is not put into the Intent extras; it is parked in TransportHelper, and onCreate
     * reads it back under the same key.
     */
    public static void Launch(Context context, VoiceToOnlineBridgeBean bean) {
        Intent intent = new Intent(context, VoiceOnlineUsersActivity.class);
        TransportHelper.putTransportable(TAG, bean);
        context.startActivity(intent);
    }

    private final List<EnterRoomResult.EnterRoomUserItem> gameMembers = new ArrayList<>();// 存放游戏人员,用于过滤功能
    private final List<EnterRoomResult.EnterRoomUserItem> checkMembers = new ArrayList<>();//存放搜到人,用于过滤功能
    /**
     * Passed to the adapter constructor and to setGameMembers, so every clear or add here changes
     * what is drawn after the next notifyDataSetChanged.
     */
    private final List<EnterRoomResult.EnterRoomUserItem> showMembers = new ArrayList<>();

    /**
     * Only registered in new-user-list mode, through requestUserInfo in onCreate, and removed
     * again in releaseResources.
     */
    private RoomUsersManager.UserInfoObserver mUserInfoObserver = new RoomUsersManager.UserInfoObserver() {
        @Override
        public void onUsersAddSuccess(List<EnterRoomResult.EnterRoomUserItem> members) {
            addUser(members);
        }

        @Override
        public void onUsersAddFailed(List<EnterRoomResult.EnterRoomUserItem> members) {
            //请求失败需要重置搜索状态
            gameMembers.clear();
            // The filtered list stays on screen when a search has hits; the cleared gameMembers is
            // then refilled from this batch by addUser.
            if (CommonUtils.isCollectionEmpty(checkMembers)) {
                showMembers.clear();
            }
            addUser(members);
        }
    };

    /**
     * Filters one batch by screen mode before appending it. With force up seat, only users whose
     * position is above the max chair number are kept, so with 8 chairs a user at 9 stays and one
     * at 3 is dropped. With a real newPosition, every user is kept and the kick button shows. With
     * the MAX_VALUE marker (owner handover), only positions above 0 are kept.
     */
    private void addUser(List<EnterRoomResult.EnterRoomUserItem> members) {
        // In the older mode the list comes from pickDownSeatMembers, so observer batches are
        // ignored here.
        if (!LantaRenDataSourceManager.getInstance().isNewUserList()) {
            return;
        }
        List<EnterRoomResult.EnterRoomUserItem> onSeat = new ArrayList<>();

        if (isForceUpSeat) {
            adapter.setNeedShowBlack(false);
            for (EnterRoomResult.EnterRoomUserItem item : members) {
                if (item.position > LantaRenConfig.getMaxChairNumber()) {
                    onSeat.add(item);
                }
            }
        } else {
            if (bean.newPosition != Integer.MAX_VALUE) {
                adapter.setNeedShowBlack(true);
                onSeat.addAll(members);
            } else {
                adapter.setNeedShowBlack(false);
                for (EnterRoomResult.EnterRoomUserItem item : members) {
                    if (item.position > 0) {
                        onSeat.add(item);
                    }
                }
            }
        }

        // Each batch is sorted on its own before being appended; batches already in gameMembers
        // are not sorted again.
        if (LantaRenConfig.isLobby()) {
            Collections.sort(onSeat, new OnLineUserComparator(0));
        } else {
            Collections.sort(onSeat, new OnLineUserComparator(LantaRenConfig.getMaxChairNumber()));
        }
        gameMembers.addAll(onSeat);
        // While a search keyword is active, the visible list is left alone. The new users
        // still go into gameMembers, so the next filter or a cleared search includes them.
        if (CommonUtils.isCollectionEmpty(checkMembers) && TextUtils.isEmpty(etSearch.getText())) {
            showMembers.addAll(onSeat);
            // Hands the adapter the same showMembers list it already holds, followed by a full
            // redraw.
            adapter.setGameMembers(showMembers);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The observer and EventBus are detached before the lists are emptied, so no later callback
     * refills them.
     */
    private void releaseResources() {
        LantaRenDataSourceManager.getInstance().getRoomUsersManager().unRegisterUserInfo(mUserInfoObserver);
        EventBus.getDefault().unregister(this);
        RxToolKit.publish(this);
        checkMembers.clear();
        gameMembers.clear();
        showMembers.clear();

        // The adapter is null when onCreate finished early for a missing bean, since initData
        // never ran.
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result keeps any bean already set; if there is still none, the activity closes
        // before any view or listener exists.
        VoiceToOnlineBridgeBean temp = (VoiceToOnlineBridgeBean) TransportHelper.getTransport(TAG);
        if (temp != null) {
            bean = temp;
        }
        if (bean == null) {
            finish();
            return;
        }
        initWindow();
        setContentView(R.layout.activity_on_line_users);
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);
        // Old mode asks the RN bridge for the friends list of all member IDs; new mode requests
        // user info, which comes back through mUserInfoObserver.
        if (!LantaRenDataSourceManager.getInstance().isNewUserList()) {
            UnifiedBridgeModel.RNGetFriendsList message = new UnifiedBridgeModel.RNGetFriendsList();
            message.userIds = LantaRenDataSourceManager.getInstance().getAllMemberIDs();
            RnBridgeEvents.requestFriendsList(message);
        } else {
            LantaRenDataSourceManager.getInstance().getRoomUsersManager().requestUserInfo(mUserInfoObserver, false);
        }
    }

    private void initWindow() {
        // Lets the screen show over the keyguard and switch the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Utils.setWindowStatusBarTheme(this, true);
        Utils.setWindowStatusBarColor(this, R.color.color_FFFFFF);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void initView() {
        TextView tvBack = findViewById(R.id.iv_back);
        WerewolfKt.applyLeftBackIcon(tvBack);
        tvBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        listOnLineUsers = findViewById(R.id.list_online_users);
        listOnLineUsers.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Draws a 0.5 dp light grey divider between rows.
        listOnLineUsers.addItemDecoration(new RecycleViewDivider(this, 0, DensityUtils.dip2px(0.5F), Color.parseColor

                ("#eeeeee")));
        etSearch = findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);
        ivClear = findViewById(R.id.iv_clear);
        tvNoResultTip = findViewById(R.id.tv_no_result_tip);
    }

    /**
     * Must run after initView because it fills tvTitle and listOnLineUsers. The adapter must also
     * exist before initOnItemClickListener and initListener attach to it.
     */
    private void initData() {
        String roomTitle = bean.roomTitle;
        isForceUpSeat = bean.isForceUpseat;
        tvTitle.setText(roomTitle);
        adapter = new OnLineUsersAdapter(this, showMembers);
        initOnItemClickListener();
        listOnLineUsers.setAdapter(adapter);

        if (!LantaRenDataSourceManager.getInstance().isNewUserList()) {
            // In old mode the first list is built straight from the users carried in the bean.
            pickDownSeatMembers(false, null);
        }
    }

    private void initKickOutListener() {
        // A FinishConversationEvent closes this screen on the UI thread.
        RxToolKit.createFromObject(this, FinishConversationEvent.class).action(v -> runOnUiThreadSafely(this::finish)).register();
    }

    private void initListener() {
        initKickOutListener();

        if (!LantaRenDataSourceManager.getInstance().isNewUserList()) {
            // Only used in old mode: on reconnect, a non-online list is rebuilt from the data
            // source's current users, while an online list is left as is.
            RxToolKit.createFromObject(this, RoomEvents.ReconnectEvent.class).action(v -> {
                if (!isOnlineList() && adapter != null) {
                    pickDownSeatMembers(true, LantaRenDataSourceManager.getInstance().getOnLineUsers());
                }
            }).register();
        }

        adapter.setOnAddToBlackClickListener(position -> {
            // The row may be gone by the time of the click, so an out-of-range index is reported
            // as a user who already left.
            if (position < 0 || position >= showMembers.size()) {
                ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_already_leave));
                return;
            }
            EnterRoomResult.EnterRoomUserItem data = showMembers.get(position);
            if (data != null) {
                // judgeSocketConnect shows its own toast when it fails, so nothing else happens
                // here.
                if (judgeSocketConnect()) {
                    // While a spy room game is playing, a seated user cannot be kicked. In every
                    // mode, the room owner cannot be kicked once the room is purchased. Any other
                    // user gets a VoiceBlackDialog, whose success comes back through onSure.
                    if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
                        if (PositionHelper.isUpSeat(data.position)) {
                            ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_playing_can_not_kickout));
                        } else {
                            if (TextUtils.equals(data.id, LantaRenConfig.getRoomOwnerId()) && LantaRenConfig.isIsPurchased()) {
                                ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                            } else {
                                VoiceBlackDialog addToBlackDialog = new VoiceBlackDialog(this, data.id);
                                addToBlackDialog.setKickOutListener(this);
                                addToBlackDialog.show();
                            }
                        }
                    } else {
                        if (TextUtils.equals(data.id, LantaRenConfig.getRoomOwnerId()) && LantaRenConfig.isIsPurchased()) {
                            ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                        } else {
                            VoiceBlackDialog addToBlackDialog = new VoiceBlackDialog(this, data.id);
                            addToBlackDialog.setKickOutListener(this);
                            addToBlackDialog.show();
                        }
                    }
                }
            } else {
                ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_already_leave));
            }
        });

        llSearchContainer.setOnClickListener(v -> {
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        });

        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button and the iv_clear_word view share one visibility, and every text
                // change re-runs the filter.
                ivClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                findViewById(R.id.iv_clear_word).setVisibility(ivClear.getVisibility());
                filterFriends(s.toString());
            }
        });

        // The IME search key re-filters the current text and hides the keyboard; returning true
        // consumes the action so the editor does nothing further.
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                filterFriends(etSearch.getEditableText().toString());
                LogUtils.error(TAG, "do search from online users");
                hideKeyBoard(etSearch);
                return true;
            }
            return false;
        });
    }

    /**
     * Needs both a device network connection and a connected game socket; if either is missing it
     * shows a network toast and returns false.
     */
    private boolean judgeSocketConnect() {
        boolean connected = LantaRenGameSocketManager.getInstance().isConnected();
        if (NetworkUtil.isNetworkConnected(MainApplication.getApplicationInstance()) && connected) {
            return true;
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.network_is_unavailable));
        }
        return false;
    }

    /**
     * Always filters from gameMembers, not from the shown list, so editing the keyword never
     * narrows an already narrowed result. The match is a case-sensitive substring test on the name
     * or the decimal uid. For example, "12" matches uid 51234 and the name "a12b". An empty
     * keyword drops the hits and shows every game member again.
     */
    private void filterFriends(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            checkMembers.clear();
            for (EnterRoomResult.EnterRoomUserItem item : gameMembers) {
                boolean checkName = false;
                boolean checkId = false;
                if (!TextUtils.isEmpty(item.name)) {
                    checkName = item.name.contains(keyWord);
                }
                String checkedId = String.valueOf(item.uid);
                checkId = checkedId.contains(keyWord);
                if (checkName || checkId) {
                    checkMembers.add(item);
                }
            }
            showMembers.clear();
            showMembers.addAll(checkMembers);
            adapter.notifyDataSetChanged();
            // The no-result tip shows only when the keyword matched nobody.
            tvNoResultTip.setVisibility(checkMembers.size() <= 0 ? View.VISIBLE : View.GONE);
        } else {
            checkMembers.clear();
            showMembers.clear();
            showMembers.addAll(gameMembers);
            adapter.notifyDataSetChanged();
            tvNoResultTip.setVisibility(View.GONE);
        }
    }

    /**
     * In the online-list mode a leave event only re-sorts the shown rows in place without removing
     * anyone; in any other mode the whole list is rebuilt from the data source's online users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChanged(RoomEvents.LeaveEvent event) {
        if (isOnlineList()) {
            if (LantaRenConfig.isLobby()) {
                Collections.sort(showMembers, new OnLineUserComparator(0));
            } else {
                Collections.sort(showMembers, new OnLineUserComparator(LantaRenConfig.getMaxChairNumber()));
            }
            adapter.notifyDataSetChanged();
        } else {
            pickDownSeatMembers(true, LantaRenDataSourceManager.getInstance().getOnLineUsers());
        }
    }

    /**
     * 判断是否为在线用户列表
     */
    private boolean isOnlineList() {
        // True only outside the lobby, without force up seat, and with a real seat index rather
        // than the MAX_VALUE handover marker. For example, a room screen opened with newPosition 3
        // counts as an online list.
        return !LantaRenConfig.isLobby() && !bean.isForceUpseat && bean.newPosition != Integer.MAX_VALUE;
    }

    /**
     * 重建显示列表;强制上麦时只保留座位外的用户
     */
    private void pickDownSeatMembers(boolean outside, List<EnterRoomResult.EnterRoomUserItem> outList) {
        showMembers.clear();
        gameMembers.clear();
        // When outside is true the caller's list is used; otherwise the users carried in the
        // launch bean.
        List<EnterRoomResult.EnterRoomUserItem> onLineUsers = outside ? outList : bean.onLineUsers;
        if (isForceUpSeat) {
            adapter.setNeedShowBlack(false);
            for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
                if (item.position > LantaRenConfig.getMaxChairNumber()) {
                    gameMembers.add(item);
                }
            }
        } else {
            gameMembers.addAll(onLineUsers);
            adapter.setNeedShowBlack(true);
        }
        int newPosition = bean.newPosition;
        if (LantaRenConfig.isLobby()) {
            Collections.sort(gameMembers, new OnLineUserComparator(0));
        } else {
            Collections.sort(gameMembers, new OnLineUserComparator(LantaRenConfig.getMaxChairNumber()));
        }
        // The MAX_VALUE marker means owner handover: the kick button is hidden and the first entry
        // after sorting is dropped.
        if (Integer.MAX_VALUE == newPosition) {
            adapter.setNeedShowBlack(false);
            gameMembers.remove(0);
            adapter.notifyDataSetChanged();
        }
        // The shown list is rebuilt from gameMembers alone, so a keyword still typed in the search
        // box is not applied again here.
        showMembers.addAll(gameMembers);
        adapter.setGameMembers(showMembers);
        adapter.notifyDataSetChanged();
    }

    /**
     * The action depends on the mode. With force up seat, a SeatEvent for bean.newPosition is
     * posted and the screen closes. The MAX_VALUE marker hands over ownership after a socket
     * check. In the lobby, the user is emitted as a RoomUserHolder, and tapping oneself does
     * nothing. Elsewhere, a UserMessageEvent is posted on EventBus.
     */
    private void initOnItemClickListener() {
        adapter.setOnItemClickListener(position -> {
            if (position < 0 || position >= showMembers.size()) {
                return;
            }
            EnterRoomResult.EnterRoomUserItem item = showMembers.get(position);
            if (item == null) {
                ToastUtils.showToast(MessageUtils.getString(R.string.str_voice_already_leave));
            } else {
                if (isForceUpSeat) {
                    int seatIndex = bean.newPosition;
                    RxToolKit.post(new RoomEvents.SeatEvent(seatIndex, item));
                    finish();
                } else {
                    if (bean.newPosition == Integer.MAX_VALUE) {// 移交房主
                        if (judgeSocketConnect()) {
                            boolean isFriend = LantaRenDataSourceManager.getInstance().isTrustUser(String.valueOf(item.uid));
                            // When the room only lets trusted users become master, the target must
                            // be trusted or be the deed owner.
                            if (LantaRenConfig.getRight().isOnlyTrustCanBeMaster() && !isFriend && !PositionHelper.isDeedOwner(item.id)) {
                                ToastUtils.enqueueResId(R.string.str_msg_cannot_be_master);
                            } else {
                                RoomSocketEngineHelper.sendHandOverRoomOwner(item.position, item.id, true);
                                finish();
                            }
                        }
                    } else {
                        if (LantaRenConfig.isLobby()) {
                            if (!GlobalUserState.getGlobalState().isSelf(item.id)) {
                                // The screen closes before the user event is emitted.
                                finish();
                                EventDispatcher.INSTANCE.emitEvent(new RoomModels.RoomUserHolder(item));
                            }
                        } else {
                            EventBus.getDefault().post(new RoomEvents.UserMessageEvent(item, item.id, item.position));
                            finish();
                        }
                    }
                }
            }
        });
    }

    //踢出成功
    @Override
    public void onSure(String userId) {
        // Removes every shown row with the kicked id, and the same objects from the full list and
        // the search hits, so a later filter or a cleared search does not bring them back.
        Iterator iterator = showMembers.iterator();
        while (iterator.hasNext()) {
            EnterRoomResult.EnterRoomUserItem temp = (EnterRoomResult.EnterRoomUserItem) iterator.next();
            if (TextUtils.equals(temp.id, userId)) {
                iterator.remove();
                gameMembers.remove(temp);
                checkMembers.remove(temp);
            }
        }
        // The redraw goes through runOnUiThreadSafely because the dialog callback's thread is not
        // fixed here.
        runOnUiThreadSafely(() -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onClick(View v) {
        // The back icon behaves like the system back key.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
