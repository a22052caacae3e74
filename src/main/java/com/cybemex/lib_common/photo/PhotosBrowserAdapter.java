/*
 * PagerAdapter that shows each URL in a PhotoView. It caches one view per position in a
 * SparseArray, so a page that is created again reuses its view and resetPosition can reach it to
 * undo zoom. Tapping a photo finishes the host when the context is an Activity.
 */
package com.cybemex.lib_common.photo;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cybemex.lib_common.R;
import com.photoview.PhotoView;

import java.util.ArrayList;

import app.imageloader.ImageLoader;

public class PhotosBrowserAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<String> imageList;
    private final SparseArray<PhotoView> photoViewSparseArray;

    public PhotosBrowserAdapter(Context mContext, ArrayList<String> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
        photoViewSparseArray = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached. It stays in the cache, so the next instantiateItem for this
        // position reuses it.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = photoViewSparseArray.get(position);
        if (photoView == null) {
            photoView = new PhotoView(mContext);
            photoView.setOnClickListener(view -> {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            });
            photoViewSparseArray.put(position, photoView);
        }
        // The image is loaded again on every instantiate, cached view or not, with the placeholder
        // shown meanwhile.
        ImageLoader.loadUrlWithPlaceholder(mContext, imageList.get(position), photoView, R.drawable.default_placeholder);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public void resetPosition(int position) {
        PhotoView view = photoViewSparseArray.get(position);
        if (view != null) {
            // A scale of 1.0 means unzoomed. Positions that were never instantiated have no view
            // and are ignored.
            view.setScale(1.0f);
        }
    }
}
