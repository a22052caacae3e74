package miclist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.render.view.RoomMicPermissionView;
import micpermission.RoomRenderIntent;
import mvp.ModifiableLiveData;

/**
 * The mic permission screen's list (in its container): a uid search and one row a user, with the
 * user's name and two switches, may speak (role bit 1) and admin (role bit 2). A tap is reported to
 * the presenter, which changes the role on the server and hands the user back.
 */
public class MicListHolder implements RoomMicPermissionView {

    private final ModifiableLiveData<EnterRoomResult.EnterRoomUserItem> adminIntent = new ModifiableLiveData<>();
    private final ModifiableLiveData<EnterRoomResult.EnterRoomUserItem> micIntent = new ModifiableLiveData<>();
    private final ModifiableLiveData<String> searchIntent = new ModifiableLiveData<>();
    private final ModifiableLiveData<EmptyRenderIntent> refreshIntent = new ModifiableLiveData<>();
    private final List<EnterRoomResult.EnterRoomUserItem> users = new ArrayList<>();
    private final UserAdapter adapter = new UserAdapter();

    public MicListHolder(View container) {
        RecyclerView list = container.findViewById(R.id.rv_mic_users);
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        list.setAdapter(adapter);
        EditText search = container.findViewById(R.id.et_mic_search);
        container.findViewById(R.id.btn_mic_search).setOnClickListener(v -> searchIntent.setValue(search.getText().toString().trim()));
        // Emptying the search shows the whole list again.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    refreshIntent.setValue(EmptyRenderIntent.EMPTY);
                }
            }
        });
    }

    @Override
    public void render(RoomRenderIntent intent) {
        if (intent instanceof RoomRenderIntent.UserListIntent) {
            users.clear();
            users.addAll(((RoomRenderIntent.UserListIntent) intent).users);
            adapter.notifyDataSetChanged();
        } else if (intent instanceof RoomRenderIntent.UserItemIntent) {
            int index = users.indexOf(((RoomRenderIntent.UserItemIntent) intent).user);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public ModifiableLiveData<EnterRoomResult.EnterRoomUserItem> setAdminIntent() {
        return adminIntent;
    }

    @Override
    public ModifiableLiveData<EnterRoomResult.EnterRoomUserItem> micPermissionIntent() {
        return micIntent;
    }

    @Override
    public ModifiableLiveData<String> searchUserIntent() {
        return searchIntent;
    }

    @Override
    public ModifiableLiveData<EmptyRenderIntent> refreshIntent() {
        return refreshIntent;
    }

    private final class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mic_permission_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            EnterRoomResult.EnterRoomUserItem user = users.get(position);
            holder.name.setText(user.name);
            holder.speak.setText((int) ((user.audio_role & 1) != 0 ? R.string.str_mic_permission_can_speak : R.string.str_mic_permission_cannot_speak));
            holder.admin.setText((int) ((user.audio_role & 2) != 0 ? R.string.str_mic_permission_admin : R.string.str_mic_permission_not_admin));
            holder.speak.setOnClickListener(v -> micIntent.setValue(user));
            holder.admin.setOnClickListener(v -> adminIntent.setValue(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    private static final class UserHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView speak;
        final TextView admin;

        UserHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_mic_user_name);
            speak = view.findViewById(R.id.btn_mic_speak);
            admin = view.findViewById(R.id.btn_mic_admin);
        }
    }
}
