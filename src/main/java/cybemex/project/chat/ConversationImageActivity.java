/*
 * Full-screen image viewer. It shows the image at the IMAGE_LOCAL_PATH extra when that is
 * non-empty, otherwise the one at IMAGE_URL, and closes when the back view is tapped.
 */
package cybemex.project.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.R;
import com.garteria.picture.ImageLoader;

import cybemex.project.common.activity.SafeActivity;

public class ConversationImageActivity extends SafeActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_conversation_image_activity);
        imageView = (ImageView) findViewById(R.ViewIds.imageView);
        Intent intent = getIntent();
        String localPath = intent.getStringExtra("IMAGE_LOCAL_PATH");
        String imageUrl = intent.getStringExtra("IMAGE_URL");
        // The local path wins even when a URL is also given; with both empty the view stays blank.
        if (TextUtils.isEmpty(localPath)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.load(this, imageUrl, imageView);
            }
        } else {
            ImageLoader.load(this, localPath, imageView);
        }
        findViewById(R.ViewIds.back).setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
