/*
 * Shows a list of plain strings as tappable text rows and reports the tapped row's position to a
 * listener.
 */
package cybemex.project.voice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

public class VoiceNewSettingSheetAdapter extends RecyclerView.Adapter<VoiceNewSettingSheetAdapter.ViewHolder> implements Destroyable {

    private final List<String> mItems = new ArrayList<>();

    private final OnItemClickListener mOnItemClickListener;

    public VoiceNewSettingSheetAdapter(List<String> list, OnItemClickListener listener) {
        // The list is copied, so the caller's list can change without affecting the rows; passing
        // null throws NullPointerException.
        mItems.addAll(list);
        this.mOnItemClickListener = listener;
    }

    @Override
    public void destroy() {
        // Empties the rows without notifying RecyclerView, so the view may need a refresh or be
        // discarded afterwards.
        mItems.clear();
    }

    public String getItem(int position) {
        if (mItems != null) {
            return mItems.get(position);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String item = mItems.get(position);
        // An empty or null entry still resets the text, so a recycled row never shows an older
        // label.
        if (!TextUtils.isEmpty(item)) {
            holder.name.setText(item);
        } else {
            holder.name.setText("");
        }

        holder.name.setOnClickListener((v) -> {
            // The position is read when tapped, not when bound, so it follows later moves; after a
            // removal it can be RecyclerView.NO_POSITION (-1).
            mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_setting_sheet_item, parent, false);
        return new ViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a TextView, otherwise this cast throws
            // ClassCastException.
            name = (TextView) itemView;
        }
    }
}
