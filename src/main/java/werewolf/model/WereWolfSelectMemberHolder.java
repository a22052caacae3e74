/*
 * Binds one member cell's views, found by id under the given parent, and stores the cell position,
 * the self position and the last protected position. The cell's look depends on these three
 * positions. Call setPosition before setLastProtectPosition, and call setSelfPosition before
 * setSelect(false) or updatePositionView. Each of these compares the values stored at call time,
 * and nothing refreshes the views when a position changes later.
 */
package werewolf.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config2.WindowUtils;

import werewolf.ui.RoleViewHelper;

import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_tools.view.LCircleImageView;

import app.callback2.ActionModel;

public class WereWolfSelectMemberHolder implements ActionModel {

    private final Context mContext;
    private final TextView mPosition;
    private final LCircleImageView mImageView;
    private final TextView mName;
    private final View mSelectView;
    private final View mLastSelectView;

    private final ImageView mRoleTag;
    private final ImageView mMidBadge;
    private final ImageView mRightBadge;

    private int lastProtectPosition = -1;
    private int myselfPosition = -1;
    /**
     * Both default to -1, so calling updatePositionView before either setter gives the cell the
     * self colour.
     */
    private int position = -1;

    public WereWolfSelectMemberHolder(View parent) {
        mContext = parent.getContext();
        mPosition = (TextView) parent.findViewById(R.id.id_werewolf_dialog_member_position);
        mImageView = (LCircleImageView) parent.findViewById(R.id.id_werewolf_dialog_member_head);
        mName = (TextView) parent.findViewById(R.id.id_werewolf_dialog_member_name);
        mSelectView = parent.findViewById(R.id.id_werewolf_dialog_member_selected);
        mLastSelectView = parent.findViewById(R.id.id_werewolf_dialog_member_last_select);
        mRoleTag = (ImageView) parent.findViewById(R.id.id_werewolf_member_role);
        mMidBadge = (ImageView) parent.findViewById(R.id.id_werewolf_member_badge_mid);
        mRightBadge = (ImageView) parent.findViewById(R.id.id_werewolf_member_badge_right);
    }

    /**
     * Applies only position, image and name; role, badges, selection and protect state need their
     * own calls.
     */
    public void showAsSelectMember(WereWolfSelectMember mem) {
        setPosition(mem.memberPosition);
        setHead(mem.memberImage);
        setName(mem.memberName);
    }

    public void setPosition(int position) {
        this.position = position;
        mPosition.setText(String.valueOf(position));
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setHead(String headUrl) {
        ImageUtils.loadThumbnailWithFallback(mContext, headUrl, mImageView, WindowUtils.getDefaultHeadId());
    }

    /**
     * The marker shows only when the value is not -1 and equals this cell's position. Example:
     * position 3 with last protect 3 shows it, and 3 with -1 hides it.
     */
    public void setLastProtectPosition(int lastProtectPosition) {
        this.lastProtectPosition = lastProtectPosition;
        if (lastProtectPosition == position && lastProtectPosition != -1) {
            mLastSelectView.setVisibility(View.VISIBLE);
        } else {
            mLastSelectView.setVisibility(View.GONE);
        }
    }


    public void setSelfPosition(int selfPosition) {
        this.myselfPosition = selfPosition;
    }


    /**
     * Selecting sets the selected border. Deselecting hides the marker and recomputes the border
     * through updatePositionView, which restores the self or plain colour.
     */
    public void setSelect(boolean result) {
        if (result) {
            mImageView.setBorderColor(ContextCompat.getColor(MainApplication.get(), R.color.werewolf_dialog_member_selected));
            mSelectView.setVisibility(View.VISIBLE);
        } else {
            mSelectView.setVisibility(View.GONE);
            updatePositionView();
        }
    }


    /**
     * A null or empty role hides the tag; otherwise RoleViewHelper sets its image.
     */
    public void setRole(String role) {
        if (!TextUtils.isEmpty(role)) {
            mRoleTag.setVisibility(View.VISIBLE);
            RoleViewHelper.setRoleTagImage(mRoleTag, false, role);
        } else {
            mRoleTag.setVisibility(View.GONE);
        }
    }

    /**
     * The right slot is filled first. Sheriff only: right shows sheriff, mid is hidden. Sheriff
     * and lover: right shows sheriff, mid shows lovers. Lover only: right shows lovers. Neither:
     * both are hidden. Hidden slots use INVISIBLE, so they keep their layout space.
     */
    public void setBadge(boolean isMid, boolean isRight) {
        if (isMid) {
            mRightBadge.setVisibility(View.VISIBLE);
            mRightBadge.setImageResource(R.mipmap.ico_werewolf_game_member_sheriff);
            if (isRight) {
                mMidBadge.setVisibility(View.VISIBLE);
                mMidBadge.setImageResource(R.mipmap.ico_werewolf_game_member_lovers);
            } else {
                mMidBadge.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isRight) {
                mRightBadge.setVisibility(View.VISIBLE);
                mRightBadge.setImageResource(R.mipmap.ico_werewolf_game_member_lovers);
            } else {
                mRightBadge.setVisibility(View.INVISIBLE);
            }
            mMidBadge.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Matching positions get the self colour and any other position gets the unselected colour;
     * the selection state is not checked here.
     */
    public void updatePositionView() {
        if (myselfPosition == position) {
            mImageView.setBorderColor(ContextCompat.getColor(MainApplication.get(), R.color.werewolf_dialog_member_myself));
        } else {
            mImageView.setBorderColor(ContextCompat.getColor(MainApplication.get(), R.color.werewolf_dialog_member_none_selected));
        }
    }
}
