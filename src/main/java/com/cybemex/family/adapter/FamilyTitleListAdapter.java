/*
 * Lists family title schemes in a RecyclerView and lets the user pick one of the types the caller
 * has enabled. The caller supplies the title list and the current selection through setData or
 * setSelectedItem. Both redraw every row. The caller supplies the allowed type keys through
 * setEnabledTypes. Each row's holder decides in bind whether the row is selected, selectable or
 * disabled by comparing its title_type with enabledTypes and the selected item. Tapping a
 * selectable row builds a new FamilyInfoTitleDataItem and passes it to the registered listener.
 * Tapping a disabled row only shows a toast.
 */
package com.cybemex.family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.cybemex.family.R;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import cybemex.project.common.family.model.FamilyTitles;
import cybemex.project.common.utils.MessageUtils;

public class FamilyTitleListAdapter extends RecyclerView.Adapter<FamilyTitleListAdapter.TitleViewHolder> {

    /**
     * Receives the chosen title as a new item carrying only title_type and name. The adapter does
     * not move its own selection when this fires, so the receiver calls setSelectedItem to change
     * which row shows the selected icon.
     */
    public interface OnTitleSelectedListener {
        void onTitleSelected(FamilyInfoApiResult.FamilyInfoTitleDataItem item);
    }

    private OnTitleSelectedListener listener;

    /**
     * Starts empty, so every row draws as disabled until setEnabledTypes supplies keys.
     */
    private List<String> enabledTypes = new ArrayList<>();

    private List<FamilyTitles.FamilyTitle> titles = new ArrayList<>();

    /**
     * Compared with rows by title_type only. Null means no row is drawn as selected.
     */
    private FamilyInfoApiResult.FamilyInfoTitleDataItem selectedItem;

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView badge;
        private RadioButton radio;
        private TextView titleNames;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.badge = itemView.findViewById(R.id.from);
            this.radio = itemView.findViewById(R.id.name);
            this.titleNames = itemView.findViewById(R.id.titles);
        }

        /**
         * Does nothing when no listener is set. The item's name comes from title_type_name, so a
         * title with type "a" and type name "b" yields an item with title_type "a" and name "b".
         */
        private void onItemClick(FamilyTitles.FamilyTitle title, View v) {
            if (listener != null) {
                FamilyInfoApiResult.FamilyInfoTitleDataItem it = new FamilyInfoApiResult.FamilyInfoTitleDataItem();
                it.title_type = title.title_type;
                it.name = title.title_type_name;
                listener.onTitleSelected(it);
            }
        }

        private static void showDisabledToast(View v) {
            ToastUtils.showToast(R.string.string_family_title_enable);
        }

        public void bind(FamilyTitles.FamilyTitle title) {
            // The badge icon, caption and background are set when a starting badge name is
            // present, and cleared otherwise.
            if (!TextUtils.isEmpty(title.start_badge_name)) {
                ImageLoader.loadImage(icon.getContext(), title.start_badge_img, icon);
                badge.setText(MessageUtils.getString(R.string.string_family_title_open, title.start_badge_name));
                badge.setBackgroundResource(R.drawable.drawable_common_99ffffff);
            } else {
                icon.setImageDrawable(null);
                badge.setText("");
                badge.setBackgroundResource(0);
            }
            radio.setText(title.title_type_name);
            // Joins the five rank names in fixed order, owner through memeber. Each name gets a 1
            // to 5 prefix and two trailing spaces, so names A, B, C, D, E give "1.A  2.B  3.C  4.D
            // 5.E  ".
            String sb = "1." + title.title_names.owner +
                    "  " + "2." + title.title_names.deputy +
                    "  " + "3." + title.title_names.elder +
                    "  " + "4." + title.title_names.elite +
                    "  " + "5." + title.title_names.memeber + "  ";
            titleNames.setText(sb);
            // There are three states. An enabled and selected row shows the selected icon, and its
            // click handler is cleared. An enabled row that is not selected can be tapped to
            // choose it. A row whose type is not enabled shows the unselected voice icon and a
            // toast on tap.
            if (enabledTypes.contains(title.title_type)) {
                if (selectedItem != null && TextUtils.equals(selectedItem.title_type, title.title_type)) {
                    radio.setButtonDrawable(R.mipmap.ico_family_title_selected);
                    itemView.setOnClickListener(null);
                } else {
                    radio.setButtonDrawable(R.mipmap.ico_family_title_select);
                    itemView.setOnClickListener(v -> {
                        onItemClick(title, v);
                    });
                }
            } else {
                radio.setButtonDrawable(R.drawable.ico_voice_un_selected);
                itemView.setOnClickListener(v -> {
                    showDisabledToast(v);
                });
            }
        }
    }

    @NonNull
    @Override
    public FamilyTitleListAdapter.TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamilyTitleListAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_family_title_list_item, parent, false));
    }

    public void setOnTitleSelectedListener(OnTitleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the passed list by reference, so later changes the caller makes to it appear at the
     * next redraw.
     */
    public void setData(List<FamilyTitles.FamilyTitle> titles, FamilyInfoApiResult.FamilyInfoTitleDataItem item) {
        this.titles = titles;
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    public List<FamilyTitles.FamilyTitle> getData() {
        return titles;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        // Null entries are skipped without calling bind.
        FamilyTitles.FamilyTitle item = titles.get(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    public void setSelectedItem(FamilyInfoApiResult.FamilyInfoTitleDataItem item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already drawn keep their state until they are
     * next bound. Calling this before setData lets that redraw use the new keys.
     */
    public void setEnabledTypes(List<String> enabledTypes) {
        this.enabledTypes = enabledTypes;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public FamilyTitles.FamilyTitle getItem(int position) {
        return titles.get(position);
    }

}
