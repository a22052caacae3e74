/*
 * Shows the room blacklist as numbered rows with head, name, signature and an optional remove
 * button. The adapter owns its list: setBlacklist copies entries in, and removeBlacklist takes one
 * out with a removal animation. Tapping a row opens that user's profile, while tapping remove only
 * reports the row to the OnRemoveListener, leaving the actual removal to whoever calls
 * removeBlacklist.
 */
package cybemex.werewolf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;

public class WerewolfBlacklistAdapter extends RecyclerView.Adapter<WerewolfBlacklistAdapter.WerewolfBlacklistViewHolder> {

    /**
     * Owned by this adapter; setBlacklist copies entries into it instead of keeping the caller's
     * list.
     */
    private List<VoiceBlackListMode> blacklist;

    private Context context;
    /**
     * Fixed at construction and applied to every row's remove button.
     */
    private final boolean showRemove;
    private OnRemoveListener removeListener;

    public WerewolfBlacklistAdapter(Context context, boolean showRemove) {
        this.context = context;
        this.showRemove = showRemove;
        blacklist = new ArrayList<>();
    }

    /**
     * Only reports the tap; the row stays until removeBlacklist is called, and with no listener
     * set the tap does nothing.
     */
    private void notifyRemove(int position, VoiceBlackListMode item, View v) {
        if (removeListener != null) {
            removeListener.onRemove(position, item);
        }
    }

    private void openProfile(VoiceBlackListMode item, View v) {
        PersonalInfoActivity.Launch(context, item.id);
    }

    public VoiceBlackListMode getItem(int position) {
        return blacklist.get(position);
    }

    @Override
    public int getItemCount() {
        if (blacklist == null) {
            return 0;
        }
        return blacklist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WerewolfBlacklistViewHolder holder, int position) {
        VoiceBlackListMode item = blacklist.get(position);
        holder.headView.setUserHeadImageUrl(item.image);
        holder.nameView.setText(item.name);
        holder.introView.setText(item.signature);
        // The index is 1-based: the int addition runs before the string concatenation, so position
        // 0 shows "1." and not "01.".
        holder.indexView.setText(position + 1 + ".");
        holder.removeButton.setVisibility(showRemove ? View.VISIBLE : View.GONE);
        // The item is captured at bind time; the position is read at tap time, so an earlier removal
        // without a rebind does not hand over a stale row.
        holder.removeButton.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                notifyRemove(current, item, v);
            }
        });
        holder.itemView.setOnClickListener(view -> openProfile(item, view));
    }

    @NonNull
    @Override
    public WerewolfBlacklistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WerewolfBlacklistViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_werewolf_blacklist_item, parent, false));
    }

    public void setRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    /**
     * Clearing and then copying means later changes to the passed list do not reach the adapter;
     * all rows are redrawn afterwards.
     */
    public void setBlacklist(List<VoiceBlackListMode> blacklist) {
        this.blacklist.clear();
        this.blacklist.addAll(blacklist);
        notifyDataSetChanged();
    }

    /**
     * Removes by item equality but animates the given position, so that position must be the
     * item's current index for the animation to match the data.
     */
    public void removeBlacklist(int position, VoiceBlackListMode item) {
        blacklist.remove(item);
        notifyItemRemoved(position);
        // The rows below move up one, so their numbers are redrawn.
        notifyItemRangeChanged(position, blacklist.size() - position);
    }

    public interface OnRemoveListener {
        void onRemove(int position, VoiceBlackListMode item);
    }

    public static class WerewolfBlacklistViewHolder extends RecyclerView.ViewHolder {

        private final TextView indexView;
        private final HeadDecorView headView;
        private final VipNameView nameView;
        private final TextView introView;
        private final View removeButton;


        public WerewolfBlacklistViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            headView = itemView.findViewById(R.id.user_head_view);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_introduce);
            removeButton = itemView.findViewById(R.id.btn_black_list_remove);
        }
    }
}
