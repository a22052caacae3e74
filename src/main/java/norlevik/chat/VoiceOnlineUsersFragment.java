package norlevik.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.garteria.transport.TransportHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The users online in the room, as the room handed them over (TransportHelper, key
 * "VoiceOnlineUsersFragment"): one line each, with the seat of a seated user.
 */
public class VoiceOnlineUsersFragment extends Fragment {

    public static VoiceOnlineUsersFragment newInstance() {
        return new VoiceOnlineUsersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        List<String> lines = new ArrayList<>();
        Object bean = TransportHelper.getTransport("VoiceOnlineUsersFragment");
        if (bean instanceof VoiceToOnlineBridgeBean) {
            for (EnterRoomResult.EnterRoomUserItem user : ((VoiceToOnlineBridgeBean) bean).onLineUsers) {
                lines.add(user.position >= 0 ? (user.position + 1) + "  " + user.name : user.name);
            }
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines));
        return list;
    }
}
