/*
 * Shows room users as rows with an avatar, a name, a signature and two buttons, guest and admin,
 * whose backgrounds follow each user's audio_role. The list stays null until update(List) stores
 * the caller's list itself, with no copy. After that, update(item) and updateAdmin redraw rows
 * from data already held in that list. A tap on either button looks up the row's current user,
 * passes it to the item-based listener and then passes the position to the deprecated
 * position-based listener, so one tap can reach both.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;

import java.util.List;

import app.support2.WerewolfKt;

import lifecycle.Destroyable;

public class LantaRenAdminListAdapter extends RecyclerView.Adapter<LantaRenAdminListAdapter.AdminListViewHolder> implements Destroyable {

    private final Context mContext;
    /**
     * Null until the first non-null update(List), so getItemCount reports zero before then.
     * Because the caller's own list is kept, edits the caller makes to it show up here once a
     * notify method redraws the rows.
     */
    private List<EnterRoomResult.EnterRoomUserItem> mUserList;

    private OnGuestUserClickListener onGuestUserClickListener;
    private OnAdminUserClickListener onAdminUserClickListener;

    /**
     * The deprecated position listeners are still called: on a tap the item-based listener runs
     * first, then this one, whenever each is set.
     */
    @Deprecated
    private OnGuestClickListener mOnGuestClickListener;
    @Deprecated
    private OnAdminClickListener mOnAdminClickListener;

    @Deprecated
    public interface OnGuestClickListener {
        void onGuestClick(int position);
    }

    public interface OnGuestUserClickListener {
        void onGuestClick(EnterRoomResult.EnterRoomUserItem item);
    }

    @Deprecated
    public interface OnAdminClickListener {
        void onAdminClick(int position);
    }

    public interface OnAdminUserClickListener {
        void onAdminClick(EnterRoomResult.EnterRoomUserItem item);
    }

    public LantaRenAdminListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Guards the state before update(List) has run, when the list is still null.
        if (mUserList != null) {
            return mUserList.size();
        }
        return 0;
    }

    @Deprecated
    public void setOnAdminClickListener(OnAdminClickListener listener) {
        mOnAdminClickListener = listener;
    }

    public void setOnAdminUserClickListener(OnAdminUserClickListener listener) {
        onAdminUserClickListener = listener;
    }

    @Deprecated
    public void setOnGuestClickListener(OnGuestClickListener listener) {
        mOnGuestClickListener = listener;
    }

    public void setOnGuestUserClickListener(OnGuestUserClickListener listener) {
        onGuestUserClickListener = listener;
    }

    /**
     * The list is read directly, so update(List) must have run and position must be in range.
     */
    public EnterRoomResult.EnterRoomUserItem getItem(int position) {
        return mUserList.get(position);
    }

    /**
     * Matches the given item's id against each user in order and redraws only the first match;
     * TextUtils.equals treats two null ids as equal. The item itself is not stored, so the list
     * must already hold the changed data, for example the same object after a change. No match
     * means nothing is redrawn, and a list that was never set throws.
     */
    public void update(EnterRoomResult.EnterRoomUserItem item) {
        for (int i = 0; i < mUserList.size(); i++) {
            EnterRoomResult.EnterRoomUserItem user = mUserList.get(i);
            if (TextUtils.equals(item.id, user.id)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void update(List<EnterRoomResult.EnterRoomUserItem> userItemList) {
        // A null list is ignored and the old rows stay. An empty list clears the rows.
        if (userItemList != null) {
            mUserList = userItemList;
            notifyDataSetChanged();
        }
    }

    /**
     * Writes the role into the user at that position and then redraws every row. A position at or
     * past the end is ignored; for example, 5 in a list of size 5 changes nothing.
     */
    @Deprecated
    public void updateAdmin(int position, int role) {
        if (mUserList != null && mUserList.size() > position) {
            mUserList.get(position).audio_role = role;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(AdminListViewHolder holder, final int position) {
        EnterRoomResult.EnterRoomUserItem item = mUserList.get(position);
        // A null entry returns early, so the holder keeps whatever it showed from its previous
        // binding.
        if (item == null) {
            return;
        }
        AppLifecycleDataStore.Companion.showUserName(holder.userName, item.id, item.name);
        holder.userMotto.setText(item.signature);
        // With an avatar URL the thumbnail loads with a default head chosen by item.sex as the
        // fallback. Without one, the generic default head is set directly.
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageUtils.loadThumbnailWithFallback(mContext, item.avatar, holder.userHead, WerewolfKt.defaultHeadResource(item.sex));
        } else {
            holder.userHead.setImageResource(WerewolfKt.defaultHeadResource());
        }
        updateUserRoleState(holder, item.audio_role);
    }

    /**
     * Required by Destroyable; there is nothing to release here.
     */
    @Override
    public void destroy() {

    }

    /**
     * This holder is an inner class, so its click handlers read the adapter's list and listeners
     * as they are at tap time, not at bind time.
     */
    public class AdminListViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead;
        public TextView userName;
        public TextView userMotto;
        public TextView setGuest;
        public TextView setAdmin;

        public AdminListViewHolder(View itemView) {
            super(itemView);
            userHead = (ImageView) itemView.findViewById(R.ViewIds.user);
            userName = (TextView) itemView.findViewById(R.ViewIds.name);
            userMotto = (TextView) itemView.findViewById(R.ViewIds.motto);
            setGuest = (TextView) itemView.findViewById(R.ViewIds.guest);
            setAdmin = (TextView) itemView.findViewById(R.ViewIds.admin);
            setGuest.setOnClickListener(v -> {
                // Drops the tap when the row has no adapter position, which happens during removal
                // or while a full refresh is pending, or when that position is past the current
                // list size.
                if(getAdapterPosition() == RecyclerView.NO_POSITION || getAdapterPosition() >= mUserList.size()){
                    return;
                }
                // The user is looked up when the button is tapped, so a row that has moved still
                // reports the user now shown there.
                EnterRoomResult.EnterRoomUserItem item = mUserList.get(getAdapterPosition());
                if (item != null) {
                    if (onGuestUserClickListener != null) {
                        onGuestUserClickListener.onGuestClick(item);
                    }
                    if (mOnGuestClickListener != null) {
                        mOnGuestClickListener.onGuestClick(getAdapterPosition());
                    }
                }
            });
            setAdmin.setOnClickListener(v -> {
                if(getAdapterPosition() == RecyclerView.NO_POSITION || getAdapterPosition() >= mUserList.size()){
                    return;
                }
                EnterRoomResult.EnterRoomUserItem item = mUserList.get(getAdapterPosition());
                if (item != null) {
                    if (onAdminUserClickListener != null) {
                        onAdminUserClickListener.onAdminClick(item);
                    }
                    if (mOnAdminClickListener != null) {
                        mOnAdminClickListener.onAdminClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public AdminListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row's XML layout params are applied against the
        // RecyclerView, and the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_admin_list, parent, false);
        return new AdminListViewHolder(view);
    }

    // audio_role picks the backgrounds of the guest and admin buttons
    private void updateUserRoleState(AdminListViewHolder vh, int role) {
        // Role 0 gives both buttons the none background, 1 marks only the guest button, 2 only the
        // admin button, and 3 both. Any other value leaves both backgrounds as they were last set
        // on this holder.
        switch (role) {
            case 0:
                vh.setGuest.setBackgroundResource(R.drawable.drawable_mic_permission_none_bg);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_mic_permission_none_bg);
                break;
            case 1:
                vh.setGuest.setBackgroundResource(R.drawable.drawable_mic_permission_guest_bg);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_mic_permission_none_bg);
                break;
            case 2:
                vh.setGuest.setBackgroundResource(R.drawable.drawable_mic_permission_none_bg);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_mic_permission_admin_bg);
                break;
            case 3:
                vh.setGuest.setBackgroundResource(R.drawable.drawable_mic_permission_guest_bg);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_mic_permission_admin_bg);
                break;
            default:
                break;
        }
    }
}
