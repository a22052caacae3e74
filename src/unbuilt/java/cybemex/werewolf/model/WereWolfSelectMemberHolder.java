/*
 * Binds one selectable player cell in a dialog: the constructor looks up all child views once, and
 * the setters then update them individually. The holder keeps its own copy of the cell's position,
 * the last protected position and the viewer's position, each starting at -1, and the visibility
 * decisions in setLastProtectPosition and updatePositionView compare these. Because of that,
 * setPosition must run before those two calls, or they compare against a stale or unset position.
 */
package cybemex.werewolf.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.werewolf.R;

import de.hdodenhof.circleimageview.CircleImageView;

import bean.BaseBean2;

import cybemex.project.WindowUtils;
import cybemex.werewolf.view.RoleTagUtils;

public class WereWolfSelectMemberHolder implements BaseBean2 {
    private TextView mPosition;

    private CircleImageView mImageView;

    private TextView mName;

    private View mSelectView;

    private View mLastSelectView;

    private TextView mRoleTag;

    private ImageView mMidBadge;

    private ImageView mRightBadge;

    private int position = -1;

    private int lastProtectPosition = -1;

    private int myselfPosition = -1;

    private Context mContext;

    public WereWolfSelectMemberHolder(View view) {
        mContext = view.getContext();
        mPosition = view.findViewById(R.id.id_werewolf_dialog_member_position);
        mImageView = view.findViewById(R.id.id_werewolf_dialog_member_head);
        mName = view.findViewById(R.id.id_werewolf_dialog_member_name);
        mSelectView = view.findViewById(R.id.id_werewolf_dialog_member_selected);
        mLastSelectView = view.findViewById(R.id.id_werewolf_dialog_member_last_select);

        mRoleTag = view.findViewById(R.id.id_werewolf_member_role);
        mMidBadge = view.findViewById(R.id.id_werewolf_member_badge_mid);
        mRightBadge = view.findViewById(R.id.id_werewolf_member_badge_right);
    }

    /**
     * The sheriff badge always takes the right slot; the lover badge moves to the middle slot only
     * when both apply, e.g. sheriff and lover gives right sheriff plus middle lovers, while lover
     * alone gives right lovers with the middle hidden.
     */
    public void setBadge(boolean isSheriff, boolean isLover) {
        if (isSheriff) {
            mRightBadge.setVisibility(View.VISIBLE);
            mRightBadge.setImageResource(R.mipmap.ico_werewolf_game_member_sheriff);
            if (isLover) {
                mMidBadge.setVisibility(View.VISIBLE);
                mMidBadge.setImageResource(R.mipmap.ico_werewolf_game_member_lovers);
            } else {
                mMidBadge.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isLover) {
                mRightBadge.setVisibility(View.VISIBLE);
                mRightBadge.setImageResource(R.mipmap.ico_werewolf_game_member_lovers);
            } else {
                mRightBadge.setVisibility(View.INVISIBLE);
            }
            mMidBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setHead(String image) {
        ImageLoader.loadImage(mContext, image, mImageView, WindowUtils.getPlaceholder());
    }

    public void setLastProtectPosition(int p) {
        this.lastProtectPosition = p;
        // Shows the marker only for a real match; with p at -1 and position still at -1 the -1
        // check keeps the marker hidden.
        if (lastProtectPosition == position && lastProtectPosition != -1) {
            mLastSelectView.setVisibility(View.VISIBLE);
        } else {
            mLastSelectView.setVisibility(View.GONE);
        }
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setPosition(int position) {
        this.position = position;
        mPosition.setText(String.valueOf(position));
    }

    public void setRole(String role) {
        // TextUtils.isEmpty treats null and empty alike, so both remove the tag from layout with
        // GONE rather than leaving a blank gap.
        if (!TextUtils.isEmpty(role)) {
            mRoleTag.setVisibility(View.VISIBLE);
            RoleTagUtils.showRoleTag(mRoleTag, false, role);
        } else {
            mRoleTag.setVisibility(View.GONE);
        }
    }

    public void setSelect(boolean select) {
        if (select) {
            mSelectView.setVisibility(View.VISIBLE);
        } else {
            mSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value; the border colour changes once updatePositionView is called.
     */
    public void setSelfPosition(int position) {
        this.myselfPosition = position;
    }

    /**
     * Fills position, head and name only; role, badges, selection and the protect marker need
     * their own setter calls.
     */
    public void showAsSelectMember(WereWolfSelectMember member) {
        setPosition(member.memberPosition);
        setHead(member.memberImage);
        setName(member.memberName);
    }

    public void updatePositionView() {
        // If neither position has been set both are -1, so the green self border is used.
        if (myselfPosition == position) {
            mImageView.setBorderColor(mContext.getResources().getColor(R.color.color_07BC00));
        } else {
            mImageView.setBorderColor(mContext.getResources().getColor(R.color.color_F9C046));
        }
    }
}
