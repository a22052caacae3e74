/*
 * Renders birthday chat messages of two kinds, blessing cards and discount coupons, and picks the
 * kind from the message type string. bindContent stores the bound message, chooses an image source
 * for the card or coupon, and sets a click handler that captures that message. Tapping a blessing
 * card opens the card screen; on the receiving side it also reports the opened status over the
 * socket engine. Tapping a coupon sends a shop page route with the discount id appended. Coupon
 * images download in the background and are applied on the UI thread only while the holder still
 * shows the same message.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.R;
import com.garteria.HandlerUtils;
import com.garteria.ImageLoader;
import com.garteria.picture.PictureLoader;

import java.io.File;

import imagedecoder.BlessImageDecoder;
import com.cybemex.lib_common.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationMessage;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import cybemex.project.chat.bless.BlessCardActivity;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import cybemex.project.common.effect.blesscard.BlessCardItem;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.utils.AppGotoManager;

public class ConversationBirthdayMsgViewHolder extends BaseConversationViewHolder {

    /**
     * Base route for the birthday shop; onDiscountClick appends the discount id right after the
     * trailing discount_id parameter.
     */
    private final String birthdayUrl = "https://shop.example/?action=openRNPage&type=1&from=native&pageName=BirthdayShop&discount_id=";

    protected View container;
    protected ImageView birthdayImage;
    private ConversationContext conversationContext;
    /**
     * Set to the message most recently passed to bindContent. onImageDownloaded compares against
     * it by identity, so a late download cannot overwrite a holder that has since been rebound.
     */
    private ConversationMessage boundData;
    /**
     * Path fragment that marks the bundled default coupon image. URLs containing it show the local
     * drawable instead of downloading.
     */
    private final String defaultImagePath = "birthday/birthday_discount.png";
    private final String birthdayBlessType = "birthday_bless";
    private final String birthdayDiscountType = "birthday_discount";
    private final String statusSent = "sended";
    /**
     * The message status is compared against this value, and it is written into the message params
     * when a received card is opened.
     */
    private final String statusOpened = "opened";

    public ConversationBirthdayMsgViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        conversationContext = ConversationContext.fromContext(context);
        container = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_conversation_msg_birthday_viewholder, layoutContainer, false);
        layoutContainer.addView(container);
        birthdayImage = container.findViewById(R.id.viewholder_hello_image);
    }

    @Override
    public void registerListener() {

    }

    private void onBlessCardClick(ConversationMessage data, View v) {
        // The card data sits three levels deep in the message. If any level is missing, the click
        // ends at once, with no screen and no status change.
        if (data.getMsg() == null || data.getMsg().cov_data == null || data.getMsg().cov_data.data == null) return;
        BlessCardActivity.Companion.start(container.getContext(), data.getMsg().cov_data.data);
        // Only the receiving (left) side reports the status. A message already marked opened is
        // skipped, so repeated taps send nothing more.
        if (isLeftType()) {
            // Tell the sender that the card has been opened
            if (!TextUtils.equals(data.getStatus(), statusOpened)) {
                ConversationMsg.Data.Params params = data.getParams();
                // The params object is changed in place and then sent together with the sender id
                // and message id. After that, the updated message is passed to setParams.
                params.status = statusOpened;
                GlobalSocketEngine.INSTANCE.getChangeMsg(data.getMsg().from_id, data.getMsg()._id, params);
                GlobalSocketEngine.INSTANCE.setParams(data);
            }
        }
    }

    /**
     * Uses the downloaded file when there is one. A null file falls back to loading the message
     * URL directly.
     */
    private void bindDiscountImage(File imageFile, ConversationMessage data) {
        if (imageFile != null) {
            PictureLoader.loadFile(context, imageFile, birthdayImage);
        } else {
            PictureLoader.loadUrl(context, data.getImageUrl(), birthdayImage);
        }
    }

    private void onImageDownloaded(ConversationMessage data, File file) {
        HandlerUtils.runOnUiThread(() -> {
            // If the holder was rebound to another message during the download, this identity
            // check drops the stale result.
            if (boundData == data) {
                bindDiscountImage(file, data);
            }
        });
    }

    private void onDiscountClick(ConversationMessage data, View v) {
        String uri = birthdayUrl + data.getDiscountId();
        AppGotoManager.Companion.sendAppGotoToReact(uri);
    }

    @Override
    protected void bindContent(ConversationMessage data) {
            boundData = data;
            if (TextUtils.equals(data.getType(), birthdayBlessType)) {
                BlessCardItem cardItem = EffectsMainFestManager.FindBlessCardManiFestItem(data.getBlessCardId());
                // The sender (right) always sees the opened artwork. The receiver sees it only
                // once the status is opened, and the closed greeting card drawable before that.
                if (isRightType()) {
                    if (cardItem != null) {
                        // Card artwork from the effects manifest is decoded locally. When the card
                        // id has no manifest entry, the message image URL is loaded instead.
                        Bitmap bit = BlessImageDecoder.INSTANCE.decode(cardItem.opened);
                        birthdayImage.setImageBitmap(bit);
                    } else {
                        ImageLoader.loadImage(data.getImageUrl(), birthdayImage);
                    }
                } else {
                    if (TextUtils.equals(data.getStatus(), statusOpened)) {
                        if (cardItem != null) {
                            Bitmap bit = BlessImageDecoder.INSTANCE.decode(cardItem.opened);
                            birthdayImage.setImageBitmap(bit);
                        } else {
                            ImageLoader.loadImage(data.getImageUrl(), birthdayImage);
                        }
                    } else {
                        birthdayImage.setImageResource(R.drawable.birthday_discount_greeting_card);
                    }
                }
                container.setOnClickListener(v -> onBlessCardClick(data, v));

            } else if (TextUtils.equals(data.getType(), birthdayDiscountType)) {
                // An empty URL, or one naming the default coupon image, uses the bundled drawable
                // and skips the network request.
                if (TextUtils.isEmpty(data.getImageUrl()) || data.getImageUrl().contains(defaultImagePath)) {
                    birthdayImage.setImageResource(R.drawable.birthday_discount);
                } else {
                    // Clears the previous message's image, so a recycled view stays blank until
                    // the download lands.
                    birthdayImage.setImageDrawable(null);
                    ImageLoader.downloadImage(context, data.getImageUrl(), file -> onImageDownloaded(data, file));
                }
                container.setOnClickListener(v -> onDiscountClick(data, v));
            }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
