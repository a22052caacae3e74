/*
 * Shows a full-screen, swipeable browser over a list of image locations passed in the launching
 * Intent, with a "current/total" label. Each page is a zoomable PhotoView kept per position by the
 * adapter and loaded by Picasso at screen size with its memory cache bypassed. When the selected
 * page changes, the zoom of the page left is reset to 1. Tapping an image or the back view closes
 * the screen, and launch builds the Intent that onCreate reads.
 */
package cybemex.project.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictureBrowseActivity extends SafeActivity {

    public int currentPosition = 0;
    public int previousPosition = 0;
    public ArrayList<String> imageList;
    public ViewPager viewPager;
    public TextView indexText;
    public PictureBrowseAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picturebrowse);
        imageList = IntentExtras.getImageList(getIntent());
        currentPosition = IntentExtras.getImageCurPosition(getIntent());
        indexText = (TextView) findViewById(R.ViewIds.photos_index);
        viewPager = (ViewPager) findViewById(R.ViewIds.viewpager);
        adapter = new PictureBrowseAdapter(this, imageList);
        // Keeps two pages on each side of the current one attached, so nearby PhotoViews stay
        // zoomable and loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        // Read back from the pager because setCurrentItem clamps an out-of-range position, keeping
        // previousPosition a valid page.
        previousPosition = viewPager.getCurrentItem();
        // Added after setCurrentItem, so the initial selection fires no onPageSelected and the
        // label must be set by hand further down.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Resets the page being left so that coming back to it shows it unzoomed.
                adapter.resetPosition(previousPosition);
                setIndicatorText((position + 1), imageList.size());
                previousPosition = currentPosition;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Example: position 2 in a list of 5 images shows "3/5".
        setIndicatorText(currentPosition + 1, imageList.size());
        findViewById(R.ViewIds.back).setOnClickListener((v)->{
               finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter holds this same list, so it is emptied for the adapter as well.
        imageList.clear();
        System.gc();
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    public final void setIndicatorText(int current, int total) {
        indexText.setText(current + "/" + total);
    }

    public static class PictureBrowseAdapter extends PagerAdapter {
        private final Activity context;
        /**
         * Keyed by page position and never pruned, so a page re-entering the pager reuses its
         * earlier PhotoView.
         */
        private final SparseArray<PhotoView> photoViewSparseArray;
        private final ArrayList<String> imageList;

        public PictureBrowseAdapter(Activity context, ArrayList<String> imageList) {
            this.context = context;
            this.imageList = imageList;
            this.photoViewSparseArray = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = photoViewSparseArray.get(position);
            if (photoView == null) {
                photoView = new PhotoView(context);
                // A tap on the image closes the whole browser, not just the page.
                photoView.setOnClickListener((v) -> {
                   context.finish();
                });
                photoViewSparseArray.put(position, photoView);
            }
            // NO_CACHE and NO_STORE skip Picasso's memory cache, so the image is fetched again
            // each time the page is attached; resize plus centerInside keeps the aspect ratio
            // within the screen bounds, and a failed load shows the default photo.
            Picasso.get().load(imageList.get(position))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .resize(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                .centerInside()
                .error(R.mipmap.me_photo_default).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void resetPosition(int previousPosition) {
            // Does nothing for a position whose page was never created.
            PhotoView photoView = photoViewSparseArray.get(previousPosition);
            if (photoView != null) {
                photoView.setScale(1f);
            }
        }
    }

    /**
     * Opens the browser over images at position (ProfilePhotoWallAdapter's rows).
     */
    public static void launch(android.content.Context context, ArrayList<String> images, int position) {
        android.content.Intent intent = new android.content.Intent(context, PictureBrowseActivity.class);
        // These extras are the ones onCreate reads back through IntentExtras.getImageList and
        // getImageCurPosition.
        IntentExtras.setImageList(intent, images);
        IntentExtras.setImageCurPosition(intent, position);
        context.startActivity(intent);
    }
}
