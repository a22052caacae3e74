package app.voice.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.garteria.transport.TransportHelper;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.adapter.VoiceOnLineUsersAdapter;
import cybemex.project.voice.dialog.VoiceBlackDialog;

/**
 * The voice room's online users (VoiceOnlineUsersDialogFragment's page), as the room handed them
 * over (TransportHelper, key "VoiceOnlineUsersFragment"). The master or an admin kicks a user from
 * a row (VoiceBlackDialog), and the row leaves the list, as on VoiceOnlineUsersActivity.
 */
public class VoiceOnlineUsersFragment extends Fragment implements VoiceBlackDialog.KickOutListener {

    private final List<EnterRoomResult.EnterRoomUserItem> members = new ArrayList<>();
    private VoiceOnLineUsersAdapter adapter;

    public static VoiceOnlineUsersFragment newInstance() {
        return new VoiceOnlineUsersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        Object bean = TransportHelper.getTransport("VoiceOnlineUsersFragment");
        if (bean instanceof VoiceToOnlineBridgeBean) {
            members.addAll(((VoiceToOnlineBridgeBean) bean).onLineUsers);
        }
        adapter = new VoiceOnLineUsersAdapter(inflater.getContext(), members, true);
        adapter.setNeedShowBlack(true);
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
            members.clear();
            members.addAll(((VoiceToOnlineBridgeBean) bean).onLineUsers);
            adapter.notifyDataSetChanged();
        }
    }
}
