/*
 * Shows blacklisted users as rows with an avatar, a name and a remove button, backed by a list the
 * adapter owns. updateBlackList refills that list from the caller's entries. A tap on a row opens
 * that user's profile. A tap on remove only reports the row's current position and entry to the
 * listener, and removeBlacklist is the method that drops the entry and animates the row out.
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

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

import cybemex.project.common.activity.PersonalInfoActivity;

public class LantaRenBlackListAdapter extends RecyclerView.Adapter<LantaRenBlackListAdapter.BlackListViewHolder> {

    private final Context mContext;

    /**
     * Created in the constructor and never reassigned. updateBlackList copies entries into it, so
     * later changes to the caller's list do not show here.
     */
    private final List<VoiceBlackListMode> datas;

    private OnRemoveClickListener onRemoveClickListener;

    public interface OnRemoveClickListener {
        void onRemove(int position, VoiceBlackListMode mode);
    }

    public LantaRenBlackListAdapter(Context context) {
        mContext = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Removes the first entry equal to mode and then notifies removal at position. The two must
     * match: position has to be where that entry sat, such as the position passed to onRemove, or
     * the rows and the list fall out of step.
     */
    public void removeBlacklist(int position, VoiceBlackListMode mode) {
        datas.remove(mode);
        notifyItemRemoved(position);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        onRemoveClickListener = listener;
    }

    /**
     * blackList must be non-null. The old entries are cleared first, then the new ones are copied
     * in.
     */
    public void updateBlackList(List<VoiceBlackListMode> blackList) {
        datas.clear();
        datas.addAll(blackList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BlackListViewHolder holder, int position) {
        // pos is fixed at bind time; the remove callback reports the current adapter position
        // instead.
        final int pos = position;
        VoiceBlackListMode mode = datas.get(position);
        if (mode == null) return;
        AppLifecycleDataStore.Companion.showUserName(holder.tvName, mode.id, mode.name);
        if (!TextUtils.isEmpty(mode.image)) {
            ImageUtils.loadThumbnailWithFallback(mContext, mode.image, holder.ivHead, WerewolfKt.defaultHeadResource(mode.sex));
        } else {
            holder.ivHead.setImageResource(WerewolfKt.defaultHeadResource());
        }
        // Both listeners capture this binding's mode, and each rebind replaces them with listeners
        // for the new entry.
        holder.itemView.setOnClickListener(v -> {
            PersonalInfoActivity.Launch(mContext, mode.id);
        });
        holder.btnRemove.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or a full refresh is pending, so that tap
            // is ignored.
            if (onRemoveClickListener != null && current != RecyclerView.NO_POSITION) {
                onRemoveClickListener.onRemove(current, mode);
            }
        });
    }

    @NonNull
    @Override
    public BlackListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_black_list, parent, false);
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
