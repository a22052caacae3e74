/*
 * Shows friends as tappable rows and records which friends the user has selected, keyed by
 * friend.id. Binding loads the avatar, shows the remark or else the name, and checks the box when
 * the id is in selectedIds. Tapping a row toggles that id, rebinds the row with a payload, and
 * passes the adapter's own selectedIds list, not a copy, to the listener if one is set. Unlike
 * ChatAdapter, every row can be selected, because no field is checked for null before toggling.
 */
package app.friends.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.friends.R;
import com.cybemex.lib_datasource.bean.Friend;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoader;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.FriendViewHolder>
{

    public final Context context;
    public final List<Friend> friends;
    /**
     * Holds friend.id values; an id is added only when absent, so each id appears at most once.
     */
    public final List<String> selectedIds;
    public SelectionListener listener;

    public FriendAdapter(Context context, List<Friend> friends)
    {
        this.context = context;
        this.friends = friends;
        selectedIds = new ArrayList<>();
    }

    /**
     * Flips membership: a selected id is removed and an unselected one is added. Every tap
     * therefore changes the selection and notifies the listener.
     */
    private void toggleSelection(Friend friend, int position, View view)
    {
        if (selectedIds.contains(friend.id))
        {
            selectedIds.remove(friend.id);
        }
        else
        {
            selectedIds.add(friend.id);
        }
        // The non-null payload requests a partial update, so the same holder is rebound through
        // the full onBindViewHolder, which redraws the checkbox.
        notifyItemChanged(position, new Object());
        if (listener != null)
        {
            listener.onSelectionChanged(selectedIds);
        }
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent provides layout params; RecyclerView attaches the row itself, so attachToRoot
        // is false.
        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_delele_friends_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position)
    {
        Friend friend = friends.get(position);
        ImageLoader.loadAvatar(context, friend.image, FriendViewHolder.getHeadView(holder));
        // The remark wins unless it is null or empty. For example, a remark of "" shows
        // friend.name, while a remark of "Coach" shows "Coach".
        FriendViewHolder.getNameView(holder).setText(TextUtils.isEmpty(friend.remark)?friend.name:friend.remark);
        // Recomputed on every bind so recycled holders never keep another friend's checked state.
        FriendViewHolder.getCheckBox(holder).setChecked(selectedIds.contains(friend.id));
        // The click listener is set again on each bind and uses this bind's position.
        holder.itemView.setOnClickListener(view -> toggleSelection(friend, position, view));
    }

    @Override
    public int getItemCount()
    {
        // A null friend list yields zero rows.
        return friends == null ? 0 : friends.size();
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    public interface SelectionListener
    {
        void onSelectionChanged(List<String> selected);
    }

    /**
     * Caches the three row views found once when the row is inflated.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder
    {

        public final ImageView headView;
        public final TextView nameView;
        public final CheckBox checkBox;

        public FriendViewHolder(@NonNull View itemView)
        {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            checkBox = itemView.findViewById(R.id.select);
        }


        public static ImageView getHeadView(FriendViewHolder holder)
        {
            return holder.headView;
        }

        public static TextView getNameView(FriendViewHolder holder)
        {
            return holder.nameView;
        }

        public static CheckBox getCheckBox(FriendViewHolder holder)
        {
            return holder.checkBox;
        }
    }
}
