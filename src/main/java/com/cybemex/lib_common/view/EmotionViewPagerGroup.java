/*
 * Paged grid of voice emotions. The constructor installs a holder creator on the
 * GridViewPagerGroup base. For each cell it inflates one item layout, binds the Emotion's name and
 * thumbnail and sends icon taps to an optional listener. A thumbnail comes from a local file when
 * the manifest holder has a path for it, and from its URL otherwise. destroy clears pending work
 * on the MainThreadPoster.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.EmojiTextHelper;

import com.garteria.ImageUtils;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;

import java.io.File;

import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import holder.ViewPagerGroupHolderCreator;
import widget.ImageTextHolder;

///声音大表情
public class EmotionViewPagerGroup extends GridViewPagerGroup<EmotionManiFest.Emotion, ImageTextHolder> implements Destroyable {
    private final Context mContext;
    /**
     * Each instance has its own poster, and destroy removes everything still queued on it.
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * The listener is read at tap time, so setting it after cells are bound still takes effect.
     */
    private EmotionViewPagerGroup.OnItemClickedListener mOnItemClickedListener;

    public EmotionViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void destroy() {
        mSafeHandler.removeAll();
    }

    public void setOnItemClickedListener(EmotionViewPagerGroup.OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public EmotionViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext is assigned before the creator is installed, because createViewHolderView
        // inflates with it.
        this.mContext = context;

        setViewPagerGroupHolderCreator(new ViewPagerGroupHolderCreator<EmotionManiFest.Emotion, ImageTextHolder>() {
            @Override
            public void onDestroy() {

            }

            @Override
            public ImageTextHolder createViewHolder(View view) {
                ImageTextHolder holder = new ImageTextHolder();
                // Both ids must exist in layout_item_voice_emotion, the view that
                // createViewHolderView returns.
                holder.icon = view.findViewById(R.id.iv_voice_emotion);
                holder.text = view.findViewById(R.id.tv_voice_emotion_name);
                return holder;
            }

            @Override
            public View createViewHolderView() {
                // The view is inflated with no parent, so the root's layout_ attributes have no
                // parent params to apply to.
                return View.inflate(mContext, R.layout.layout_item_voice_emotion, null);
            }

            @Override
            public void onBindViewHolder(final EmotionManiFest.Emotion data, ImageTextHolder imageTextHolder) {
                // If data or the holder is null, binding is skipped entirely, click listener
                // included.
                if (data != null && imageTextHolder != null) {
                    EmojiTextHelper.setEmotionName(imageTextHolder.text, data);
                    // The manifest holder is asked for a local copy of the thumbnail. An empty
                    // result means the thumbnail must come from its URL.
                    String localPath = EffectsMainFestManager.aManager.mEmotionManifestHolder.getLocalPath(data.thumbnail);
                    if (!TextUtils.isEmpty(localPath)) {
                        // A failure to load the local file is caught and printed, so binding
                        // continues. In that case the URL is not tried.
                        try {
                            ImageUtils.loadFileThumbnailSafe(new File(localPath), imageTextHolder.icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ImageUtils.loadUrl(mContext, data.thumbnail, imageTextHolder.icon);
                    }
                    // The listener goes on the icon only and captures this cell's data. Rebinding
                    // the cell replaces it.
                    imageTextHolder.icon.setOnClickListener(view -> notifyItemClicked(data, view));
                }
            }

            private void notifyItemClicked(EmotionManiFest.Emotion data, View view) {
                // Taps are dropped while no listener is set.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(data);
                }
            }
        });
    }

    public interface OnItemClickedListener {
        void onItemClicked(EmotionManiFest.Emotion data);
    }
}
