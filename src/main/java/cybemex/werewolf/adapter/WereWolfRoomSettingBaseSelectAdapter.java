/*
 * Generic base adapter that shows each item of a list as one line of text; subclasses only decide
 * that text through getItemText. The list given to the constructor is kept as is, so getItem and
 * getItemCount read the caller's list directly.
 */
package cybemex.werewolf.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

public abstract class WereWolfRoomSettingBaseSelectAdapter<T> extends RecyclerView.Adapter<WereWolfRoomSettingBaseSelectAdapter.ViewHolder> {

    private List<T> mList = new ArrayList<>();

    public WereWolfRoomSettingBaseSelectAdapter(List<T> list) {
        this.mList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindText(getItemText(getItem(position)));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, since the inflated view is cast to one; it is
        // inflated against the parent without attaching, leaving RecyclerView to add it.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_werewolf_setting_room_select_base_adapter_item, parent, false));
    }

    protected abstract String getItemText(T item);

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textView = textView;
        }

        public void bindText(String text) {
            textView.setText(text);
        }
    }

}
