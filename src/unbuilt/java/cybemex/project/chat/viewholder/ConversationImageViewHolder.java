/*
 * Shows an image chat message and opens it full screen when tapped. inflateContent must run first,
 * because it creates the image view that both binding and the click handler use. bindContent loads
 * the local file while the message is still pending and the remote URL after that. A long press
 * can open the message menu.
 */
package cybemex.project.chat.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.R;
import com.garteria.ImageLoader;

import cybemex.project.chat.ConversationImageActivity;
import cybemex.project.chat.bean.ConversationMessage;

public class ConversationImageViewHolder extends BaseConversationViewHolder implements View.OnClickListener {

    private ImageView imageView;

    public ConversationImageViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    /**
     * Returning true consumes the long press, so the tap that opens the viewer does not also fire.
     */
    private boolean onImageLongClick(View view) {
        showMessageMenu(view, false);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == imageView) {
            // Both the local path and the URL are always passed, whatever the send state. If no
            // activity matches, the exception is swallowed and the tap has no effect.
            try {
                Intent intent = new Intent(imageView.getContext(), ConversationImageActivity.class);
                // Limiting the intent to this app's package keeps it from resolving to an activity
                // outside the app.
                intent.setPackage(imageView.getContext().getPackageName());
                intent.putExtra("IMAGE_LOCAL_PATH", getData().getMessageBean().cov_data.data.file.path);
                intent.putExtra("IMAGE_URL", getData().getMessageBean().cov_data.data.file.url);
                imageView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {

            }
        }
    }

    @Override
    public void registerListener() {

    }

    @Override
    protected void bindContent(ConversationMessage data) {
        // A message counts as local while it is sending or still carries a local id, and then its
        // file path is loaded; otherwise the server URL is loaded. The view's minimum width and
        // height serve as the requested size.
        if (data.isSending() || !TextUtils.isEmpty(data.getLocalId())) {
            //消息发送中的逻辑,直接读local
            ImageLoader.loadImageWithSize(null, data.getMessageBean().cov_data.data.file.path, imageView.getMinimumWidth(), imageView.getMinimumHeight(), imageView);
        } else {
            //消息正常返回
            ImageLoader.loadImageWithSize(null, data.getMessageBean().cov_data.data.file.url, imageView.getMinimumWidth(), imageView.getMinimumHeight(), imageView);
        }
        // Only messages whose cType is 1 get the long-press menu.
        if (data.getMessageBean().cType == 1) {
            imageView.setOnLongClickListener(view -> onImageLongClick(view));
        } else {
            imageView.setOnLongClickListener(null);
        }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        // Inflating with a null parent drops the layout root's own params, so addView below gives
        // it wrap-content on both axes.
        View view = View.inflate(layoutContainer.getContext(), R.layout.layout_conversation_msg_image_viewholder, null);
        imageView = (ImageView) view.findViewById(R.ViewIds.imageview);
        imageView.setOnClickListener(this);
        layoutContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
