/*
 * Renders each emotion group in the supplied list as one image tab by loading its group_thumb URL
 * into the row's image view, and reports taps by list index through an optional listener. The list
 * is kept by reference, so the caller's later changes show only after a notify call.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;

import java.util.List;

public class EmotionPopTabIconAdapter extends RecyclerView.Adapter<EmotionPopTabIconAdapter.ViewHolder> {

    private final List<EmotionManiFest.Emotion> mTabIconEmotion;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnClickItemListener onClickItemListener;

    public EmotionPopTabIconAdapter(Context context, List<EmotionManiFest.Emotion> tabIconEmotion) {
        mTabIconEmotion = tabIconEmotion;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any emotions are
        // loaded.
        return null != mTabIconEmotion ? mTabIconEmotion.size() : 0;
    }

    public static interface OnClickItemListener {
        void onItemClick(int index);
    }

    public void setOnClickItemListener(OnClickItemListener item) {
        onClickItemListener = item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EmotionManiFest.Emotion emotion = mTabIconEmotion.get(position);
        // The listener is read at bind time. One set afterwards applies only to rows bound after
        // it, and each lambda reports the position captured at this bind.
        if (onClickItemListener != null) {
            holder.imageBtn.setOnClickListener(v -> {
                onClickItemListener.onItemClick(position);
            });
        }
        ImageUtils.loadUrl(mContext, emotion.group_thumb, holder.imageBtn);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_pop_emotion_item_tab_icon, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            imageBtn = (ImageView) itemView.findViewById(R.id.image_btn);
        }
    }
}
