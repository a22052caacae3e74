/*
 * Renders a gift message card, using a separate left or right layout chosen at inflation.
 * bindContent first clears the click handler and the web-view hint, then branches on the effect
 * type. Normal and constellation gifts show a description and a signed popularity score. Other
 * types show the gift name, an action-type label and, on the left side, an optional hint that
 * opens a VIP or dress-up web page. Binding ends with the receiver line and the "xN" count badge.
 * The gift text may take the form "name@receiver", which both bindContent and bindSenderName take
 * apart.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;

import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.event.ActionKeyTypeBean;
import cybemex.project.chat.event.GiftRegistry;
import cybemex.project.chat.utils.TextStyleHelper;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.floatwindow.util.DensityUtil;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.web.WebViewActivity;

public class ConversationGiftViewHolder extends BaseConversationViewHolder {

    private View rootView;
    private ImageView giftIcon;
    private TextView giftDescText;
    private TextView popularText;
    private ImageView fireIcon;
    private TextView petText;
    private TextView giftNameText;
    private TextView sizeText;
    private TextView sizeShadowText;
    private TextView leftToWebviewText;

    public ConversationGiftViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        // The side chooses the layout once. leftToWebviewText is null-checked wherever it is used,
        // so a layout may omit it.
        if (isLeftType()) {
            rootView = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_conversation_msg_gift_viewholder_left, layoutContainer, false);
        } else {
            rootView = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_conversation_msg_gift_viewholder_right, layoutContainer, false);
        }
        // Card width is 220dp converted to pixels; height wraps the content.
        layoutContainer.addView(rootView, new ViewGroup.LayoutParams(DensityUtil.dip2px(layoutContainer.getContext(), 220), ViewGroup.LayoutParams.WRAP_CONTENT));
        giftIcon = rootView.findViewById(R.id.viewholder_gift_icon);
        giftDescText = rootView.findViewById(R.id.viewholder_gift_text);
        popularText = rootView.findViewById(R.id.viewholder_gift_popular);
        fireIcon = rootView.findViewById(R.id.viewholder_gift_fire);
        petText = rootView.findViewById(R.id.viewholder_pet_text);
        giftNameText = rootView.findViewById(R.id.viewholder_gift_name);
        sizeText = rootView.findViewById(R.id.viewholder_gift_size);
        sizeShadowText = rootView.findViewById(R.id.viewholder_gift_size_shadow);
        leftToWebviewText = rootView.findViewById(R.id.ltv_gift_left_to_webview);
    }

    @Override
    public void registerListener() {

    }

    private void hideCounters() {
        popularText.setVisibility(View.GONE);
        fireIcon.setVisibility(View.GONE);
    }

    private void onVipClick(View v){
        // The VIP page URL carries the current user's access token as a query parameter.
        WebViewActivity.start(getContext(), URLManager.GetDefaultURL() + "/my_vip?access_token=" + com.nornedex.GlobalUserState.getGlobalState().getToken());
    }

    private void onDressClick(ActionKeyTypeBean bean, View v){
        // A null bean or a tab value of 99 leaves the tap without effect. Otherwise the tab number
        // is appended to the dress page URL.
        if (bean != null && bean.tab != 99) {
            WebViewActivity.startNoTitleBar(getContext(), URLManager.GetDefaultURL() + "/hl/app/dress?hideBack=true&show_close=1&access_token=" + com.nornedex.GlobalUserState.getGlobalState().getToken() + "&tab=" + bean.tab);
        }
    }

    private void bindSenderName(ConversationMessage data){
        // The pet_to_peer scene uses a fixed pet string and ignores any receiver.
        if (TextUtils.equals(data.getGiftScene(), "pet_to_peer")) {
            petText.setText(R.string.msg_pet_to_gift);
        } else {
            String sendToName = data.getGiftText();
            // Example: for "Rose@Ann", split("@") gives ["Rose","Ann"]. Splitting the whole text
            // on "Rose" then gives ["", "@Ann"], so the receiver shown is "@Ann", keeping its at
            // sign.
            if (sendToName.contains("@")) {
                // The text after the gift name is the receiver's name
                String[] splits = sendToName.split("@");
                String[] nameSplits;
                if (splits.length > 0) {
                    // Pattern.quote makes the gift name match literally, so names containing regex
                    // characters such as "." or "+" still split as written.
                    nameSplits = sendToName.split(java.util.regex.Pattern.quote(splits[0]));
                    if (nameSplits.length > 1){
                        sendToName = nameSplits[1];
                    }
                }
                // When nothing can be split out, the original text is kept as the name. The fixed
                // fallback label is used only when the result is empty.
                if (!TextUtils.isEmpty(sendToName)) {
                    petText.setText(MessageUtils.getString(R.string.msg_to_gift, sendToName));
                } else {
                    petText.setText(MessageUtils.getString(R.string.msg_to_gift, "你"));
                }
            } else {
                // Text without '@' falls back to the receiver name field, with '@' prefixed so it
                // matches the parsed form.
                if (!TextUtils.isEmpty(data.getReceiverName())) {
                    petText.setText(MessageUtils.getString(R.string.msg_to_gift, "@" + data.getReceiverName()));
                } else {
                    petText.setText(MessageUtils.getString(R.string.msg_to_gift, "你"));
                }
            }
        }
    }

    @Override
    protected void bindContent(ConversationMessage data) {

        // Reset comes first so a recycled view never keeps the previous message's click handler or
        // hint, even when the early return below is taken.
        rootView.setOnClickListener(null);
        if (leftToWebviewText != null) {
            leftToWebviewText.setVisibility(View.GONE);
        }
        String giftKey = data.getGiftType();

        // A message with no gift type keeps the icon and texts from its earlier binding; only the
        // click handler and hint were cleared.
        if (TextUtils.isEmpty(data.getGiftType())) {
            return;
        }

        String effectType = data.getActionKey();
        String giftName = data.getGiftText();
        // Keeps the part before the first '@', so "Rose@Ann" becomes "Rose". For "@Ann" the split
        // gives ["", "Ann"], the name is empty, and the type name is shown instead.
        if (giftName.contains("@")) {
            String[] splits = giftName.split("@");
            if (splits.length > 0) {
                giftName = splits[0];
            }
        }

        EffectsManager.FillGiftImageView(giftKey, data.getGiftImageUrl(), giftIcon);

        if (TextUtils.equals(effectType, GiftRegistry.NORMAL_GIFT) || TextUtils.equals(effectType, GiftRegistry.CONSTELLATION_GIFT)) {
            giftNameText.setVisibility(View.GONE);
            if (TextUtils.equals(effectType, GiftRegistry.CONSTELLATION_GIFT)) {
                if (!TextUtils.isEmpty(giftName)) {
                    giftDescText.setText(MessageUtils.getString(R.string.string_gift_record_tab_constellation) + "-" + giftName);
                } else {
                    giftDescText.setText(MessageUtils.getString(R.string.string_gift_record_tab_constellation) + "-" + EffectsManager.GetSupportTypeName(giftKey));

                }

            } else {
                if (!TextUtils.isEmpty(giftName)) {
                    giftDescText.setText(giftName);
                } else {
                    giftDescText.setText(EffectsManager.GetSupportTypeName(giftKey));
                }
            }

            // Popularity is shown only for gifts the effects manager supports. Any exception while
            // reading the score hides both counter views.
            if (EffectsManager.SupportThisGift(giftKey)) {
                try {
                    int popularScore = EffectsManager.GetGiftPopular(giftKey);
                    popularText.setVisibility(View.VISIBLE);
                    fireIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getCountText())) {
                        // With a count text, the score scales by the count; for example, 5 per
                        // gift times 3 gives "+15". A negative score is shown as "-" followed by
                        // its absolute value, and zero hides the counters.
                        popularScore = popularScore * data.getCount();
                    }
                    String popular = null;
                    if (popularScore == 0) {
                        hideCounters();
                    } else if (popularScore > 0) {
                        popular = "+" + Math.abs(popularScore) + "";
                    } else {
                        popular = "-" + Math.abs(popularScore) + "";
                    }
                    popularText.setText(popularText.getContext().getString(R.string.gift_popular_text, popular));
                } catch (Exception e) {
                    e.printStackTrace();
                    hideCounters();
                }
            } else {
                hideCounters();
            }
        } else {
            giftNameText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(giftName)) {
                giftNameText.setText(giftName);
            } else {
                giftNameText.setText(EffectsManager.GetSupportTypeName(giftKey));
            }

            if (!TextUtils.isEmpty(data.getCountText())) {
                // With a count, the displayed name becomes the type name plus "xN", replacing any
                // name parsed from the gift text.
                giftNameText.setText(EffectsManager.GetSupportTypeName(giftKey) + "x" + data.getCount());
            }
            hideCounters();
            ActionKeyTypeBean actionKeyTypeBean = GiftRegistry.getInstance().findByKey(effectType);
            if (actionKeyTypeBean != null) {
                giftDescText.setText(actionKeyTypeBean.name);
            } else {
                giftDescText.setText("");
            }
            if (isLeftType() && leftToWebviewText != null) {
                // For cType 2, the hint appears only when the current user is the receiver; other
                // cTypes skip that check. In either case the hint also needs an action type whose
                // tab is not 99, or a VIP gift key.
                if (data.getMsg().cType == 2) {
                    if (TextUtils.equals(data.getReceiverId(), GlobalUserState.getGlobalState().getUserId())) {
                        if ((actionKeyTypeBean != null && actionKeyTypeBean.tab != 99) || giftKey.contains("vipgold") || giftKey.contains("vipplatinum") || giftKey.contains("vipblack")) {
                            leftToWebviewText.setVisibility(View.VISIBLE);
                        } else {
                            leftToWebviewText.setVisibility(View.GONE);
                        }
                    } else {
                        leftToWebviewText.setVisibility(View.GONE);
                    }
                } else {
                    if ((actionKeyTypeBean != null && actionKeyTypeBean.tab != 99) || giftKey.contains("vipgold") || giftKey.contains("vipplatinum") || giftKey.contains("vipblack")) {
                        leftToWebviewText.setVisibility(View.VISIBLE);
                    } else {
                        leftToWebviewText.setVisibility(View.GONE);
                    }
                }

                // The visibility just set picks the handler. VIP keys open the VIP page, and any
                // other key opens the dress page on the action type's tab.
                if (leftToWebviewText.getVisibility() == View.VISIBLE) {
                    if (giftKey.contains("vipgold") || giftKey.contains("vipplatinum") || giftKey.contains("vipblack")) {
                        leftToWebviewText.setText(MessageUtils.getString(R.string.str_message_towebview_left_use));
                        rootView.setOnClickListener(this::onVipClick);
                    } else {
                        leftToWebviewText.setText(MessageUtils.getString(R.string.str_message_towebview_left_dress));
                        rootView.setOnClickListener(v -> onDressClick(actionKeyTypeBean, v));
                    }
                }
            }
        }

        bindSenderName(data);
        // The count and its shadow both show the same "xN"; only the front text gets the
        // white-to-yellow gradient.
        if (!TextUtils.isEmpty(data.getCountText())) {
            sizeShadowText.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.VISIBLE);
            sizeShadowText.setText("x" + data.getCount());
            sizeText.setText("x" + data.getCount());
            TextStyleHelper.INSTANCE.applyGradient(sizeText, Color.WHITE, Color.parseColor("#FFF287"), 0.6f, 0.8f);
        } else {
            sizeText.setVisibility(View.GONE);
            sizeShadowText.setVisibility(View.GONE);
        }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
