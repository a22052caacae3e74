/*
 * Shows a list of SeatDecorationBean items in a RecyclerView, with each row showing a crown image,
 * a selected mark and a label. The mode given at construction decides which holder every row gets.
 * The base holder draws the decoration image in the crown view, while the seat holder draws it in
 * a separate icon view and hides the crown. Both resolve the item's path to a local file through
 * the seat-decoration manifest holder before loading, and the data only changes through refresh.
 */
package cybemex.project.raltafen.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;

public class FMGuestDecorAdapter extends RecyclerView.Adapter<FMGuestDecorAdapter.FMGuestDecorItemViewHolder> {

    /**
     * Starts empty, so getItemCount is zero before the first refresh. Refresh replaces this
     * reference with the caller's list rather than copying it.
     */
    private List<SeatDecorationBean> decorations = new ArrayList<>();
    private int mode;
    //0为装饰，其他为座位装饰

    public FMGuestDecorAdapter(int mode) {
        this.mode = mode;
    }

    public FMGuestDecorAdapter() {
        this.mode = 0;
    }

    /**
     * Indexes straight into the current list, so a position outside 0..getItemCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public SeatDecorationBean getDecoration(int position){
        return decorations.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FMGuestDecorItemViewHolder holder, int position) {
        SeatDecorationBean decoration = decorations.get(position);
        holder.bind(decoration);
    }

    @NonNull
    @Override
    public FMGuestDecorItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and only the holder class differs, so
        // onBindViewHolder reaches the right bind through overriding.
        if (mode == 0) {
            return new FMGuestDecorItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_guest_decor_item,parent,false));
        } else {
            return new FMGuestSeatDecorItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_guest_decor_item,parent,false));
        }
    }

    @Override
    public int getItemCount() {
        return decorations.size();
    }

    /**
     * A null or empty list is ignored and the old items stay on screen, so this method cannot
     * clear the list.
     */
    public void refresh(List<SeatDecorationBean> data){
        if (!CollectionUtils.isEmpty(data)) {
            this.decorations = data;
            notifyDataSetChanged();
        }
    }

    public static class FMGuestDecorItemViewHolder extends RecyclerView.ViewHolder{

        ImageView crownView;
        ImageView selectView;
        TextView nameView;

        public FMGuestDecorItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.crownView = itemView.findViewById(R.id.crown);
            this.selectView = itemView.findViewById(R.id.select);
            this.nameView = itemView.findViewById(R.id.name);
        }

        public void bind(SeatDecorationBean item){
            // The crown is made visible whenever path is set; with no local file found it is
            // cleared, so a recycled row shows no earlier image.
            if (!TextUtils.isEmpty(item.path)) {
                String local = EffectsMainFestManager.aManager.mFmSeatDecorManifestHolder.getLocalPath(item.path);
                if (!TextUtils.isEmpty(local)) {
                    ImageLoader.loadFile(new File(local), this.crownView);
                } else {
                    crownView.setImageDrawable(null);
                }
                crownView.setVisibility(View.VISIBLE);
            } else {
                crownView.setVisibility(View.INVISIBLE);
            }

            if (item.selected) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setImageResource(R.mipmap.ico_fm_guest_decor_selected);
            } else {
                selectView.setVisibility(View.GONE);
            }

            // The describe text wins over name, and name is the fallback when describe is null or
            // empty.
            if (!TextUtils.isEmpty(item.describe)) {
                nameView.setText(item.describe);
            } else {
                nameView.setText(item.name);
            }
        }
    }

    public static class FMGuestSeatDecorItemViewHolder extends FMGuestDecorItemViewHolder{

        ImageView iconView;

        public FMGuestSeatDecorItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.icon);
        }

        @Override
        public void bind(SeatDecorationBean item) {
            // The image goes into the icon view, whose visibility is never changed here, and the
            // crown is always hidden for seat rows.
            if (!TextUtils.isEmpty(item.path)) {
                String local = EffectsMainFestManager.aManager.mFmSeatDecorManifestHolder.getLocalPath(item.path);
                if (!TextUtils.isEmpty(local)) {
                    ImageLoader.loadFile(new File(local), this.iconView);
                } else {
                    iconView.setImageDrawable(null);
                }
            }
            crownView.setVisibility(View.INVISIBLE);

            if (item.selected) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setImageResource(R.mipmap.ico_fm_guest_decor_selected);
            } else {
                selectView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.describe)) {
                nameView.setText(item.describe);
            } else {
                nameView.setText(item.name);
            }
        }
    }
}
