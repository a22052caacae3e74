/*
 * Shows a list of photo URLs as read-only thumbnails and opens a full-screen browser on tap. The
 * constructor flag picks one of two item layouts when holders are created. onBindViewHolder hides
 * the delete and add controls those layouts carry, shows the image view, and loads the URL with a
 * loading placeholder. Tapping any photo starts PictureBrowseActivity with the whole list and the
 * tapped index.
 */
package com.cybemex.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.family.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import cybemex.project.common.activity.PictureBrowseActivity;
import cybemex.project.common.utils.IntentDataHelper;

public class PhotoWallAdapter extends RecyclerView.Adapter<PhotoWallAdapter.PhotoViewHolder> {

    private ArrayList<String> photos;
    private final Context context;
    /**
     * True selects the dynamic item layout and false the photo-wall layout. It is set once in the
     * constructor.
     */
    private boolean dynamicLayout;

    public PhotoWallAdapter(Context context, ArrayList<String> photos, boolean fullWidth) {
        this.context = context;
        this.photos = photos;
        this.dynamicLayout = fullWidth;
    }

    @Override
    public void onBindViewHolder(@NotNull PhotoViewHolder holder, int position) {
        // Each bind resets visibility for all three views, so a recycled holder never keeps the
        // add or delete control visible.
        holder.deleteButton.setVisibility(View.GONE);
        holder.photoImage.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
        String imgUrl = photos.get(position);
        ImageLoader.loadImage(holder.photoImage.getContext(), imgUrl, holder.photoImage, R.mipmap.dialog_loading_img);
        // The lambda captures position and the photos list at bind time. Tapping the third photo
        // opens the browser at index 2 with all photos available to page through.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PictureBrowseActivity.class);
            IntentDataHelper.setImageList(intent, photos);
            IntentDataHelper.setImageCurPosition(intent, position);
            context.startActivity(intent);
        });
    }


    @NotNull
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (dynamicLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_edit_photo_dynamic_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_edit_photo_wall_item, parent, false);
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the photos arrive.
        return photos != null ? photos.size() : 0;
    }

    /**
     * Replaces the list without notifying the adapter. The caller must call a notify method for
     * rows to redraw.
     */
    public void setData(@NotNull ArrayList<String> imgs) {
        this.photos = imgs;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView photoImage;
        private final View deleteButton;
        private final View addButton;

        public PhotoViewHolder(View view) {
            super(view);
            photoImage = view.findViewById(R.id.photo_image);
            deleteButton = view.findViewById(R.id.photo_delete);
            addButton = view.findViewById(R.id.photo_add);
        }
    }
}
