/*
 * Shows the room's players and observers as one sorted list and lets the room owner kick members
 * from it. The room context is passed in through TransportHelper rather than the intent, and the
 * activity closes at once if none arrives. Each join, leave, seat or kick callback from the room
 * rebuilds the list, and the merged list in allMembers is also what click positions index into.
 * The room listener is registered in onCreate and removed in onDestroy, and any RefreshEvent on
 * the RxToolKit bus closes the screen.
 */
package werewolf;

import app.view.WindowUtils;

import game.message.WereWolfMessages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.transport.TransportHelper;
import com.cybemex.game.R;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.safedk.android.utils.Logger;

import app.event.RefreshEvent;

import app.werewolf.WereWolfGameHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.toolkit.RxToolKit;
import app.toolkit.LogUtils;

import org.json.JSONObject;

import adapter.OnlineMemberAdapter;

import game.dialog.UserDetailDialog;

import werewolf.comparator.WereWolfObserverMemberComparator;
import werewolf.dialog.WereWolfHintDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

public class WerewolfOnlineActivity extends BaseUIActivity {

    public static final String TAG = "WerewolfOnlineActivity";

    /**
     * Parks the room context under the key "WerewolfOnlineActivity"; onCreate reads it back with
     * the same key, so both strings must stay equal.
     */
    public static void launch(Context context, WereWolfRoomContext roomContext) {
        Intent intent = new Intent(context, WerewolfOnlineActivity.class);
        TransportHelper.putTransportable("WerewolfOnlineActivity", roomContext);
        startActivitySafely(context, intent);
    }

    public RecyclerView onlineMembersList;
    public OnlineMemberAdapter adapter;
    /**
     * Holds the same order the adapter shows, so a clicked adapter position picks the matching
     * member here; replaced wholesale on each refresh.
     */
    public List<WereWolfObserverMember> allMembers = new ArrayList<>();
    public WereWolfRoomContext roomContext;
    public UserDetailDialog memberDialog;

    /**
     * Appends the players to the observer list, sorts the result with
     * WereWolfObserverMemberComparator, and hands the same list to both allMembers and the
     * adapter. Does nothing until the room context is set, and skips the adapter while it is still
     * null.
     */
    public final void refreshMembers() {
        if (this.roomContext != null) {
            List<WereWolfGameMember> members = this.roomContext.getAllGameMember();
            List observerMembers = this.roomContext.getAllObserverMember();
            observerMembers.addAll(members);
            Collections.sort(observerMembers, new WereWolfObserverMemberComparator());
            this.allMembers = observerMembers;
            if (this.adapter != null) {
                this.adapter.updateMembers(observerMembers);
            }
        }
    }

    /**********************************************room process********************************************/
    public final WereWolfGameHandler roomProcessListener = new WereWolfGameHandler() {
        @Override
        public boolean handleJoin(WereWolfGameMember gameMember, ServerMessageEnterResult result) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleLeave(int position, WereWolfGameMember gameMember, JSONObject dead) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult result) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleToObserve(WereWolfGameMember gameMember, JSONObject exitNotify) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleKickOut(int position, WereWolfGameMember gameMember, JSONObject dead) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleObserverJoin(WereWolfObserverMember observerMember, ServerMessageEnterResult result) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleObserverLeave(WereWolfObserverMember observerMember, JSONObject exitNotify) {
            refreshMembers();
            return false;
        }

