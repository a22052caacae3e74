/*
 * Shows a list of seat decorations in a RecyclerView, each row with a picture, a name and a mark
 * for the selected one. The list is replaced as a whole through setDecors, and every row is drawn
 * by one of two holder types, chosen once for the whole adapter at construction. Each decoration's
 * path is looked up in the seat-decoration manifest holder, so a row shows a picture only when
 * that lookup returns a local file path.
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
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

public class SeatDecorAdapter extends RecyclerView.Adapter<SeatDecorAdapter.DecorViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDecors stores the
     * caller's list itself rather than a copy.
     */
    public List<SeatDecorationBean> decors = new ArrayList<>();


    public SeatDecorationBean getDecor(int position) {
        return decors.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull DecorViewHolder decorViewHolder, int i) {
        decorViewHolder.bindDecor(decors.get(i));
    }

    @NonNull
    @Override
    public DecorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder type comes from the adapter-wide viewType field, not from the per-item type
        // argument, so every row of one adapter uses the same holder: 0 gives the crown holder and
        // any other value the icon holder.
        if (viewType == 0) {
            DecorViewHolder viewHolder = new DecorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_guest_decor_item, viewGroup, false));
            return viewHolder;
        } else {
            // Both holder types inflate the same item layout; the subclass also looks up the icon
            // view and draws into it.
            SelectedDecorViewHolder viewHolder = new SelectedDecorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_guest_decor_item, viewGroup, false));
            return viewHolder;
        }
    }

    public void setDecors(List<SeatDecorationBean> decors) {
        // A null or empty list is ignored, so the previous rows stay and no refresh is issued;
        // this method cannot be used to clear the list.
        if (!CommonUtils.isCollectionEmpty(decors)) {
            this.decors = decors;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return decors.size();
    }

    /**
     * Read only in onCreateViewHolder and set through the one-argument constructor; changing it
     * later does not affect holders already created.
     */
    public int viewType = 0;

    public SeatDecorAdapter() {

    }

    public SeatDecorAdapter(int viewType) {
        this.viewType = viewType;
    }

    public static class DecorViewHolder extends RecyclerView.ViewHolder {
        public ImageView crownView;
        public ImageView selectView;
        public TextView nameView;

        public DecorViewHolder(@NonNull View itemView) {
            super(itemView);
            crownView = itemView.findViewById(R.ViewIds.crown);
            selectView = itemView.findViewById(R.ViewIds.select);
            nameView = itemView.findViewById(R.ViewIds.name);
        }

        /**
         * Each view is set on every call, in both branches, because RecyclerView reuses holders
         * and a recycled row would otherwise keep the previous decoration's crown, select mark or
         * name.
         */
        public void bindDecor(SeatDecorationBean decor) {

            if (!TextUtils.isEmpty(decor.path)) {
                String path = EffectsMainFestManager.aManager.mFmSeatDecorManifestHolder.getLocalPath(decor.path);
                // If the manifest has no local file, the crown is still shown but cleared, so a
                // recycled row shows no earlier image.
                if (!TextUtils.isEmpty(path)) {
                    ImageUtils.loadFileThumbnailSafe(new File(path), crownView);
                } else {
                    crownView.setImageDrawable(null);
                }
                crownView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the crown's space, so names line up whether or
                // not a decoration has a picture.
                crownView.setVisibility(View.INVISIBLE);
            }

            if (decor.selected) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setImageResource(R.mipmap.ico_fm_guest_decor_selected);
            } else {
                // GONE here, unlike the crown, so an unselected row gives up the mark's space.
                selectView.setVisibility(View.GONE);
            }
            nameView.setText(decor.name);
        }
    }

    /**
     * Used when the adapter is built with a non-zero viewType; it draws the decoration's picture
     * into the icon view and keeps the inherited crown hidden.
     */
    public static class SelectedDecorViewHolder extends DecorViewHolder {
        public ImageView iconView;

        public SelectedDecorViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.ViewIds.icon);
        }

        @Override
        public void bindDecor(SeatDecorationBean decor) {

            if (!TextUtils.isEmpty(decor.path)) {
                String path = EffectsMainFestManager.aManager.mFmSeatDecorManifestHolder.getLocalPath(decor.path);
                if (!TextUtils.isEmpty(path)) {
                    ImageUtils.loadFileThumbnailSafe(new File(path), iconView);
                } else {
                    iconView.setImageDrawable(null);
                }
            }

            // Hidden on every bind, since in this holder the picture goes into the icon view.
            crownView.setVisibility(View.INVISIBLE);

            if (decor.selected) {
                selectView.setVisibility(View.VISIBLE);
                selectView.setImageResource(R.mipmap.ico_fm_guest_decor_selected);
            } else {
                selectView.setVisibility(View.GONE);
            }
            nameView.setText(decor.name);
        }
    }

}
