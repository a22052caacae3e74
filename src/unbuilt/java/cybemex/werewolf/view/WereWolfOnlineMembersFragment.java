/*
 * Fragment listing everyone in a werewolf room: seated players first, then observers. Tapping a
 * row opens a user detail dialog, and the kick-out action sends a kick message through the socket
 * engine. Members are read from the room context passed to setWereWolfGameContext, which must be
 * set before the view is created because the adapter and the listener registration use it then. A
 * nested room listener rebuilds the list on every join, leave, kick, seat move, master change or
 * restore. An AppGotoEvent bound in the constructor, or the back control, pops the fragment, and
 * onDestroy unbinds and unregisters everything.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;
import com.garteria.ToastUtils;
import com.werewolf.R;

import fb.AppGotoEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;
import bean.BaseBean2;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.manager.DeviceChecker;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.view.RecycleViewDivider;
import cybemex.project.LanguageUtils;
import cybemex.project.WindowUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.adapter.WereWolfOnLineMembersAdapter;
import cybemex.werewolf.comparator.WereWolfObserverMemberComparator;
import cybemex.werewolf.dialog.WereWolfUserDetailDialog;
import cybemex.werewolf.dialog.WerewolfKickOutDialog;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfObserverMember;

import org.json.JSONObject;

/**
 * 狼人杀在线用户的fragment
 */

public class WereWolfOnlineMembersFragment extends Fragment implements Destroyable, BaseBean2 {
    private final String TAG = "WereWolfOnlineMembersFragment";

    private TextView ivBack;
    private RecyclerView recyclerView;
    private WereWolfUserDetailDialog mWereWolfUserDetailDialog;

    private WereWolfOnLineMembersAdapter adapter;
    /**
     * Backing list for the click handlers' position lookups. updatePlayerList replaces it
     * wholesale, so it always refers to the latest list given to the adapter.
     */
    private List<WereWolfObserverMember> memberList = new ArrayList<>();
    private WereWolfRoomContext wereWolfGameContext;
    private Context mContext;

