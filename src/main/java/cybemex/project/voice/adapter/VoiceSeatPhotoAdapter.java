/*
 * Shows a user's photos as thumbnails in a RecyclerView and opens them in a full-screen browser
 * when tapped. Each bound row loads the item's thumbnail_url. A tap gives PictureBrowseActivity
 * the list of full url values built by getPhotoUrls, plus a start index from getPhotoUrlIndex.
 * Items with an empty url are left out of that list, so both helpers must skip the same items to
 * keep the index aligned with the tapped row.
 */
package cybemex.project.voice.adapter;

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
import com.R.ViewIds;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.IntentExtras;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.MainApplication;
import cybemex.project.common.activity.PictureBrowseActivity;

public class VoiceSeatPhotoAdapter extends RecyclerView.Adapter<VoiceSeatPhotoAdapter.PhotoViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which the adapter keeps by reference
     * and reads directly rather than copying.
     */
    private List<UserInfoResult.PhotoItem> photoItems = new ArrayList<>();
    private final Context context;

    public VoiceSeatPhotoAdapter(Context context, List<UserInfoResult.PhotoItem> photoItems) {
        this.context = context;
        this.photoItems = photoItems;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_voice_seat_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        UserInfoResult.PhotoItem photoItem = photoItems.get(position);
        if (photoItem != null) {
            ImageUtils.loadUrlOrResource(MainApplication.getApplicationInstance(), photoItem.thumbnail_url, holder.ivPhoto, R.mipmap.ic_me_photo_default);
            holder.ivPhoto.setOnClickListener(v -> {
                Intent viewPhotoIntent = new Intent(context, PictureBrowseActivity.class);
                // The URL list is rebuilt on every tap, so it reflects photoItems at click time
                // rather than at bind time.
                IntentExtras.setImageList(viewPhotoIntent, getPhotoUrls());
                // The position captured at bind time is turned into the matching index in that
                // filtered URL list.
                IntentExtras.setImageCurPosition(viewPhotoIntent, getPhotoUrlIndex(position));
                context.startActivity(viewPhotoIntent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return photoItems.size();
    }

    private ArrayList<String> getPhotoUrls() {
        ArrayList<String> photoList = new ArrayList<>();
        for (UserInfoResult.PhotoItem photoItem : photoItems) {
            if (!TextUtils.isEmpty(photoItem.url)) {
                photoList.add(photoItem.url);
            }
        }
        return photoList;
    }

    /**
     * Maps an adapter position to its index in the list built by getPhotoUrls.
     */
    private int getPhotoUrlIndex(int position) {
        int index = 0;
        // Example: with urls [a, "", c, d] and position 3, the loop counts a and c and returns 2,
        // which is d's index in [a, c, d]. The size bound also stops a position past the end from
        // reading out of range.
        for (int i = 0; i < position && i < photoItems.size(); i++) {
            if (!TextUtils.isEmpty(photoItems.get(i).url)) {
                index++;
            }
        }
        return index;
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPhoto;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivPhoto = (ImageView) itemView.findViewById(ViewIds.iv_photo_thumb);
        }
    }
}
