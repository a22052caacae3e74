/*
 * Shows a rich card message with an optional title, body text and cover image, hiding each part
 * whose data is empty. When the message has a link, tapping the card routes it. Links containing
 * "type=" go to the in-app navigation bridge, subject to room state. Any other link opens in a web
 * view, with or without a title bar.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import cybemex.project.AppState;
import com.cybemex.lib_common.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.web.WebViewActivity;
import room.RoomContextHolder;
import room.RoomInfo;

public class ConversationGraphlcsMsgViewHolder extends BaseConversationViewHolder {

    private int imageHeight;

    private final int smallPadding = ScreenUtils.dp2px(10);
    private final int largePadding = ScreenUtils.dp2px(14);

    protected TextView contentText;
    protected ImageView coverImage;
    protected TextView titleText;
    protected CardView cardView;

    protected View contentView;

    private ConversationContext conversationContext;

    public ConversationGraphlcsMsgViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        conversationContext = ConversationContext.fromContext(context);
        contentView = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_conversation_msg_graphlcs_viewholder, layoutContainer, false);
        layoutContainer.addView(contentView);
        contentText = (TextView) contentView.findViewById(R.id.viewholder_hello_text);
        coverImage = (ImageView) contentView.findViewById(R.id.viewholder_hello_image);
        titleText = (TextView) contentView.findViewById(R.id.viewholder_title_text);
        cardView = contentView.findViewById(R.id.cardView_hello_image);
        imageHeight = ScreenUtils.dp2px(160);
    }

    @Override
    public void registerListener() {

    }

    private void onLinkClick(ConversationMessage data, View v) {
        String link = data.getLink();
        // The presence of "type=" separates in-app routes from plain web pages.
        if (link.contains("type=")) {
            RoomInfo roomInfo = RoomContextHolder.RoomManager.getCurrentRoom();
            boolean isInRoom = false;
            if (roomInfo != null) {
                isInRoom = roomInfo.isInRoom();
            }
            // Without an active room, the route is always sent. With an active room, it is sent
            // only when there is no current room info or the user is inside the room; otherwise
            // the tap does nothing.
            if (!AppState.INSTANCE.hasActiveRoom()) {
                // Whether the link contains closeNative=true is passed to the bridge as a flag.
                AppGotoManager.Companion.sendAppGotoToReact(data.getLink(), link.contains("closeNative=true"));
            } else {
                if (roomInfo == null || isInRoom) {
                    AppGotoManager.Companion.sendAppGotoToReact(data.getLink(), link.contains("closeNative=true"));
                }
            }
        } else {
            // Web links choose between the two web view modes by whether they contain
            // noTitleBar=true.
            if (link.contains("noTitleBar=true")) {
                WebViewActivity.startNoTitleBar(context, link);
            } else {
                WebViewActivity.start(context, link);
            }
        }
    }

    @Override
    protected void bindContent(ConversationMessage data) {
        // A null message leaves all views as they were.
        if (data == null) {
            return;
        }
        contentText.setText(data.getContent());
        titleText.setText(data.getTitle());
        // The load is started before the emptiness check below. An empty URL hides both the image
        // and its card wrapper.
        ImageLoader.loadImage(data.getImageUrl(), coverImage);

        if (TextUtils.isEmpty(data.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getImageUrl())) {
            coverImage.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
        }

        // The listener is cleared for messages without a link, so a recycled view cannot open the
        // previous message's link.
        if (!TextUtils.isEmpty(data.getLink())) {
            contentView.setOnClickListener(v -> onLinkClick(data, v));
        } else {
            contentView.setOnClickListener(null);
        }

    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