    /**
     * 这里存放着围观的用户的处理和游戏用户的处理
     */
    private BaseRoomContext observerHandler = new BaseRoomContext() {
        // Every override refreshes the whole list, whichever member changed, and returns false.
        @Override
        public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult enterResult) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleLeave(int position, WereWolfGameMember member, JSONObject data) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleKickOut(int position, WereWolfGameMember member, JSONObject data) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleToObserve(WereWolfGameMember member, JSONObject data) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult enterResult) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleObserverLeave(WereWolfObserverMember member, JSONObject data) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleUpSeat(WereWolfObserverMember member, JSONObject data) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleUpdateMaster(int position, boolean isMaster, JSONObject data) {
            updatePlayerList();
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult result) {
            updatePlayerList();
            return false;
        }


    };

    /**
     * Must be called before onCreateView. Otherwise the adapter gets a null context, no listener
     * is registered and the list never fills.
     */
    public void setWereWolfGameContext(WereWolfRoomContext werewolfGameContext) {
        this.wereWolfGameContext = werewolfGameContext;
    }

    /**
     * The binding is made at construction, before the fragment is attached; destroy() removes it
     * with RxToolKit.release.
     */
    public WereWolfOnlineMembersFragment() {
        //收到该事件时关闭页面
        RxToolKit.build(this, AppGotoEvent.class)
                .action(event -> onBackPressed())
                .register();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager, the divider and the adapter in onCreateView.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_online_members, container, false);
        View viewById = rootView.findViewById(R.id.ll_online_number_title);
        // With an immersive status bar, the title bar is padded down by 25 dp so it clears the
        // bar.
        if (DeviceChecker.isImmersiveStatusBar()) {
            viewById.setPadding(0, ScreenUtils.dip2px(25), 0, 0);
        }
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    private void initView(View rootView) {
        ivBack = (TextView) rootView.findViewById(R.id.iv_back);
        WindowUtils.adaptTopView(ivBack);
        recyclerView = rootView.findViewById(R.id.list_online_members);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        final RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(1), Color.parseColor("#efefef"));
        recyclerView.addItemDecoration(divider);
    }

    private void initData() {
        adapter = new WereWolfOnLineMembersAdapter(mContext, memberList, wereWolfGameContext);
        // Out-of-range positions are only logged. Tourists get a login prompt instead of a dialog.
        // Any earlier detail dialog is dismissed first, so at most one stays open.
        adapter.setItemClickListener(position -> {
            if (position >= 0 && position < memberList.size()) {
                WereWolfObserverMember observerMember = memberList.get(position);
                if (observerMember != null) {
                    //判断是否是游客，游客不能点击
                    if (LanguageUtils.isTourist(observerMember.memberId)) {
                        ToastUtils.showToast(R.string.werewolf_login_register_message);
                        return;
                    }
                    if (mWereWolfUserDetailDialog != null) {
                        mWereWolfUserDetailDialog.dismissUserDetailDialog();
                    }

                    // Seated players (positions 1 to 12) and all other members get the same dialog
                    // here, each built with the member's id, position and true.
                    if (observerMember.memberPosition >= 1 && observerMember.memberPosition <= 12) {
                        if (wereWolfGameContext != null) {
                            mWereWolfUserDetailDialog = new WereWolfUserDetailDialog(wereWolfGameContext, observerMember.memberId,
                                    observerMember.memberPosition, true);
                            mWereWolfUserDetailDialog.showUserDetailDialog();
                        }
                    } else if (wereWolfGameContext != null) {
                        mWereWolfUserDetailDialog = new WereWolfUserDetailDialog(wereWolfGameContext,
                                observerMember.memberId, observerMember.memberPosition, true);
                        mWereWolfUserDetailDialog.showUserDetailDialog();
                    }
                }
            } else {
                Logger.error(TAG, "error, try to click an invalid position!");
            }
        });
        // The kick dialog's options depend on whether the local user is room master. On confirm it
        // sends "kick_out" with the member's position, id, message and keep-seat choice. On
        // success it sets that member's user status to 0; on failure it toasts the returned
        // message.
        adapter.setKickOutListener(position -> {
            if (position >= 0 && position < memberList.size()) {
                WereWolfObserverMember observerMember = memberList.get(position);
                if (observerMember != null) {
                    WerewolfKickOutDialog werewolfKickOutDialog = new WerewolfKickOutDialog(wereWolfGameContext.getAndroidContext(), wereWolfGameContext.isRoomMaster());
                    werewolfKickOutDialog.setOnKickOutListener((keepSeat, msg) -> {
                        RoomSocketEngineHelper.sendWereWolfKickOutMessage("kick_out", observerMember.memberPosition, observerMember.memberId, msg, keepSeat, (code, message) ->
                                VoiceSocketHelper.setUserStatus(observerMember.memberId, 0, null, null), (e, message) -> {
                            ToastUtils.showMessage(message);
                        });
                    });
                    werewolfKickOutDialog.show();
                }
            } else {
                Logger.error(TAG, "error, try to click an invalid position!");
            }
        });
        recyclerView.setAdapter(adapter);
        // Fills the list once from the current context state; later changes arrive through
        // observerHandler.
        updatePlayerList();
    }

    private void initListener() {
        // Registration is skipped without a context, and destroy() makes the same check before
        // unregistering.
        if (wereWolfGameContext != null) {
            wereWolfGameContext.registerProcessListener(observerHandler);
        }
        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void onBackPressed() {
        // Pops the top back stack entry. The back control and AppGotoEvent both use it.
        FragmentActivity activity = d();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    @Override
    public void onDestroy() {
        // destroy() runs on every fragment destruction, so neither the event binding nor the room
        // listener outlives the fragment.
        super.onDestroy();
        destroy();
    }

    /*****************************************************************功能性***********************************************************************/

    private void updatePlayerList() {
        // Players are sorted with WereWolfObserverMemberComparator and inserted at index 0 of the
        // observer list returned by the context. With 3 players and 2 observers, the result is the
        // 3 players followed by the 2 observers, and that list becomes memberList. Nothing happens
        // without a context.
        if (wereWolfGameContext != null) {
            List<WereWolfGameMember> gameMemberList = wereWolfGameContext.getAllGameMember();
            List<WereWolfObserverMember> observerMemberList = wereWolfGameContext.getAllObserverMember();
            Collections.sort(gameMemberList, new WereWolfObserverMemberComparator());
            //游戏用户放在前面
            observerMemberList.addAll(0, gameMemberList);
            memberList = observerMemberList;
            if (adapter != null) {
                adapter.setMembers(observerMemberList);
            }
        }
    }

    @Override
    public void destroy() {
        // Tears down in order: the event binding, the room listener, any open detail dialog, and
        // then the list contents. The adapter is notified last so it redraws after the clear.
        RxToolKit.release(this);
        if (wereWolfGameContext != null) {
            wereWolfGameContext.unRegisterProcessListener(observerHandler);
        }
        if (mWereWolfUserDetailDialog != null) {
            mWereWolfUserDetailDialog.dismissUserDetailDialog();
        }
        if (memberList != null) {
            memberList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public String getTAG() {
        return TAG;
    }
}
