package app.voice.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.garteria.transport.TransportHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.room.event.RoomEvents;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import cybemex.project.voice.adapter.VoiceOnLineUsersAdapter;
import cybemex.project.voice.dialog.VoiceBlackDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.OnLineUserComparator;
import cybemex.project.voice.utils.PositionHelper;

/**
 * The voice room's online users (VoiceOnlineUsersDialogFragment's page), as the room handed them
 * over (TransportHelper, key "VoiceOnlineUsersFragment"). The master or an admin kicks a user from
 * a row (VoiceBlackDialog), and the row leaves the list, as on VoiceOnlineUsersActivity. Picked for a
 * seat (isForceUpseat) it lists the users off the seats and a tap seats the one chosen on the seat
 * asked (newPosition); picked for the master's hand-over (newPosition Integer.MAX_VALUE) a tap hands
 * the room over; its title is the one the room gave (roomTitle).
 */
public class VoiceOnlineUsersFragment extends Fragment implements VoiceBlackDialog.KickOutListener {

    private final List<EnterRoomResult.EnterRoomUserItem> members = new ArrayList<>();
    private VoiceOnLineUsersAdapter adapter;
    private VoiceToOnlineBridgeBean bean = new VoiceToOnlineBridgeBean();

    public static VoiceOnlineUsersFragment newInstance() {
        return new VoiceOnlineUsersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        Object bean = TransportHelper.getTransport("VoiceOnlineUsersFragment");
        adapter = new VoiceOnLineUsersAdapter(inflater.getContext(), members, true);
        adapter.setNeedShowBlack(true);
        if (bean instanceof VoiceToOnlineBridgeBean) {
            this.bean = (VoiceToOnlineBridgeBean) bean;
            pickMembers();
        }
        adapter.setOnItemClickListener(this::onUserPicked);
        adapter.setOnAddToBlackClickListener(position -> {
            if (position >= 0 && position < members.size()) {
                VoiceBlackDialog dialog = new VoiceBlackDialog(requireContext(), members.get(position).id);
                dialog.setKickOutListener(this);
                dialog.show();
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View parent = getParentFragment() == null ? null : getParentFragment().getView();
        TextView title = parent == null ? null : parent.findViewById(R.id.tv_title);
        if (title != null && !TextUtils.isEmpty(bean.roomTitle)) {
            title.setText(bean.roomTitle);
        }
    }

    /**
     * The rows as VoiceOnlineUsersActivity shows them: for a seat only the users off the seats, for
     * the hand-over every user but the one sorted first (the master), neither with the kick button.
     */
    private void pickMembers() {
        members.clear();
        adapter.setNeedShowBlack(true);
        if (bean.isForceUpseat) {
            adapter.setNeedShowBlack(false);
            for (EnterRoomResult.EnterRoomUserItem item : bean.onLineUsers) {
                if (item.position > LantaRenConfig.getMaxChairNumber()) {
                    members.add(item);
                }
            }
        } else {
            members.addAll(bean.onLineUsers);
        }
        Collections.sort(members, new OnLineUserComparator(LantaRenConfig.isLobby() ? 0 : LantaRenConfig.getMaxChairNumber()));
        if (bean.newPosition == Integer.MAX_VALUE && !members.isEmpty()) {
            adapter.setNeedShowBlack(false);
            members.remove(0);
        }
        adapter.notifyDataSetChanged();
    }

    /** A row's tap (VoiceOnlineUsersActivity's): the seat's pick, the hand-over, or the user's card. */
    private void onUserPicked(int position) {
        if (position < 0 || position >= members.size()) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem item = members.get(position);
        if (bean.isForceUpseat) {
            RxToolKit.post(new RoomEvents.SeatEvent(bean.newPosition, item));
        } else if (bean.newPosition == Integer.MAX_VALUE) {
            boolean isFriend = LantaRenDataSourceManager.getInstance().isTrustUser(String.valueOf(item.uid));
            if (LantaRenConfig.getRight().isOnlyTrustCanBeMaster() && !isFriend && !PositionHelper.isDeedOwner(item.id)) {
                ToastUtils.enqueueResId(R.string.str_msg_cannot_be_master);
                return;
            }
            RoomSocketEngineHelper.sendHandOverRoomOwner(item.position, item.id, true);
        } else {
            EventBus.getDefault().post(new RoomEvents.UserMessageEvent(item, item.id, item.position));
        }
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    @Override
    public void onSure(String userId) {
        for (int i = members.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(members.get(i).id, userId)) {
                members.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the room's online users again from what the room handed over (RoomWeddingDailogFragment
     * puts them before it shows the list). A list with no view yet reads them when it is made.
     */
    public void refreshUsers() {
        if (adapter == null) {
            return;
        }
        Object bean = TransportHelper.getTransport("VoiceOnlineUsersFragment");
        if (bean instanceof VoiceToOnlineBridgeBean) {
            this.bean = (VoiceToOnlineBridgeBean) bean;
            pickMembers();
        }
    }
}
