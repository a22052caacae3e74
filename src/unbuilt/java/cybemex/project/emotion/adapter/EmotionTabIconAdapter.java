/*
 * Binds a list of emotion packages to a row of tab thumbnails, shading the selected one darker.
 * Clicks reach the listener only while the room context fetched at construction reports ready, and
 * only if the listener was set before the row was bound.
 */
package cybemex.project.emotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.List;

import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;

import u8.RaltaFenContext;
import u8.RoomManager;

public class EmotionTabIconAdapter extends RecyclerView.Adapter<EmotionTabIconAdapter.IconViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<EmotionPackage> packages;
    private OnItemClickListener itemClickListener;
    /**
     * Captured once in the constructor; if it is null, every click is ignored.
     */
    private RaltaFenContext stateChecker;

    public EmotionTabIconAdapter(Context context, List<EmotionPackage> data) {
        packages = data;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        stateChecker = RoomManager.INSTANCE.getRoomContext();
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_emotion_item_tab_icon, parent, false);
        return new IconViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final IconViewHolder holder, final int position) {
        EmotionPackage ep = packages.get(position);

        // The listener is checked at bind time, so setting it later only affects rows bound
        // afterwards.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                if (stateChecker != null && stateChecker.isReady()) {
                    // Passes the position captured at bind time, not the holder's current adapter
                    // position.
                    itemClickListener.onItemClick(position);
                }
            });
        }


        EmotionPackageManager.INSTANCE.showEmojiPackageThumbnail(ep, holder.thumbnail);

        // Both branches set a color, so a recycled holder never keeps the previous row's
        // highlight.
        if (ep.isSelected) {
            holder.thumbnail.setBackgroundColor(context.getResources().getColor(R.color.color_DDDDDD));
        } else {
            holder.thumbnail.setBackgroundColor(context.getResources().getColor(R.color.color_FEFEFE));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (packages != null) {
            return packages.size();
        }
        return 0;
    }


    class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public IconViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_btn);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
