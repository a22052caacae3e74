/*
 * Binds the row list for the country picker. Title rows (isCap) show their caps on a highlight
 * background and are made non-clickable. Country rows show getDes and pass taps to the
 * ItemClickListener, which the activity uses to return the choice. refresh swaps the backing list
 * reference, so the list passed last is the one getItemCount and binding read.
 */
package com.cybemex.common.country_code;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.login.R;

import java.util.List;

import com.cybemex.lib_common.country_code.CountryCode;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CodeViewHolder> {


    static class CodeViewHolder extends RecyclerView.ViewHolder {

        TextView codeText;
        View placeHolder;

        CodeViewHolder(@NonNull View itemView) {
            super(itemView);
            codeText = (TextView) itemView.findViewById(R.id.tv_code);
            placeHolder = itemView.findViewById(R.id.place_holder);
        }

    }

    public interface ItemClickListener {
        public void onItemClick(CountryCode.CodeInfo info);
    }

    /**
     * Not a copy: it is the activity's codeInfos or a search result list, so in-place changes to
     * it appear after the next notify.
     */
    private List<CountryCode.CodeInfo> codeInfos;
    private ItemClickListener listener;

    CountryCodeAdapter(List<CountryCode.CodeInfo> countryCodes) {
        this.codeInfos = countryCodes;
    }

    void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_country_code, parent, false);
        return new CodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CodeViewHolder holder, int position) {
        // Title and country rows share one view type, so each visual property is set in both
        // branches to undo whatever a recycled holder showed before.
        CountryCode.CodeInfo info = codeInfos.get(position);
        if (info.isCap()) {
            holder.codeText.setTextColor(ContextCompat.getColor(holder.codeText.getContext(), R.color.color_383838));
            holder.codeText.setText(info.getCaps());
            holder.placeHolder.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.color.color_selected_country_code);
            holder.itemView.setClickable(false);
        } else {
            holder.codeText.setTextColor(ContextCompat.getColor(holder.codeText.getContext(), R.color.color_2E2E2E));
            String data = info.getDes();
            holder.codeText.setText(data);
            // INVISIBLE rather than GONE keeps the placeholder's space for country rows, while
            // title rows drop it.
            holder.placeHolder.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.selector_country_bg);
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener((v) -> dispatchClick(info, v));
        }
    }

    private void dispatchClick(CountryCode.CodeInfo info, View v) {
        // Taps before setListener is called are ignored.
        if (listener != null) {
            listener.onItemClick(info);
        }
    }

    @Override
    public int getItemCount() {
        return codeInfos.size();
    }

    void refresh(List<CountryCode.CodeInfo> infos) {
        this.codeInfos = infos;
        notifyDataSetChanged();
    }

}
