/*
 * Shows a fixed unknown-message placeholder in place of content it cannot render. It reuses the
 * text bubble's inflation but none of its styling or decoration.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.R;

import cybemex.project.chat.bean.ConversationMessage;

public class ConversationUnSupportViewHolder extends ConversationTextViewHolder {

    public ConversationUnSupportViewHolder(ViewGroup viewGroup, Context context, int viewHolderLayoutType) {
        super(viewGroup, context, viewHolderLayoutType);
    }

    @Override
    protected void bindContent(ConversationMessage data) {
        // Replaces bindContent entirely, so no background, padding, decoration or long-press from
        // the parent is applied.
        contentText.setTextColor(Color.parseColor("#124562"));
        contentText.setText(R.string.avoscloud_unkown_message);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }
}
