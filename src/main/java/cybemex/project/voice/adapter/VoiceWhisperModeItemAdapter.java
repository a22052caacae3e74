/*
 * Shows anonymous-mode options as cover images in a RecyclerView and reports taps by position. The
 * list stays null, and the adapter empty, until updateList supplies one; the adapter then keeps
 * that list and refreshes all rows. A listener set through setAnonymousClickedListener reaches
 * only holders created after it was set.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;

import java.util.List;

public class VoiceWhisperModeItemAdapter extends RecyclerView.Adapter<VoiceWhisperModeItemAdapter.ViewHolder> {

    private static final String TAG = "VoiceWhisperModeItemAdapter";

    private final Context mContext;
    /**
     * Held by reference, not copied, and null until the first non-null updateList call.
     */
    private List<AnonymousListResult.Anonymous> mAnonymousList;
    private OnAnonymousClickListener mAnonymousClickListener;

    public VoiceWhisperModeItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_item_anonymous_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnonymousListResult.Anonymous anonymous = mAnonymousList.get(position);
        // An empty cover skips loading and clears the view's current image.
        if (!TextUtils.isEmpty(anonymous.cover)) {
            // The cover is requested at 270 by 76 dp, converted to pixels for the current screen
            // density.
            ImageUtils.loadUrlCroppedChecked(mContext, anonymous.cover, holder.whisperMode, DensityUtils.dpToPx(270.0F), DensityUtils.dpToPx(76.0F));
        } else {
            holder.whisperMode.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView binds nothing before updateList runs.
        if (mAnonymousList != null) {
            return mAnonymousList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView whisperMode;

        public ViewHolder(View itemView) {
            super(itemView);
            whisperMode = itemView.findViewById(ViewIds.whisperMode);
            // The click listener is only attached if it was set before the holder was created
            if (null != mAnonymousClickListener) {
                // getPosition is read at click time, so the reported index follows the row the
                // holder currently shows.
                itemView.setOnClickListener(v -> mAnonymousClickListener.onAnonymousClick(getPosition()));
            }
        }
    }

    public void setAnonymousClickedListener(OnAnonymousClickListener listener) {
        mAnonymousClickListener = listener;
    }

    public void updateList(List<AnonymousListResult.Anonymous> list) {
        // A null argument is ignored and the current rows stay.
        if (list != null) {
            mAnonymousList = list;
            notifyDataSetChanged();
        }
    }

    public interface OnAnonymousClickListener {
        void onAnonymousClick(int pos);
    }

}
