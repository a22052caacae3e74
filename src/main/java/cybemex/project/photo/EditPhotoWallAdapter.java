/*
 * Backs a grid of photos being edited, showing one cell per photo plus a trailing add cell until
 * maxCount photos are present. The photos list is shared with its owner, which appends and updates
 * entries, while the adapter removes entries on delete taps and then reports through
 * PhotoWallListener. A photo whose status is "loading" shows a progress overlay, cannot be
 * previewed and is left out of photoPaths, the URL list handed to the preview screen. Every change
 * to the list must be followed by updatePhotoPaths and a notify call.
 */
package cybemex.project.photo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.picture.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.PictureBrowseActivity;
import cybemex.project.common.utils.IntentDataHelper;

public class EditPhotoWallAdapter extends RecyclerView.Adapter<EditPhotoWallAdapter.EditPhotoWallViewHolder> {

    public interface PhotoWallListener {
        void onAddPhoto();

        void remove();
    }

    /**
     * Looks up the cell views once; the background choice reads showBackground at creation, so
     * setShowBackground must be called before the RecyclerView creates holders.
     */
    public class EditPhotoWallViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoImage;
        private final View deleteButton;
        private final View addButton;
        private final View progressContainer;
        private final View progress;

        public EditPhotoWallViewHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.ViewIds.photo_image);
            deleteButton = itemView.findViewById(R.ViewIds.photo_delete);
            addButton = itemView.findViewById(R.ViewIds.photo_add);
            progressContainer = itemView.findViewById(R.ViewIds.progress_container);
            progress = itemView.findViewById(R.ViewIds.progress);
            if (showBackground) {
                photoImage.setBackgroundResource(R.drawable.bg_tab_select);
            } else {
                photoImage.setBackground(null);
            }
        }
    }

    private final Context context;
    private List<PhotoBean> photos;
    private PhotoWallListener listener;
    /**
     * URLs of the non-loading photos in list order, rebuilt by updatePhotoPaths and passed to the
     * preview activity.
     */
    private final ArrayList<String> photoPaths = new ArrayList<>();
    private int maxCount = 15;
    private boolean showBackground = false;

    public EditPhotoWallAdapter(Context context, List<PhotoBean> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
        updatePhotoPaths();
    }

    /**
     * For example with maxCount 15, 14 photos give 15 cells, the last being the add cell, 15
     * photos give 15 cells with no add cell, and a null list gives the lone add cell.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the add button while below the limit
        if (photos != null) {
            if (photos.size() < maxCount) {
                return photos.size() + 1;
            }
            return maxCount;
        }
        return 1;
    }

    public int getPhotoCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EditPhotoWallViewHolder holder, int position) {
        // Any position past the last photo is the add cell, which hides the image and delete views
        // and asks the listener to start picking.
        if (photos == null || position > photos.size() - 1) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.photoImage.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.progressContainer.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddPhoto();
                }
            });
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.photoImage.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            PhotoBean photo = photos.get(position);
            // Shows the remote url once it is set, otherwise the locally picked path, with a
            // placeholder meanwhile.
            ImageLoader.loadImage(context, TextUtils.isEmpty(photo.url) ? photo.localPath : photo.url, holder.photoImage, R.mipmap.dialog_loading_img);
            if (TextUtils.equals(photo.status, "loading")) {
                holder.progressContainer.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.VISIBLE);
            } else {
                holder.progressContainer.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
            }
            holder.deleteButton.setOnClickListener(v -> {
                removePhoto(photo, v);
            });
            holder.itemView.setOnClickListener(v -> {
                openPreview(photo, position, v);
            });
        }
    }

    /**
     * Removes from the shared list, so the owner sees the removal too, then refreshes paths and
     * cells before telling the listener, which can recompute how many more photos may be picked.
     */
    private void removePhoto(PhotoBean photo, View view) {
        photos.remove(photo);
        updatePhotoPaths();
        notifyDataSetChanged();
        if (listener != null) {
            listener.remove();
        }
    }

    /**
     * Previews only finished photos, opening the browser at this photo's index in the photoPaths
     * list, which skips the photos still loading before it.
     */
    private void openPreview(PhotoBean photo, int position, View view) {
        if (isPhotoLoaded(photo)) {
            Intent intent = new Intent(context, PictureBrowseActivity.class);
            IntentDataHelper.setImageList(intent, photoPaths);
            int pathIndex = 0;
            for (int i = 0; i < position && i < photos.size(); i++) {
                if (isPhotoLoaded(photos.get(i))) {
                    pathIndex++;
                }
            }
            IntentDataHelper.setImageCurPosition(intent, pathIndex);
            context.startActivity(intent);
        }
    }

    public boolean isPhotoLoaded(PhotoBean bean) {
        return !TextUtils.equals(bean.status, "loading");
    }

    @NonNull
    @Override
    public EditPhotoWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditPhotoWallViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_edit_photo_wall_item, parent, false));
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setListener(PhotoWallListener listener) {
        this.listener = listener;
    }

    /**
     * Entries still loading are skipped, so photoPaths can be shorter than photos.
     */
    public void updatePhotoPaths() {
        photoPaths.clear();
        if (photos != null) {
            for (PhotoBean photo : photos) {
                if (!TextUtils.equals(photo.status, "loading")) {
                    photoPaths.add(photo.url);
                }
            }
        }
    }

    /**
     * Swaps the list and rebuilds paths but does not notify; callers must call
     * notifyDataSetChanged themselves.
     */
    public void setData(List<PhotoBean> data) {
        this.photos = data;
        updatePhotoPaths();
    }
}
