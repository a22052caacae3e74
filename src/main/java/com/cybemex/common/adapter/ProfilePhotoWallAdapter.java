/*
 * Shows profile photos in a RecyclerView grid and opens the full-screen browser on tap. The
 * constructor picks one of two modes. Plain mode shows PhotoBean thumbnails and browses their full
 * URLs. The ins mode shows one slice of InsBean photos but browses the URLs of the whole set, and
 * insOffset maps a row back to its place in that set. photoUrls is built once in the constructor
 * and shared by every click.
 */
package com.cybemex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import com.garteria.picture.ImageLoader;
import com.nornedex.PhotoBean;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.login.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.PictureBrowseActivity;

public class ProfilePhotoWallAdapter extends RecyclerView.Adapter<ProfilePhotoWallAdapter.PhotoWallViewHolder> {

    private final Context context;
    private List<PhotoBean> photos = null;
    private List<InsBean.ImagePhotos> insPhotos = null;
    private final ArrayList<String> photoUrls = new ArrayList<>();
    private boolean isInsMode = false;
    /**
     * Index of the first shown ins photo within the whole set; it stays zero in plain mode.
     */
    private int insOffset = 0;

    public ProfilePhotoWallAdapter(Context context, ArrayList<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
        this.photoUrls.clear();
        if (this.photos != null) {
            for (PhotoBean p : this.photos) {
                // Rows show thumbnails but browsing needs full URLs, so they are gathered here in
                // list order and each URL index matches its row position.
                this.photoUrls.add(p.getUrl());
            }
        }
    }

    public ProfilePhotoWallAdapter(Context context, List<InsBean.ImagePhotos> insPhotos,
                                   List<InsBean.ImagePhotos> allPhotos, int insOffset) {
        this.context = context;
        this.insPhotos = insPhotos;
        this.insOffset = insOffset;
        this.isInsMode = true;

        this.photoUrls.clear();
        if (this.insPhotos != null) {
            // URLs come from allPhotos, not from insPhotos, and only when insPhotos is non-null;
            // otherwise photoUrls stays empty.
            for (InsBean.ImagePhotos p : allPhotos) {
                this.photoUrls.add(p.getMedia_url());
            }
        }
    }

    private void openPhotoAt(int position, View v) {
        // The view is unused; in plain mode the row index is also the URL index.
        PictureBrowseActivity.launch(context, photoUrls, position);
    }

    @NonNull
    @Override
    public PhotoWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_profile_photo_wall_item, parent, false);
        return new PhotoWallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoWallViewHolder holder, int position) {
        if (isInsMode) {
            InsBean.ImagePhotos insPhoto = insPhotos.get(position);
            ImageLoader.load(context, insPhoto.getMedia_url(), holder.photoImage,
                    R.drawable.js_resources_imgs_voice_defaulticon_werewolf_cover);
            Log.d("ProfilePhotoWallAdapter", "shouldOverrideUrlLoading: " +
                    insPhoto.getMedia_url());
            holder.itemView.setOnClickListener(v -> {
                // The row position is shifted into the whole set; for example with insOffset 9,
                // row 2 opens the image at index 11.
                PictureBrowseActivity.launch(context, photoUrls, position + insOffset);
            });
        } else {
            PhotoBean photo = photos.get(position);
            ImageLoader.load(context, photo.getThumbnail_url(), holder.photoImage,
                    R.drawable.js_resources_imgs_voice_defaulticon_werewolf_cover);
            holder.itemView.setOnClickListener(v -> {
                openPhotoAt(position, v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list of the active mode, and a null list counts as zero rows.
        if (isInsMode) {
            return insPhotos != null ? insPhotos.size() : 0;
        } else {
            return photos != null ? photos.size() : 0;
        }
    }

    public class PhotoWallViewHolder extends RecyclerView.ViewHolder {

        private final ImageView photoImage;

        public PhotoWallViewHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.photo_image);
        }
    }
}
