/*
 * Shows small-game entries as a paged grid, one ImageTextCardHolder per SmallGame. Every
 * constructor ends in the three-argument one, which installs a holder creator. For each cell the
 * creator inflates item_small_game and picks out the icon and name views. On bind it passes the
 * name view and item to EmojiTextHelper, resolves the thumbnail to an image resource, and routes
 * the icon's click to the registered listener.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;

import lifecycle.Destroyable;

import app.config2.EmojiTextHelper;

import app.effects.ApkResourceManager;

import holder.ViewPagerGroupHolderCreator;

import widget.ImageTextCardHolder;

public class SmallGameViewPagerGroup
        extends GridViewPagerGroup<SmallGameManiFest.SmallGame, ImageTextCardHolder>
        implements Destroyable {

    private final Context mContext;
    /**
     * Read at click time, not bind time, so a listener set or cleared after cells are bound still
     * takes effect; null means clicks are ignored.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {
        void onItemClicked(SmallGameManiFest.SmallGame item);
    }

    public SmallGameViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public SmallGameViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGameViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setViewPagerGroupHolderCreator(new ViewPagerGroupHolderCreator<SmallGameManiFest.SmallGame, ImageTextCardHolder>() {


            private void notifyItemClicked(SmallGameManiFest.SmallGame item, View view) {
                if (null != mOnItemClickedListener) {
                    mOnItemClickedListener.onItemClicked(item);
                }
            }

            @Override
            public void onBindViewHolder(SmallGameManiFest.SmallGame dataSource, ImageTextCardHolder holder) {

                if (null == dataSource || null == holder) {
                    return;
                }

                EmojiTextHelper.setSmallGameName(holder.text, dataSource);

                // A failed lookup of the thumbnail resource is only printed, so binding goes on
                // and the click listener below is still attached.
                try {
                    holder.icon.setImageResource(ApkResourceManager.getMipmapFieldValue(dataSource.thumbnail));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The lambda captures this bind's item, so rebinding the holder to another game
                // replaces the listener with one that reports the new item.
                holder.icon.setOnClickListener(view -> notifyItemClicked(dataSource, view));
            }

            @Override
            public View createViewHolderView() {
                // With a null root the layout is inflated unattached and the layout params of its
                // root element are dropped.
                return View.inflate(mContext, R.layout.item_small_game, null);
            }

            @Override
            public ImageTextCardHolder createViewHolder(View view) {
                ImageTextCardHolder holder = new ImageTextCardHolder();
                // findViewById yields null if an id is missing from item_small_game, and
                // onBindViewHolder would then fail when it sets the icon's click listener.
                holder.icon = view.findViewById(R.id.iv_voice_small_game);
                holder.text = view.findViewById(R.id.tv_voice_game_name);
                return holder;
            }

            @Override
            public void onDestroy() {

            }
        });
    }

    @Override
    public void destroy() {

    }
}
