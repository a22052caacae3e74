/*
 * Full-screen image viewer. start() puts a list of image URLs and a start index into an intent.
 * onCreate reads them back and finishes at once if the list is missing or empty; otherwise
 * initData binds a ViewPager to PhotosBrowserAdapter. On each page change the "n/total" counter
 * updates, and the adapter resets the zoom of the page just left, which is tracked in
 * lastPosition.
 */
package com.cybemex.lib_common.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.binding3.ActivityPhotosBrowserBinding;

public class PhotosBrowserActivity extends BaseMvpActivity {
    public static final String EXTRA_IMAGE_INDEX = "IMAGE_INDEX";
    public static final String EXTRA_IMAGE_LIST = "IMAGE_LIST";

    public ArrayList<String> imageList;
    public ActivityPhotosBrowserBinding binding;
    public PhotosBrowserAdapter adapter;
    public int currentPosition = 0;
    public int lastPosition = 0;

    /**
     * @param context   上下文
     * @param imageList 图片列表
     * @param index     开始显示都图片index
     */

    public static void start(Context context, ArrayList<String> imageList, int index) {
        Intent intent = new Intent(context, PhotosBrowserActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_LIST, imageList);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        startActivityLogged(context, intent);
    }

    // logs the call, then starts the activity unless the intent is null
    public static void startActivityLogged(Context context, Intent intent) {
        // A fixed message is logged on every call, even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public BaseView createView() {
        return null;
    }

    public final void setCounterText(int n, int total) {
        // n is already 1-based. For example, n = 3 and total = 5 shows "3/5".
        binding.photosIndex.setText(n + "/" + total);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityPhotosBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imageList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        // The index defaults to 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        // A null or empty list ends the activity before any view is bound.
        if (imageList != null && imageList.size() > 0) {
            initData();
        } else {
            finish();
        }
    }

    public final void initData() {
        // The counter shows index + 1, so index 0 of 4 images reads "1/4".
        setCounterText(currentPosition + 1, imageList.size());
        // Two pages on each side stay alive, so their cached PhotoViews remain attached.
        binding.viewpager.setOffscreenPageLimit(2);
        adapter = new PhotosBrowserAdapter(this, imageList);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(currentPosition);
        // lastPosition is read back from the pager, so it matches the page actually shown.
        lastPosition = binding.viewpager.getCurrentItem();
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The order matters: lastPosition still holds the old page here. A swipe from page
                // 2 to page 3 resets page 2's zoom, shows "4/total" and then sets lastPosition to
                // 3.
                adapter.resetPosition(lastPosition);
                setCounterText(position + 1, imageList.size());
                lastPosition = currentPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
