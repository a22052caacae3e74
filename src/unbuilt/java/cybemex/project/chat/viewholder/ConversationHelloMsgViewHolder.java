/*
 * Shows a greeting message with selectable text and the avatar of the participant on this holder's
 * side. The avatar comes from the conversation launch data, not from the message. Tapping the
 * avatar opens a picture browser on a one-image list, positioned at index 0.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import java.util.ArrayList;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.common.activity.PictureBrowseActivity;
import cybemex.project.common.utils.IntentDataHelper;

public class ConversationHelloMsgViewHolder extends BaseConversationViewHolder {

    private int avatarSize;

    private final int smallPadding = ScreenUtils.dp2px(10);
    private final int largePadding = ScreenUtils.dp2px(14);

    protected TextView helloText;
    protected ImageView avatarImage;
    protected View rootView;
    private ConversationContext conversationContext;

    public ConversationHelloMsgViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);

    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        // The conversation context is resolved once here and reused by every bind and avatar
        // click.
        conversationContext = ConversationContext.fromContext(context);
        rootView = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_conversation_msg_hello_viewholder, layoutContainer, false);
        layoutContainer.addView(rootView);
        helloText = (TextView) rootView.findViewById(R.id.viewholder_hello_text);
        avatarImage = (ImageView) rootView.findViewById(R.id.viewholder_hello_image);
        // Selectable text lets the user copy the greeting, and the clickable flag keeps touches on
        // the text view.
        helloText.setClickable(true);
        helloText.setTextIsSelectable(true);
        // The avatar is decoded at 160dp in pixels, and the same value is used for width and
        // height.
        avatarSize = ScreenUtils.dp2px(160);
    }

    @Override
    public void registerListener() {

    }

    private void onAvatarClick(View v){
        Intent intent = new Intent(context, PictureBrowseActivity.class);
        ArrayList<String> list = new ArrayList<>();
        // A holder that is neither left nor right passes an empty list to the browser, while still
        // setting position 0.
        if (isLeftType()){
            list.add(conversationContext.getLaunch().leftUser.userHead);
        }else if (isRightType()){
            list.add(conversationContext.getLaunch().rightUser.userHead);
        }
        IntentDataHelper.setImageList(intent,list);
        IntentDataHelper.setImageCurPosition(intent,0);
        context.startActivity(intent);
    }

    @Override
    protected void bindContent(ConversationMessage data) {
        if (data == null) {
            return;
        }
        helloText.setText(data.getContent());

        if (isLeftType()) {
            // The avatar comes from the launch user for this side, so every hello message on that
            // side shows the same avatar whatever its content.
            ImageLoader.loadResizedImage(null, conversationContext.getLaunch().leftUser.userHead, avatarSize, avatarSize, avatarImage, WindowUtils.getAvatarOptions());
        } else if (isRightType()) {
            ImageLoader.loadResizedImage(null, conversationContext.getLaunch().rightUser.userHead, avatarSize, avatarSize, avatarImage, WindowUtils.getAvatarOptions());
        }

        avatarImage.setOnClickListener(this::onAvatarClick);

    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
