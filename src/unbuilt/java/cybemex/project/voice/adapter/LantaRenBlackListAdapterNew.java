/*
 * Lists blacklisted users with an avatar, a name and a remove button, from a list the adapter owns
 * and refills in updateBlackList. A row tap opens the user's profile through PersonalInfoActivity.
 * A remove tap only reports the current position and entry to the listener, and the entry leaves
 * the list only when removeBlacklist is called.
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
import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

import cybemex.project.common.activity.PersonalInfoActivity;

/**
 * Same behaviour as LantaRenBlackListAdapter, only with the item_voice_room_black_list_new
 * layout.
 */
public class LantaRenBlackListAdapterNew extends RecyclerView.Adapter<LantaRenBlackListAdapterNew.BlackListViewHolder> {

    private final Context mContext;

    /**
     * Always the same ArrayList object, filled by copying, so the caller's list can change
     * afterwards without affecting the rows.
     */
    private final List<VoiceBlackListMode> datas;

    private OnRemoveClickListener onRemoveClickListener;

    public interface OnRemoveClickListener {
        void onRemove(int position, VoiceBlackListMode mode);
    }

    public LantaRenBlackListAdapterNew(Context context) {
        mContext = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Deletes the first entry equal to mode, not the entry at position. Position is used only to
     * animate the row out, so it must be the index that entry had; the value from onRemove fits.
     */
    public void removeBlacklist(int position, VoiceBlackListMode mode) {
        datas.remove(mode);
        notifyItemRemoved(position);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        onRemoveClickListener = listener;
    }

    /**
     * Clears first and then copies, so blackList must not be null. An empty list leaves no rows.
     */
    public void updateBlackList(List<VoiceBlackListMode> blackList) {
        datas.clear();
        datas.addAll(blackList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BlackListViewHolder holder, int position) {
        // The remove callback gets the current adapter position, not this bind-time one.
        final int pos = position;
        VoiceBlackListMode mode = datas.get(position);
        // Returns before any listener is set when the entry is null.
        if (mode == null) return;
        AppLifecycleDataStore.Companion.showUserName(holder.tvName, mode.id, mode.name);
        if (!TextUtils.isEmpty(mode.image)) {
            ImageUtils.loadThumbnailWithFallback(mContext, mode.image, holder.ivHead, WerewolfKt.defaultHeadResource(mode.sex));
        } else {
            holder.ivHead.setImageResource(WerewolfKt.defaultHeadResource());
        }
        // These lambdas capture this binding's mode, and a rebind of the holder replaces them.
        holder.itemView.setOnClickListener(v -> {
            PersonalInfoActivity.Launch(mContext, mode.id);
        });
        holder.btnRemove.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            // Skips the tap while the row has no adapter position, which happens during removal or
            // a pending full refresh.
            if (onRemoveClickListener != null && current != RecyclerView.NO_POSITION) {
                onRemoveClickListener.onRemove(current, mode);
            }
        });
    }

    @Override
    public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the view itself, and the layout params
        // come from the XML measured against the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_black_list_new, parent, false);
        return new BlackListViewHolder(view);
    }

    public static class BlackListViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public View btnRemove;

        public BlackListViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.ViewIds.iv_black_list_user);
            tvName = (TextView) itemView.findViewById(R.ViewIds.tv_black_list_name);
            btnRemove = itemView.findViewById(R.ViewIds.btn_black_list_remove);
        }
    }
}
