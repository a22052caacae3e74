package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.ins.InsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoader;
import profile.binding.InsItemImgBinding;

/**
 * The profile's Instagram photos, one banner page per group of photos, each page a grid of three
 * columns.
 */
public class InsPhotoPagerAdapter extends BannerAdapter<ArrayList<InsBean.ImagePhotos>, InsPhotoPagerAdapter.PageHolder> {

    public final Context context;
    /** All photos, in the order the pages split them. */
    public final List<InsBean.ImagePhotos> images;

    public InsPhotoPagerAdapter(Context context, List<ArrayList<InsBean.ImagePhotos>> pages, List<InsBean.ImagePhotos> images) {
        super(pages);
        this.context = context;
        this.images = images;
    }

    @Override
    public PageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new PageHolder(InsItemImgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindView(PageHolder holder, ArrayList<InsBean.ImagePhotos> page, int position, int size) {
        holder.binding.photoItemRecyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        holder.binding.photoItemRecyclerview.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int side = parent.getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageLoader.loadUrl(context, page.get(position).media_url, (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return page.size();
            }
        });
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public final InsItemImgBinding binding;

        public PageHolder(InsItemImgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
