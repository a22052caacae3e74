/*
 * Full-screen dialog that shows suggested users in a two-column grid, each ticked at first. Finish
 * sends a friend request for each still-ticked entry that has a user and then closes; Skip closes
 * without sending any. Each UserBean is wrapped in a SelectableUser whose selected flag holds the
 * tick state, read by both the adapter and the Finish handler.
 */
package app.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.redpacket.R;


import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import app.imageloader.ImageLoader;

public class RecommendFriendDialog extends SafeDialog {

    public RecommendAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Wrappers in the order of the given list, shared by reference with the adapter.
     */
    public final List<SelectableUser> selectableUsers = new ArrayList<>();

    public RecommendFriendDialog(@NonNull Context context, List<UserBean> userList) {
        super(context, R.style.radius_dialog);
        // initView must run first because bindUsers attaches the adapter to the recyclerView that
        // initView looks up.
        initView(context);
        bindUsers(userList);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(en.cybemex.werewolf.R.layout.layout_dialog_recommend_friend, null);
        setContentView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ((Button) view.findViewById(en.cybemex.werewolf.R.id.btn_skip)).setOnClickListener(this::onSkipClicked);
        ((Button) view.findViewById(en.cybemex.werewolf.R.id.btn_finish)).setOnClickListener(this::onFinishClicked);
        initWindow();
    }

    private void onSkipClicked(View view) {
        dismiss();
    }

    private void onFinishClicked(View view) {
        for (SelectableUser selectableUser : selectableUsers) {
            if (selectableUser.selected && selectableUser.user != null) {
                // Requests are sent without waiting for their results, and the dialog closes right
                // after.
                ApiManager.addFriend(selectableUser.user.getId(), "", null, null, null);
            }
        }
        dismiss();
    }

    public final void bindUsers(List<UserBean> userList) {
        // userList must be non-null. A null entry becomes a wrapper with no user, which gets no
        // avatar or name and is skipped on Finish.
        int size = userList.size();
        for (int i = 0; i < size; i++) {
            UserBean user = userList.get(i);
            SelectableUser selectableUser = new SelectableUser(user);
            selectableUsers.add(selectableUser);
        }
        adapter = new RecommendAdapter(selectableUsers);
        recyclerView.setAdapter(adapter);
    }


    public final void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes the window to the full screen.
        params.width = DensityUtils.getScreenWidth();
        params.height = DensityUtils.getScreenHeight();
        window.setAttributes(params);
    }

    @Override
    public void release() {

    }


    public static class RecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

        public final List<SelectableUser> items;

        public RecommendAdapter(@NonNull List<SelectableUser> items) {
            this.items = items;
        }

        @Override
        @NonNull
        public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(en.cybemex.werewolf.R.layout.item_recommend_friend, parent, false);
            return new RecommendViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
            final SelectableUser selectableUser = items.get(position);
            UserBean user = selectableUser.user;
            if (user != null) {
                ImageLoader.loadUrlWithPlaceholder(holder.avatarView.getContext(),
                        user.getImage(),
                        holder.avatarView.getRealUserHeadView(),
                        com.R.drawable.default_head);
                holder.nameView.setText(user.getName());
            }
            // setChecked runs while the listener from the holder's previous binding is still
            // attached. The isPressed check in onItemChecked keeps that programmatic change from
            // writing into another item.
            holder.checkBox.setChecked(selectableUser.selected);
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onItemChecked(selectableUser, buttonView, isChecked);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static void onItemChecked(SelectableUser selectableUser, CompoundButton buttonView, boolean isChecked) {
            // Only a change the user makes by touch updates the selection.
            if (!buttonView.isPressed()) return;
            selectableUser.selected = isChecked;
        }
    }


    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public UserAvatarView avatarView;
        public TextView nameView;
        public CheckBox checkBox;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(com.support.R.id.checkbox);
        }
    }

    public static class SelectableUser {
        /**
         * Defaults to true, so every suggestion starts ticked.
         */
        public boolean selected = true;
        public UserBean user;

        public SelectableUser(@Nullable UserBean user) {
            this.user = user;
        }
    }
}
