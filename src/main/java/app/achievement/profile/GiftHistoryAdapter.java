/*
 * Lists gift history entries from GiftHistoryItemBean. Each row shows a user's avatar and name, a
 * gift image, a "name x count" label and a formatted time. ImageLoader loads the avatar, and
 * EffectsManager fills the gift picture from the gift type alone. Tapping a row opens that user's
 * profile through ProfileNavigator, using the item's userId. The list is fixed at construction,
 * and nothing here replaces it or reports changes.
 */
package app.achievement.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import profile.ProfileNavigator;
import app.util6.DateUtils2;

import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.cybemex.profile.R;
import com.cybemex.profile.bean.GiftHistoryItemBean;

import java.util.List;

public class GiftHistoryAdapter extends RecyclerView.Adapter<GiftHistoryAdapter.GiftHistoryViewHolder> {

    public final Context context;
    public final List<GiftHistoryItemBean> items;

    public GiftHistoryAdapter(Context context, List<GiftHistoryItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public GiftHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHistoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_gift_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHistoryViewHolder holder, int position) {
        GiftHistoryItemBean item = this.items.get(position);
        // The avatar is loaded into the inner head view that UserAvatarView returns, not into the
        // UserAvatarView itself.
        ImageLoader.loadAvatar(this.context, item.userImage, GiftHistoryViewHolder.getAvatar(holder).getRealUserHeadView());
        GiftHistoryViewHolder.getUserName(holder).setText(item.userName);
        // An empty image string is passed, so the gift picture depends only on item.type as
        // EffectsManager handles it.
        EffectsManager.FillGiftImageView(item.type, "", GiftHistoryViewHolder.getGiftImage(holder));
        // If GetSupportTypeName yields "Rose" and the count is 3, the label reads "Rose x 3".
        GiftHistoryViewHolder.getGiftName(holder).setText(EffectsManager.GetSupportTypeName(item.type, item.name) + " x " + item.count);
        GiftHistoryViewHolder.getTime(holder).setText(DateUtils2.formatDateTime(item.time));

        holder.itemView.setOnClickListener(view -> {
            openProfile(item, view);
        });
    }

    /**
     * Static, and it uses only item.userId. The view argument is ignored, so this can be called
     * outside a click handler.
     */
    public static void openProfile(GiftHistoryItemBean item, View view) {
        ProfileNavigator.openUserProfile(item.userId);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    public static class GiftHistoryViewHolder extends RecyclerView.ViewHolder {
        public final UserAvatarView avatar;
        public final TextView userName;
        public final ImageView giftImage;
        public final TextView giftName;
        public final TextView time;

        public GiftHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            giftImage = itemView.findViewById(R.id.gift_image);
            giftName = itemView.findViewById(R.id.gift_name);
            time = itemView.findViewById(R.id.time);
        }

        public static UserAvatarView getAvatar(GiftHistoryViewHolder holder) {
            return holder.avatar;
        }

        public static TextView getUserName(GiftHistoryViewHolder holder) {
            return holder.userName;
        }

        public static ImageView getGiftImage(GiftHistoryViewHolder holder) {
            return holder.giftImage;
        }

        public static TextView getGiftName(GiftHistoryViewHolder holder) {
            return holder.giftName;
        }

        public static TextView getTime(GiftHistoryViewHolder holder) {
            return holder.time;
        }
    }
}
