/*
 * Shows a paged grid of emotion cells and reports which emotion the user taps. Everything is wired
 * in the three-argument constructor, where a ViewHolderCreator is installed. That creator is what
 * GridViewPagerGroup calls to inflate a cell, find its two views and bind an Emotion to them. When
 * a cell is bound, it shows either the primary or the secondary label, loads the thumbnail from a
 * cached file or from its address, and forwards taps on the image to the registered
 * OnItemClickedListener. The owner should call destroy when the grid is discarded, which releases
 * the SafeHandler.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.garteria.view.viewpagergroup.ViewHolderCreator;
import com.mirezo.CollectionUtils;

import java.io.File;

import lifecycle.Destroyable;

import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.emotion.EmotionManiFest;
import cybemex.project.common.utils.SafeHandler;

public class EmotionViewPagerGroup extends GridViewPagerGroup<EmotionManiFest.Emotion, EmotionViewHolder>
        implements Destroyable {

    private SafeHandler mSafeHandler = new SafeHandler();

    private Context mContext;
    /**
     * Read when a tap happens, not when a cell is bound, so a listener registered after binding
     * still receives taps, and a null listener makes taps do nothing.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {

        void onItemClicked(EmotionManiFest.Emotion emotion);
    }

    public EmotionViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public EmotionViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the holder creator is installed however the
     * view is built, from code or from XML.
     */
    public EmotionViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        setViewPagerGroupHolderCreator(new ViewHolderCreator<EmotionManiFest.Emotion, EmotionViewHolder>() {
            @Override
            public View createViewHolderView() {
                // Inflated with a null parent, so the grid decides the cell's layout parameters
                // when it adds the cell.
                return View.inflate(mContext, R.layout.layout_item_voice_emotion, null);
            }

            @Override
            public EmotionViewHolder createViewHolder(View convertView) {
                // The casts assume the cell layout holds an ImageView and a TextView under these
                // ids; onBindViewHolder dereferences both without a null check.
                EmotionViewHolder mViewHolder = new EmotionViewHolder();
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.ViewIds.iv_voice_emotion);
                mViewHolder.mTextView = (TextView) convertView.findViewById(R.ViewIds.tv_voice_emotion_name);
                return mViewHolder;
            }

            @Override
            public void onBindViewHolder(final EmotionManiFest.Emotion data, EmotionViewHolder holder) {
                // An empty slot or a missing holder is left unbound, with no text, image or click
                // listener set.
                if (data == null || holder == null)
                    return;

                // The label choice is made at every bind, so it follows the current
                // useSecondaryText setting each time a cell is rebound.
                if (CollectionUtils.useSecondaryText()) {
                    holder.mTextView.setText(data.mark.secondaryText);
                } else {
                    holder.mTextView.setText(data.mark.primaryText);
                }

                // prefer the locally cached thumbnail, fall back to loading it by its address
                String path = EffectsMainFestManager.aManager.mEmotionManifestHolder.getLocalFilePath(data.thumbnail);
                // A null or empty cached path means no local copy is known, so control goes to the
                // URL branch below.
                if (!TextUtils.isEmpty(path)) {
                    try {
                        ImageLoader.loadImageFile(new File(path), holder.mImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageLoader.loadImageUrl(mContext, data.thumbnail, holder.mImageView);
                }

                // The listener is replaced on every bind, so a tap always reports the Emotion this
                // holder was last bound to.
                holder.mImageView.setOnClickListener(view -> {
                    if (mOnItemClickedListener != null) {
                        mOnItemClickedListener.onItemClicked(data);
                    }
                });

            }


            @Override
            public void onDestroy() {

            }

        });

    }

}
