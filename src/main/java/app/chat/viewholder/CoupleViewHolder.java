/*
 * Shows a couple notice as a fixed-size card in the side frame, naming whichever launch user sent
 * the message, and lets a tap dismiss the couple relationship. inflateContent builds the card
 * during the base constructor, and bindContent sets its text and click handler. The click handler
 * checks the global user state before calling the couple service. This holder has no playback, so
 * onPlay, onStop and onRelease do nothing.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.ToastUtils;
import utils.CoupleServiceHelper;

public class CoupleViewHolder extends ConversationViewHolder {

    /**
     * These fields have no initializers, so the views set by inflateContent during the base
     * constructor are kept.
     */
    public View container;
    public View coupleView;
    public TextView coupleText;

    public CoupleViewHolder(ViewGroup parent, Context context, int viewType) {
        super(parent, context, viewType);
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
    public void bindContent(ConversationMsgWrapper message) {
        container.setOnClickListener(this::onCoupleClick);
        try {
            ConversationLaunch launch = ConversationContext.fromContext(coupleView.getContext()).getLaunch();
            // If both users match, the right user's name wins because it is set second. If neither
            // matches, this bind leaves the text unchanged.
            if (TextUtils.equals(launch.leftUser.userId, message.getMsg().from_id)) {
                coupleText.setText(coupleView.getContext().getString(R.string.conversation_couple_message_text, launch.leftUser.userName));
            }
            if (TextUtils.equals(launch.rightUser.userId, message.getMsg().from_id)) {
                coupleText.setText(coupleView.getContext().getString(R.string.conversation_couple_message_text, launch.rightUser.userName));
            }
        } catch (Exception e) {
            // A missing context or launch ends up here, and the text is left as it was.
            e.printStackTrace();
        }
    }

    private void onCoupleClick(View view) {
        try {
            ConversationLaunch launch = ConversationContext.fromContext(coupleView.getContext()).getLaunch();
            // Acts only when the signed-in user is one of the two launch users; a tap from anyone
            // else does nothing.
            if (TextUtils.equals(launch.leftUser.userId, GlobalUserState.getGlobalState().getUserId())
                    || TextUtils.equals(launch.rightUser.userId, GlobalUserState.getGlobalState().getUserId())
                    ) {
                // With a couple, dismissal goes to the service helper. Without one, a toast shows
                // the couple_relieved string.
                if (GlobalUserState.getGlobalState().isHasCouple()) {
                    CoupleServiceHelper.dismissCouple(container.getContext());
                } else {
                    ToastUtils.enqueueResId(R.string.couple_relieved);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateContent(ViewGroup parent) {
        // Inflated without a parent, so the layout root's own size is replaced by the fixed 230 x
        // 64 dp params below.
        coupleView = View.inflate(parent.getContext(), R.layout.layout_conversation_msg_couple_viewholder, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dpToPx(230), DensityUtils.dpToPx(64));
        parent.addView(coupleView, params);
        container = coupleView.findViewById(R.id.container);
        coupleText = coupleView.findViewById(R.id.text);
    }
}
