/*
 * Shows room users as rows with an avatar, a name, an optional signature, and guest and admin
 * buttons whose colours and backgrounds follow each user's audio_role. The list starts empty, and
 * update(List) swaps in the caller's own list. updateAdmin writes one user's role and redraws. A
 * button tap resolves the row's current adapter position and passes only that position to the
 * listener; getItem maps such a position back to its user.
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

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

public class LantaRenAdminListAdapterNew extends RecyclerView.Adapter<LantaRenAdminListAdapterNew.AdminListViewHolder> {

    private final Context mContext;
    /**
     * Starts empty, so getItemCount returns zero and binding is safe before update(List). After
     * that it is the caller's list itself, so the caller's edits appear on the next notify.
     */
    private List<EnterRoomResult.EnterRoomUserItem> mUserList = new ArrayList<>();

    private OnGuestClickListener mOnGuestClickListener;
    private OnAdminClickListener mOnAdminClickListener;

    public interface OnGuestClickListener {
        void onGuestClick(int position);
    }

    public interface OnAdminClickListener {
        void onAdminClick(int position);
    }

    public LantaRenAdminListAdapterNew(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if (mUserList != null) {
            return mUserList.size();
        }
        return 0;
    }

    public void setOnAdminClickListener(OnAdminClickListener listener) {
        mOnAdminClickListener = listener;
    }

    public void setOnGuestClickListener(OnGuestClickListener listener) {
        mOnGuestClickListener = listener;
    }

    public void update(List<EnterRoomResult.EnterRoomUserItem> userItemList) {
        // A null list is ignored and the current rows stay.
        if (userItemList != null) {
            mUserList = userItemList;
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the role in place on the user at that position, then redraws every row. For example,
     * position 2 in a list of size 2 is ignored. An index must be below the size to count.
     */
    public void updateAdmin(int position, int role) {
        if (mUserList != null && mUserList.size() > position) {
            mUserList.get(position).audio_role = role;
            notifyDataSetChanged();
        }
    }

    /**
     * No check is made here, so position must be within the current list.
     */
    public EnterRoomResult.EnterRoomUserItem getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public void onBindViewHolder(AdminListViewHolder holder, final int position) {
        EnterRoomResult.EnterRoomUserItem item = mUserList.get(position);
        if (item == null) {
            return;
        }
        AppLifecycleDataStore.Companion.showUserName(holder.userName, item.id, item.name);
        // Hides the signature line when the text is null or empty, and shows it again on rebind
        // when the text is present.
        holder.userMotto.setVisibility(TextUtils.isEmpty(item.signature) ? View.GONE : View.VISIBLE);
        holder.userMotto.setText(item.signature);
        // A non-empty avatar URL loads with a default head chosen by item.sex as the fallback;
        // otherwise the generic default head is set.
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageUtils.loadThumbnailWithFallback(mContext, item.avatar, holder.userHead, WerewolfKt.defaultHeadResource(item.sex));
        } else {
            holder.userHead.setImageResource(WerewolfKt.defaultHeadResource());
        }
        updateUserRoleState(holder, item.audio_role);
    }

    /**
     * An inner class, so its click handlers read the adapter's current list and listeners when a
     * button is tapped.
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
                // A tap while the row has no adapter position, during removal or before a full
                // refresh completes, is dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                EnterRoomResult.EnterRoomUserItem item = mUserList.get(getAdapterPosition());
                // A null entry at that position, or no listener set, means no callback.
                if (item != null && mOnGuestClickListener != null) {
                    mOnGuestClickListener.onGuestClick(getAdapterPosition());
                }
            });
            setAdmin.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                EnterRoomResult.EnterRoomUserItem item = mUserList.get(getAdapterPosition());
                if (item != null && mOnAdminClickListener != null) {
                    mOnAdminClickListener.onAdminClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public AdminListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the XML layout params of the row's root are not applied. The
        // RecyclerView then gives the view default params from its layout manager.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_admin_list_new, null);
        return new AdminListViewHolder(view);
    }

    // audio_role picks the colours and backgrounds of the guest and admin buttons
    private void updateUserRoleState(AdminListViewHolder vh, int role) {
        // The guest button uses color_9013FE on the write background for roles 0 and 2, and
        // color_FFFFFF on yellow for roles 1 and 3. The admin button is gray for 0 and 1 and
        // purple for 2 and 3. Any other value leaves the holder as last styled.
        switch (role) {
            case 0:
                vh.setGuest.setTextColor(mContext.getResources().getColor(R.color.color_9013FE));
                vh.setGuest.setBackgroundResource(R.drawable.drawable_check_button_write_new);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_check_button_gray_new);
                break;
            case 1:
                vh.setGuest.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                vh.setGuest.setBackgroundResource(R.drawable.drawable_check_button_yellow_new);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_check_button_gray_new);
                break;
            case 2:
                vh.setGuest.setTextColor(mContext.getResources().getColor(R.color.color_9013FE));
                vh.setGuest.setBackgroundResource(R.drawable.drawable_check_button_write_new);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_check_button_purple_new);
                break;
            case 3:
                vh.setGuest.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                vh.setGuest.setBackgroundResource(R.drawable.drawable_check_button_yellow_new);
                vh.setAdmin.setBackgroundResource(R.drawable.drawable_check_button_purple_new);
                break;
            default:
                break;
        }
    }
}
