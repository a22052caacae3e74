/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launch Intent and lets the
 * user share the visible image or close the gallery. start() stores the list in the Intent;
 * onCreate reads it back, then builds the views, binds a PictureShareAdapter and wires the
 * listeners. The page listener keeps currentIndex in step with the ViewPager, and the share button
 * and the dot indicator both read it. Each button posts an event on the default EventDispatcher
 * and then finishes the activity.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.utils.IntentExtras;

import events.EventDispatcher;
import app.room.event.RoomEvents;
import app.toolkit.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureShareActivity extends SafeActivity {

    public static final String TAG = "PictureShareActivity";

    public ViewPager viewPager;
    public Button closeButton, shareButton;
    public LinearLayout indexLayout;

    /**
     * The adapter is given this same list object, so clearing it in onDestroy also empties the
     * adapter's data.
     */
    public List<String> imageList = new ArrayList<>();
    /**
     * Within this class only onPageSelected changes it after the activity is created.
     */
    public int currentIndex = 0;

    /**
     * Left empty without calling super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Lets content draw under a status bar made transparent, so the gallery fills the
            // screen; any failure here is only logged and the gallery still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageList = IntentExtras.getImageList(getIntent());

        // Order matters: initData and initListener use the view fields that initView looks up.
        initView();
        initData();
        initListener();
    }

    public static void start(Context context, ArrayList<String> urlList) {
        Intent intent = new Intent(context, PictureShareActivity.class);
        IntentExtras.setImageList(intent, urlList);
        context.startActivity(intent);
    }

    public final void initView() {
        setContentView(R.layout.layout_share_activity_pic_share);

        viewPager = findViewById(R.id.viewpager);
        closeButton = findViewById(R.id.close);
        shareButton = findViewById(R.id.share);
        indexLayout = findViewById(R.id.index);
    }

    public final void initData() {
        PictureShareAdapter adapter = new PictureShareAdapter(this, imageList);
        viewPager.setAdapter(adapter);
        // currentIndex is still 0 here, so the gallery opens on the first image.
        viewPager.setCurrentItem(currentIndex);

        refreshIndicator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageList.clear();
        System.gc();
    }

    public final void initListener() {
        closeButton.setOnClickListener(v -> {
            EventDispatcher.getDefault().post(new RoomEvents.DisbandEvent());
            finish();
        });

        shareButton.setOnClickListener(v -> {
            try {
                // An empty or cleared list posts nothing; finish() below runs either way.
                if (0 <= currentIndex && currentIndex < imageList.size()) {
                    EventDispatcher.getDefault().post(new ShareModels.ShareUrlItem(imageList.get(currentIndex)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.info(TAG, "position is " + position);
                currentIndex = position;
                refreshIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void refreshIndicator() {
        indexLayout.removeAllViews();

        // One or two images get no dots. With 4 images and currentIndex 2, four dots are added and
        // the third uses the selected icon.
        if (imageList.size() > 2) {
            int count = imageList.size();
            ImageView[] imageViews = new ImageView[count];
            for (int i = 0; i < count; i++) {
                imageViews[i] = new ImageView(this);
                if (i == currentIndex) {
                    imageViews[i].setImageResource(R.mipmap.ico_share_index_selected);
                } else {
                    imageViews[i].setImageResource(R.mipmap.ico_share_index_normal);
                }
                imageViews[i].setPadding(3, 3, 3, 3);
                indexLayout.addView(imageViews[i]);
            }
        }
    }

}