        @Override
        public boolean handleUpSeat(WereWolfObserverMember observerMember, JSONObject upSeatNotify) {
            refreshMembers();
            return false;
        }
    };

    /**********************************************general operation******************************************************/
    private void onBackClick2(View v) {
        finish();
    }

    /**
     * Any RefreshEvent posted on the bus after initListener closes this screen, whatever its
     * content.
     */
    private void onFinishEvent(RefreshEvent v) {
        finish();
    }

    /**
     * Sends the kick with both the member's position and id, then closes the hint; the dialog does
     * not close itself because auto-dismiss is off.
     */
    public static void onKickOutConfirm(WereWolfObserverMember member, WereWolfHintDialog dialog, View view) {
        RoomSocketEngineHelper.sendWereWolfKickOutMessage("kick_out", member.memberPosition, member.memberId);
        dialog.dismiss();
    }

    public static void onCancelClick(WereWolfHintDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Bad positions are logged and ignored. Only the room owner gets the confirmation dialog; for
     * anyone else the click does nothing.
     */
    private void showKickOutHint(int position) {
        if (position < 0 || position >= this.allMembers.size()) {
            LogUtils.error(TAG, "error, try to click an invalid position!");
            return;
        }
        WereWolfObserverMember member = this.allMembers.get(position);
        if (member == null || !this.roomContext.isRoomOwner()) {
            return;
        }
        WereWolfHintDialog dialog = new WereWolfHintDialog(this);
        dialog.setHeaderText(WereWolfMessages.getString(R.string.str_hint))
                .setMessage(WereWolfMessages.getString(R.string.string_kick_out_hint))
                .setRightClickable(true)
                .setLeftClickable(true)
                .setAutoDismiss(false)
                .setLeftClickListener((view) -> {
                    onCancelClick(dialog, view);
                })
                .setRightClickListener((view) -> {
                    onKickOutConfirm(member, dialog, view);
                })
                .showDialog(0);
    }

    /**
     * Closes any open detail dialog before opening a new one for the clicked member, then finishes
     * the activity whether or not the position was valid.
     */
    private void onMemberClick(int position) {
        if (position >= 0 && position < this.allMembers.size()) {
            WereWolfObserverMember member = this.allMembers.get(position);
            if (member != null) {
                if (this.memberDialog != null) {
                    this.memberDialog.dismissIfShowing();
                }
                if (member.memberPosition >= 1 && member.memberPosition <= 12) {
                    if (this.roomContext != null) {
                        this.memberDialog = new UserDetailDialog(this.roomContext, member.memberId, member.memberPosition, true);
                        this.memberDialog.bindObserverMember(member);
                        this.memberDialog.showIfNotShowing();
                    }
                } else {
                    if (this.roomContext != null) {
                        this.memberDialog = new UserDetailDialog(this.roomContext, member.memberId, member.memberPosition, true);
                        this.memberDialog.bindObserverMember(member);
                        this.memberDialog.showIfNotShowing();
                    }
                }
            }
        } else {
            LogUtils.error(TAG, "error, try to click an invalid position!");
        }
        finish();
    }

    /*****************************************************base ui activity*********************************************************/
    @Override
    public void initView() {
        setTitleRes(R.string.string_game_online_members);
        setRightTextVisible(false);
        setBackClickListener(this::onBackClick2);
        onlineMembersList = findViewById(R.id.list_online_members);
        onlineMembersList.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    /**
     * Gives the adapter the current allMembers list and wires its two click callbacks before the
     * first refresh fills it.
     */
    public final void initData() {
        this.adapter = new OnlineMemberAdapter(this, this.allMembers, this.roomContext);
        this.adapter.setOnMemberClickListener((position) -> {
            onMemberClick(position);
        });
        this.adapter.setOnKickOutListener((position) -> {
            showKickOutHint(position);
        });
        this.onlineMembersList.setAdapter(this.adapter);
        refreshMembers();
    }

    public final void initListener() {
        if (this.roomContext != null) {
            this.roomContext.registerProcessListener(roomProcessListener);
        }
        // Ties the subscription to this activity object.
        RxToolKit.createFromObject(this, RefreshEvent.class).action(this::onFinishEvent).register();
    }

    /*******************************************************lifecycle**********************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_game_online);
        // A missing transport means there is no room to show, so the activity finishes before any
        // view or listener is set up.
        roomContext = (WereWolfRoomContext) TransportHelper.getTransport("WerewolfOnlineActivity");
        if (roomContext == null) {
            finish();
            return;
        }
        setTitleColor(android.R.color.white);
        setContentBackground(R.drawable.shape_base_bg_top_old);
        setFooterBackground(R.drawable.shape_base_bg_bottom_old);
        setTitleBarColor(R.color.colorAccent);
        setBackIcon(R.mipmap.ic_back);
        WindowUtils.setStatusBarColorRes(this, R.color.home_bottom_bg_start_color);
        // initListener runs before initData, so the room listener is in place when initData runs
        // the first refresh.
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initListener so the room stops calling refreshMembers on a
        // destroyed activity.
        if (this.roomContext != null) {
            this.roomContext.unRegisterProcessListener(roomProcessListener);
        }
    }

    /**
     * Logs a fixed message, then starts the activity unless the intent is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
