/*
 * Shows a GIF expression message through EmotionGifImageView and offers the long-press message
 * menu only for messages whose cType is 1. The GIF view is released when the holder is recycled.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.R;

import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.emotion.EmotionGifImageView;

public class ConversationExpressionMsgViewHolder extends BaseConversationViewHolder {

    protected EmotionGifImageView gifImage;
    protected View rootView;

    public ConversationExpressionMsgViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        rootView = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_fm_item_msg_gif, layoutContainer, false);
        layoutContainer.addView(rootView);
        gifImage = rootView.findViewById(R.id.emotion_gif);
    }

    @Override
    public void registerListener() {

    }

    private boolean onLongClick(View v) {
        showMessageMenu(v, false);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    @Override
    protected void bindContent(ConversationMessage data) {

        gifImage.setExpression(data.getExpressionUrl(), data.getExpressionName());
        // The listener is cleared for other cTypes, so a recycled view does not keep the menu from
        // an earlier message.
        if (data.getMsg().cType == 1) {
            gifImage.setOnLongClickListener(this::onLongClick);
        } else {
            gifImage.setOnLongClickListener(null);
        }

    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {
        // gifImage is null if inflateContent never ran, so release is called only on an existing
        // view.
        if (gifImage != null) {
            gifImage.release();
        }
    }
}
