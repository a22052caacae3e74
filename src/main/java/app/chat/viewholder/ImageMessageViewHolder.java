/*
 * Shows an image message and opens it full screen on tap. Binding loads either the local file path
 * or the remote URL with a placeholder, and the click handler passes both the path and the URL to
 * ConversationImageActivity in one intent.
 */
package app.chat.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import cybemex.project.chat.ConversationImageActivity;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.safedk.android.utils.Logger;

import app.imageloader.ImageLoader;

public class ImageMessageViewHolder extends ConversationViewHolder implements View.OnClickListener {

    public ImageView imageView;

    public ImageMessageViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }

    @Override
    public void inflateContent(@NonNull ViewGroup parent) {
        // The view is inflated without a parent, so its root carries no layout params from XML;
        // wrap_content params are supplied when it is added.
        View view = View.inflate(parent.getContext(), R.layout.layout_conversation_msg_image_viewholder, null);
        imageView = view.findViewById(R.id.imageview);
        imageView.setOnClickListener(this);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        // The local path is used when the message is in its primary state or a file path exists;
        // otherwise the remote url is loaded.
        if (wrapper.isPrimaryState() || !TextUtils.isEmpty(wrapper.getFilePath())) {
            ImageLoader.loadUrlWithPlaceholder(imageView.getContext(), wrapper.getMsg().cov_data.data.file.path, imageView, R.drawable.default_placeholder);
        } else {
            ImageLoader.loadUrlWithPlaceholder(imageView.getContext(), wrapper.getMsg().cov_data.data.file.url, imageView, R.drawable.default_placeholder);
        }
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == imageView) {
            try {
                Intent intent = new Intent(imageView.getContext(), ConversationImageActivity.class);
                // Restricting the intent to this app's package makes it resolve only within the
                // app itself.
                intent.setPackage(imageView.getContext().getPackageName());
                intent.putExtra("IMAGE_LOCAL_PATH", getMessage().getMsg().cov_data.data.file.path);
                intent.putExtra("IMAGE_URL", getMessage().getMsg().cov_data.data.file.url);
                startActivitySafely(imageView.getContext(), intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs a trace line, ignores a null intent and otherwise calls startActivity directly, so an
     * ActivityNotFoundException reaches the caller.
     */
    public static void startActivitySafely(Context _this, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;

        _this.startActivity(intent);
    }
}
