/*
 * Supplies ViewPager pages for a list of image URLs, one zoomable PhotoView per position. A view
 * made for a position is kept in a SparseArray and reused when the pager asks for that position
 * again, since destroyItem only detaches it from the container. Picasso loads the image again each
 * time a page is instantiated.
 */
package cybemex.project.common.share;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garteria.view.DensityUtils;
import com.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PictureShareAdapter extends PagerAdapter {

    private final Context context;
    private final SparseArray<ImageView> mImageViewSparseArray;
    private final List<String> mImageList;

    public PictureShareAdapter(Activity context, List<String> imageList) {
        this.context = context;
        this.mImageList = imageList;

        mImageViewSparseArray = new SparseArray<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        ImageView photoView = mImageViewSparseArray.get(position);

        if (photoView == null) {
            photoView = new PhotoView(context);
            mImageViewSparseArray.put(position, photoView);
        }

        // Resized to screen width by screen height minus dpToPx(100) and center-cropped; if
        // dpToPx(100) is 300, a 1080x1920 screen gives 1080x1620.
        Picasso.get()
                .load(mImageList.get(position))
                .resize(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight() - DensityUtils.dpToPx(100.0F))
                .centerCrop()
                .into(photoView);

        container.addView(photoView);

        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

}
