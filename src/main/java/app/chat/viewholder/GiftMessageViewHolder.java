/*
 * Displays a gift message. It inflates a left or right layout by the row's side, then fills the
 * icon and name through EffectsManager from the gift type. For supported types it also shows a
 * signed popularity value and, when a rebate is present, a rebate label built from the parsed
 * rebate JSON.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomGiftRebate;

import json.GsonParser;

public class GiftMessageViewHolder extends ConversationViewHolder {

    public View rootView;
    public ImageView iconView;
    public TextView nameView;
    public TextView popularView;
    public TextView rebateView;

    public GiftMessageViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }

    @Override
    public void inflateContent(@NonNull ViewGroup parent) {
        // The side decides which of the two layouts is inflated; both must provide the four ids
        // looked up below.
        if (isLeft()) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_gift_viewholder_left, parent, false);
        } else {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_gift_viewholder_right, parent, false);
        }
        parent.addView(rootView);
        iconView = rootView.findViewById(R.id.viewholder_gift_icon);
        nameView = rootView.findViewById(R.id.viewholder_gift_text);
        popularView = rootView.findViewById(R.id.viewholder_gift_popular);
        rebateView = rootView.findViewById(R.id.viewholder_gift_rebate);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        String type = wrapper.getGiftType();
        // When the gift type is empty the views are cleared and nothing else is bound.
        if (TextUtils.isEmpty(wrapper.getGiftType())) {
            // Each branch sets both visibilities explicitly because a recycled holder may still
            // show values from a previous gift.
            iconView.setImageDrawable(null);
            nameView.setText("");
            rebateView.setVisibility(View.GONE);
            popularView.setVisibility(View.GONE);
            return;
        }
        EffectsManager.FillGiftImageView(type, wrapper.getGiftImage(), iconView);
        nameView.setText(EffectsManager.GetSupportTypeName(type, wrapper.getGiftName()));
        boolean supportTypes = EffectsManager.SupportThisGift(type);
        // Popularity and rebate are shown only for gift types EffectsManager supports; for other
        // types both are hidden.
        if (supportTypes) {
            try {
                String rebateData = wrapper.getGiftRebateData();
                String rebate = wrapper.getGiftRebate();
                // The rebate data is parsed as JSON into RoomGiftRebate; a null result or an empty
                // name falls back to the localized rebate string.
                RoomGiftRebate roomGiftRebate = GsonParser.fromJson2(rebateData, RoomGiftRebate.class);
                if (!TextUtils.isEmpty(rebate)) {
                    if (roomGiftRebate != null && !TextUtils.isEmpty(roomGiftRebate.name)) {
                        // For example, a rebate name of Bonus and a rebate of 5 give Bonus+5.
                        rebateView.setText(roomGiftRebate.name + "+" + rebate);
                    } else {
                        rebateView.setText(rebateView.getContext().getString(R.string.gift_rebate_text, rebate));
                    }
                    rebateView.setVisibility(View.VISIBLE);
                } else {
                    rebateView.setVisibility(View.GONE);
                }
                // The popularity value is looked up by gift type alone.
                int popular = EffectsManager.GetGiftPopular(type);
                // The sign is always written out: 7 becomes +7, 0 becomes +0 and -3 becomes -3.
                String value = popular >= 0 ? "+" + Math.abs(popular) : "-" + Math.abs(popular);
                popularView.setText(value);
                popularView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            popularView.setVisibility(View.GONE);
            rebateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }


}
