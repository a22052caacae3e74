/*
 * Shows a user's avatar in a zoomable PhotoView under a title bar whose back action finishes the
 * activity. The image URL comes from the intent through IntentExtras.getUserAvatar, and Picasso
 * loads it asynchronously.
 */
package cybemex.project.common.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.view.TitleView;
import com.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class PictureActivity extends SafeActivity {

    public PhotoView photoView;
    public TitleView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
        // The layout must be set before the findViewById lookups, or both return null and the
        // title calls fail.
        setContentView(R.layout.layout_picture);
        photoView = (PhotoView) findViewById(R.ViewIds.photoview);
        titleView = (TitleView) findViewById(R.ViewIds.titleview);
        titleView.setTitle(MessageUtils.getString(R.string.str_personal_head));
        titleView.setActionBack(v -> finish());
        String url = IntentExtras.getUserAvatar(getIntent());
        // With no URL the early return still leaves the title and back action working; only the
        // image stays empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Picasso.get().load(url).into(photoView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityWindowInitFinish() {

    }
}
