/*
 * Edits a photo wall of up to MAX_PHOTOS ResourceState entries, followed by an add tile while
 * there is room. Positions past the last photo show only the add button and call
 * listener.onAddClick. Photo rows load the path, or the message when the path is empty, and show a
 * progress overlay while the status is "loading". Photo rows also offer delete and full-screen
 * browsing. uploadedUrls mirrors the non-loading photos in order, so onPhotoClick can turn a row
 * position into a start index within it. The photo list is shared by reference and edited in place
 * on delete.
 */
package app.achievement.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.state.ResourceState;

import com.cybemex.lib_common.photo.PhotosBrowserActivity;
import com.cybemex.profile.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoWallAdapter extends RecyclerView.Adapter<PhotoWallAdapter.PhotoViewHolder> {

    /**
     * Once the list reaches this many photos, the add tile is no longer shown.
     */
    public static final int MAX_PHOTOS = 9;

    public final Context context;
    public final List<ResourceState> photos;
    /**
     * Kept apart from photos because loading entries are left out, and it holds each photo's url
     * field rather than the path shown in the tile.
     */
    public final ArrayList<String> uploadedUrls = new ArrayList<>();

    public PhotoWallListener listener;

    public PhotoWallAdapter(Context context, List<ResourceState> photos) {
        this.context = context;
        this.photos = photos;
        refreshUploadedUrls();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add button while below the limit
        if (photos != null) {
            // Four photos give 5 rows, the fifth being the add tile, while nine photos give 9 rows
            // and no add tile.
            if (photos.size() < MAX_PHOTOS) {
                return photos.size() + 1;
            }
            // A list longer than MAX_PHOTOS still shows only its first nine entries.
            return MAX_PHOTOS;
        } else {
            // A null list shows the add tile on its own.
            return 1;
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_edit_photo_wall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Any position at or past photos.size() is the add tile, and with a null list that is
        // position 0.
        if (photos == null || position > photos.size() - 1) {
            PhotoViewHolder.getDeleteButton(holder).setVisibility(View.GONE);
            PhotoViewHolder.getPhotoImage(holder).setVisibility(View.GONE);
            PhotoViewHolder.getAddButton(holder).setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener((View view) -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        } else {

            // Each visibility is set on both branches because a recycled holder can move between
            // the add tile and a photo row.
            PhotoViewHolder.getDeleteButton(holder).setVisibility(View.VISIBLE);
            PhotoViewHolder.getPhotoImage(holder).setVisibility(View.VISIBLE);
            PhotoViewHolder.getAddButton(holder).setVisibility(View.GONE);

            ResourceState photo = photos.get(position);
            // An empty or null path falls back to message for the thumbnail.
            String url = TextUtils.isEmpty(photo.path) ? photo.message : photo.path;

            ImageLoader.loadUrlWithPlaceholder(context, url, PhotoViewHolder.getPhotoImage(holder), R.drawable.default_placeholder);

            // Only the exact status "loading" shows the overlay, and any other value, null
            // included, hides it.
            if (TextUtils.equals(photo.status, "loading")) {
                PhotoViewHolder.getProgressContainer(holder).setVisibility(View.VISIBLE);
                PhotoViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
            } else {
                PhotoViewHolder.getProgressContainer(holder).setVisibility(View.GONE);
                PhotoViewHolder.getProgressBar(holder).setVisibility(View.GONE);
            }

            PhotoViewHolder.getDeleteButton(holder).setOnClickListener((View view) -> {
                this.onDeleteClick(photo, view);
            });
            holder.itemView.setOnClickListener((View view) -> {
                // position is captured at bind time. Deleting calls notifyDataSetChanged, which
                // rebinds every row, so the captured index is refreshed.
                this.onPhotoClick(photo, position, view);
            });
        }
    }

    /**
     * Removes the photo by identity, rebuilds uploadedUrls and redraws every row.
     */
    private void onDeleteClick(ResourceState photo, View view) {
        this.photos.remove(photo);
        refreshUploadedUrls();
        notifyDataSetChanged();
    }

    private void onPhotoClick(ResourceState photo, int index, View view) {
        // Taps on a photo that is still loading are ignored.
        if (this.isLoaded(photo)) {
            // Converts the adapter position into a start index within uploadedUrls.
            int start = 0;
            // Counts the loaded photos before the tapped one. For statuses [done, loading, done]
            // and a tap on index 2, start is 1, which is that photo's slot in uploadedUrls.
            for (int i = 0; i < index; i++) {
                if (this.isLoaded(this.photos.get(i))) {
                    start++;
                }
            }
            PhotosBrowserActivity.start(this.context, this.uploadedUrls, start);
        }
    }

    public void setListener(PhotoWallListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded(ResourceState photo) {
        // A null status counts as loaded.
        return !TextUtils.equals(photo.status, "loading");
    }

    /**
     * Rebuilds the browsable list from photos, in order, using each one's url and skipping any
     * whose status is "loading". Here the constructor and delete handler call it.
     */
    public void refreshUploadedUrls() {
        // Clearing first keeps repeated calls from piling up duplicate entries.
        this.uploadedUrls.clear();
        if (this.photos != null) {
            for (ResourceState photo : photos) {
                if (TextUtils.equals(photo.status, "loading")) {
                    continue;
                }
                // The url is added as is, even when it is null.
                this.uploadedUrls.add(photo.url);
            }
        }
    }

    public interface PhotoWallListener {

        void onAddClick();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView photoImage;

        public final View deleteButton;
        public final View addButton;
        public final View progressContainer;
        public final View progressBar;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.photoImage = itemView.findViewById(R.id.photo_image);
            this.deleteButton = itemView.findViewById(R.id.photo_delete);
            this.addButton = itemView.findViewById(R.id.photo_add);
            this.progressContainer = itemView.findViewById(R.id.progress_container);
            this.progressBar = itemView.findViewById(R.id.progress);
        }

        public static View getDeleteButton(PhotoViewHolder holder) {
            return holder.deleteButton;
        }

        public static ImageView getPhotoImage(PhotoViewHolder holder) {
            return holder.photoImage;
        }

        public static View getAddButton(PhotoViewHolder holder) {
            return holder.addButton;
        }

        public static View getProgressContainer(PhotoViewHolder holder) {
            return holder.progressContainer;
        }

        public static View getProgressBar(PhotoViewHolder holder) {
            return holder.progressBar;
        }
    }
}
