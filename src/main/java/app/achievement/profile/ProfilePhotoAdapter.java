/*
 * Shows a grid of photos in a RecyclerView in one of two modes chosen by the constructor: a list
 * of PhotoBean items, or a slice of InsBean.ImagePhotos items. Each constructor also fills
 * photoUrls once with full-size image URLs, and a tapped cell opens PhotosBrowserActivity with
 * that whole list and the tapped index. In the InsBean mode the grid shows only photos while the
 * browser list comes from originalPhotos, so startOffset shifts the index into the longer list.
 */
package app.achievement.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;

import logging.Logger2;

import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;
import com.cybemex.profile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙列表适配器
 */
public class ProfilePhotoAdapter extends RecyclerView.Adapter<ProfilePhotoAdapter.PhotoViewHolder> {

    private final Context context;

    /**
     * Backing list in the PhotoBean mode; left null in the other mode, where insPhotos is used
     * instead.
     */
    private List<PhotoBean> photoBeans = null;
    private List<InsBean.ImagePhotos> insPhotos = null;
    /**
     * URLs handed to the photo browser; filled only in the constructors, so later edits to the
     * passed-in lists do not reach it.
     */
    private final ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Set only by the second constructor; onBindViewHolder and getItemCount pick their list by
     * this flag.
     */
    private boolean insMode = false;
    /**
     * Added to a cell position to get its index in photoUrls, which in the InsBean mode is built
     * from originalPhotos rather than the displayed list.
     */
    private int startOffset = 0;

    public ProfilePhotoAdapter(Context context, List<PhotoBean> photoBeans) {
        this.context = context;
        this.photoBeans = photoBeans;
        this.photoUrls.clear();
        if (photoBeans != null) {
            for (PhotoBean photoBean : photoBeans) {
                // Stores the full url for the browser while cells load getThumbnail_url, so grid
                // index and browser index match one to one.
                photoUrls.add(photoBean.getUrl());
            }
        }
    }

    //ins profile
    public ProfilePhotoAdapter(Context context, List<InsBean.ImagePhotos> photos, List<InsBean.ImagePhotos> originalPhotos, int startOffset) {
        this.context = context;
        this.insPhotos = photos;
        this.startOffset = startOffset;
        this.insMode = true;
        this.photoUrls.clear();
        if (insPhotos != null) {
            // The loop reads originalPhotos, not the displayed photos, so the browser can page
            // through the whole set.
            for (InsBean.ImagePhotos photo : originalPhotos) {
                this.photoUrls.add(photo.getMedia_url());
            }
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_profile_photo_wall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        if (insMode) {
            InsBean.ImagePhotos anchorPhoto = insPhotos.get(position);
            ImageLoader.loadUrlWithPlaceholder(context, anchorPhoto.getMedia_url(), holder.photoImage, R.drawable.default_placeholder);
            Logger2.d("ProfilePhotoWallAdapter", "shouldOverrideUrlLoading: " + anchorPhoto.getMedia_url());
            // Example: with startOffset 9, tapping the cell at position 2 opens the browser at
            // index 11 of photoUrls.
            holder.itemView.setOnClickListener(v -> PhotosBrowserActivity.start(context, photoUrls, position + startOffset));
        } else {
            PhotoBean anchorPhoto = photoBeans.get(position);
            ImageLoader.loadUrlWithPlaceholder(context, anchorPhoto.getThumbnail_url(), holder.photoImage, R.drawable.default_placeholder);
            holder.itemView.setOnClickListener(v -> openBrowser(position, v));
        }
    }

    @Override
    public int getItemCount() {
        // A null list in the active mode yields an empty grid instead of failing.
        return insMode ? (insPhotos == null ? 0 : insPhotos.size()) : (photoBeans == null ? 0 : photoBeans.size());
    }

    private void openBrowser(int position, View view) {
        // view is not used; position alone indexes photoUrls because both come from the same
        // photoBeans order.
        PhotosBrowserActivity.start(context, photoUrls, position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView photoImage;

        public PhotoViewHolder(View card) {
            super(card);
            photoImage = card.findViewById(R.id.photo_image);
        }
    }

}
