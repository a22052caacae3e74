/*
 * Shows a lottery message row: an icon with text, plus the sending member's seat number, framed
 * avatar, VIP badge and optional family icon. initViews inflates the layout and caches its child
 * views, and onBindData then fills them from the message. The avatar frame is cleared when the row
 * is recycled or detached, and it is reapplied from the bound message's member when the row is
 * attached again.
 */
package werewolf.msg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.UserVipInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import app.config2.WindowUtils;
import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;
import werewolf.model.WereWolfObserverMember;

public class LotteryMsgHolder extends WereWolfMsgViewHolder {

    public ImageView iconView;

    public TextView messageText;
    public HeadDecorView headView;
    public TextView positionText;

    public TextView vipText;
    public View familyIconContainer;
    public CircleImageView familyIcon;

    public LotteryMsgHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
    }

    @Override
    public void onBindData(WereWolfGameMessage element) {
        super.onBindData(element);
        // The message image is loaded cropped to 100x100, with the default head resource as the
        // fallback.
        setMessageContent(element.getMessage(), element.getMessage_image());
        setMemberInfo(element.getMember(), element.getGroupImage());
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        headView.clearHeadDecorate();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        refreshAvatarBox();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        headView.clearHeadDecorate();
    }

    @Override
    public void initViews(ViewGroup parent) {
        // Inflated with attachToRoot false and then added explicitly, with full width and
        // wrap-content height.
        View rootElement = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_werewolf_item_msg_lottery, parent, false);
        positionText = rootElement.findViewById(R.id.lottery_msg_position);
        iconView = rootElement.findViewById(R.id.lottery_icon);
        messageText = rootElement.findViewById(R.id.lottery_message);
        headView = rootElement.findViewById(R.id.lottery_member_head);
        vipText = rootElement.findViewById(R.id.lottery_vip);
        familyIconContainer = rootElement.findViewById(R.id.family_icon_container);
        familyIcon = rootElement.findViewById(R.id.family_icon);
        parent.addView(rootElement, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setMessageContent(String content, String icon) {
        messageText.setText(content);
        ImageUtils.loadUrlCroppedWithFallback(messageText.getContext(), icon, iconView, 100, 100, WindowUtils.getDefaultHeadId());
    }

    public final void setMemberInfo(WereWolfObserverMember member, String image) {
        // A null member returns early and leaves the seat, avatar, VIP and family views as they
        // were.
        if (member == null) return;
        // The seat number is shown exactly as stored, with no offset added.
        positionText.setText(String.valueOf(member.memberPosition));
        headView.setHeadDecorate(member.avatar_box);
        headView.setUserHeadImageUrl(member.memberHead);
        UserVipInfo vipInfo = member.vipInfo;
        // The badge shows only when VIP info exists, is active and has a level above zero: level 3
        // shows "VIP 3", and level 0 hides the badge.
        if (vipInfo != null && vipInfo.active && vipInfo.lvl > 0) {
            vipText.setVisibility(View.VISIBLE);
            vipText.setText("VIP " + member.vipInfo.lvl);
        } else {
            vipText.setVisibility(View.GONE);
        }
        // A null or empty image hides the family badge; otherwise the image is loaded, with the
        // default family icon as the fallback.
        if (!TextUtils.isEmpty(image)) {
            familyIconContainer.setVisibility(View.VISIBLE);
            ImageUtils.loadUrlOrResource(familyIconContainer.getContext(),
                    image, familyIcon, R.mipmap.ico_family_default);
        } else {
            familyIconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads avatar_box again from the bound message, so the frame matches the current member data
     * on attach. A null box clears the frame asynchronously.
     */
    public final void refreshAvatarBox() {
        WereWolfGameMessage msg = getMessage();
        if (msg == null) return;
        WereWolfObserverMember aMember = msg.getMember();
        if (aMember == null) return;
        UserInfoResult.AvatarBox newBox = aMember.avatar_box;
        if (newBox != null) {
            headView.setHeadDecorate(newBox);
        } else {
            headView.clearHeadDecorateAsync();
        }
    }
}
