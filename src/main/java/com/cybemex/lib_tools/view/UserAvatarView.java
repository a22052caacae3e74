/*
 * Builds a circular avatar with an optional sex badge inside a ConstraintLayout. The constructor
 * reads border and default-image attributes into final fields. initViews then creates a
 * CircleImageView that fills the layout and a hidden ImageView badge centered along the bottom
 * edge, at a quarter of the parent's size, and places both with one ConstraintSet. Images are
 * loaded through ImageLoader: setHead replaces the avatar, setUserSex shows or hides the badge,
 * and getRealUserHeadView exposes the avatar view.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import logging.Logger2;

import com.cybemex.lib_tools.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imageloader.ImageLoader;

public class UserAvatarView extends ConstraintLayout {

    public static final String TAG = "UserAvatarView";

    // 默认参数
    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int DEFAULT_HEAD_RES = 0;
    public static final int SEX_UNKNOWN = -1;
    public static final boolean DEFAULT_BORDER_OVERLAY = false;

    // View
    public CircleImageView circleHeadView;
    public ImageView sexView;

    // Basic
    public final int borderColor;
    /**
     * Fixed when the view is built, and applied to the avatar only once, in initViews.
     */
    public final int borderWidth;
    /**
     * 0 means no d_src attribute was given, since 0 is never a valid resource id; initViews then
     * loads R.drawable.default_head.
     */
    public final int headDrawableRes;
    public final boolean borderOverlay;

    // User
    public int userSex;

    public UserAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initViews, which uses the final fields they fill.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView,
                defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.UserAvatarView_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(R.styleable.UserAvatarView_border_color, Color.WHITE);
        borderOverlay = a.getBoolean(R.styleable.UserAvatarView_border_overlay, DEFAULT_BORDER_OVERLAY);
        headDrawableRes = a.getResourceId(R.styleable.UserAvatarView_d_src, DEFAULT_HEAD_RES);
        a.recycle();
        initViews();
    }

    public final void initViews() {
        // avatar
        CircleImageView circleImageView = new CircleImageView(getContext());
        // ConstraintSet refers to children by id, so each child gets a fixed id before its
        // constraints are built.
        circleImageView.setId(R.id.user_head_view);
        circleImageView.setBorderColor(borderColor);
        circleImageView.setBorderOverlay(borderOverlay);
        circleImageView.setBorderWidth(borderWidth);
        if (headDrawableRes != DEFAULT_HEAD_RES) {
            ImageLoader.loadResource(getContext(), headDrawableRes, circleImageView);
        } else {
            ImageLoader.loadResource(getContext(), R.drawable.default_head, circleImageView);
        }
        circleHeadView = circleImageView;
        addView(circleHeadView);
        // sex
        ImageView sexView = new LImageView(getContext());
        sexView.setId(R.id.user_sex_view);
        // The badge stays hidden until setUserSex picks an icon.
        sexView.setVisibility(View.GONE);
        this.sexView = sexView;
        addView(sexView);
        // set
        ConstraintSet set = new ConstraintSet();
        // head view
        set.connect(circleHeadView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(circleHeadView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(circleHeadView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(circleHeadView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // A size of 0 means match constraint, so with all four sides tied to the parent the avatar
        // fills the layout.
        set.constrainHeight(circleHeadView.getId(), 0);
        set.constrainWidth(circleHeadView.getId(), 0);
        // sex view
        set.connect(sexView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(sexView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(sexView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // Width and height are each a quarter of the parent's.
        set.constrainPercentHeight(sexView.getId(), 0.25f);
        set.constrainPercentWidth(sexView.getId(), 0.25f);
        // apply
        set.applyTo(this);
    }

    public ImageView getRealUserHeadView() {
        Logger2.d(TAG, "getRealUserHeadView: " + circleHeadView);
        return circleHeadView;
    }

    public void setHead(String url) {
        Logger2.d(TAG, "setHead: " + url);
        // A null or empty URL falls back to the bundled default avatar instead of calling
        // loadAvatar.
        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadResource(getContext(), R.drawable.default_head, circleHeadView);
        } else {
            ImageLoader.loadAvatar(getContext(), url, circleHeadView);
        }
    }

    public void setHead(@DrawableRes int res) {
        Logger2.d(TAG, "setHead: " + res);
        ImageLoader.loadResource(getContext(), res, circleHeadView);
    }

    // 1 shows the male icon; any other value except SEX_UNKNOWN shows the female icon
    public void setUserSex(int sex) {
        switch (sex) {
            case SEX_UNKNOWN:
                sexView.setVisibility(View.GONE);
                break;
            case 1:
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.drawable.ic_sex_male);
                break;
            default:
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.drawable.ic_sex_female);
                break;
        }
    }

    public void setBorderWidth(int borderWidth) {

    }

    public void releaseResources() {
    }
}
