/*
 * Shows a greeting message with its text and a 160 dp avatar of the row's user, taken from the
 * launch data of the ConversationContext found at inflation. Left rows use the launch's left user
 * and right rows the right user. Tapping the avatar opens the photo browser on that head image.
 */
package app.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;

import app.config2.WindowUtils;

import java.util.ArrayList;

public class HelloMessageViewHolder extends ConversationViewHolder {

    public View itemView;
    public ConversationContext conversationContext;

    public TextView helloText;
    public ImageView avatarView;

    public int avatarSize;

    public HelloMessageViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }


    @Override
    public void inflateContent(@NonNull ViewGroup parent) {
        // Looked up once here and read again in every bind and click, so it must be obtainable
        // from the holder's context.
        conversationContext = ConversationContext.fromContext(getContext());
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_hello_viewholder, parent, false);
        parent.addView(itemView);
        helloText = itemView.findViewById(R.id.viewholder_hello_text);
        avatarView = itemView.findViewById(R.id.viewholder_hello_image);
        // Selectable text lets users copy the greeting.
        helloText.setClickable(true);
        helloText.setTextIsSelectable(true);
        // The 160 dp size is converted to pixels once and used for both image dimensions.
        avatarSize = DensityUtils.dpToPx(160.0F);
    }

    @Override
    public void onPlay() {

    }

    private void openPhotoBrowser(View view) {
        ArrayList<String> images = new ArrayList<>();
        // With no launch data, or a row that is neither left nor right, the list stays empty and
        // the browser is still started at index 0.
        if (isLeft() && conversationContext.getLaunch() != null) {
            images.add(conversationContext.getLaunch().leftUser.userHead);
        } else if (isRight() && conversationContext.getLaunch() != null) {
            images.add(conversationContext.getLaunch().rightUser.userHead);
        }
        PhotosBrowserActivity.start(getContext(), images, 0);
    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        if (wrapper == null) return;
        helloText.setText(wrapper.getText());
        // Without launch data the avatar is not loaded and keeps whatever image it last showed.
        if (isLeft() && conversationContext.getLaunch() != null) {
            ImageUtils.loadUrlWithFallback(null, conversationContext.getLaunch().leftUser.userHead, avatarSize, avatarSize, avatarView, WindowUtils.getDefaultHeadId());
        } else if (isRight() && conversationContext.getLaunch() != null) {
            ImageUtils.loadUrlWithFallback(null, conversationContext.getLaunch().rightUser.userHead, avatarSize, avatarSize, avatarView, WindowUtils.getDefaultHeadId());
        }
        // The listener is replaced on each bind, so listeners never stack.
        avatarView.setOnClickListener((v) -> {
            openPhotoBrowser(v);
        });
    }


    @Override
    public void onStop() {

    }


    @Override
    public void onRelease() {

    }
}
