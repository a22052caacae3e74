/*
 * Avatar with a sex badge, built from an inflated layout of a circular image and a small icon.
 * Every constructor ends in initView, which caches both children. setUserHeadImageUrl falls back
 * to the default head resource when the URL is empty. Otherwise it records the URL and loads it
 * through ImageUtils. setUserSex chooses whether the badge shows and which image it uses.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.WindowUtils;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LCircleImageView;

public class UserHeadView extends FrameLayout {

    /**
     * Resolved once, when the class is loaded.
     */
    public static final int DEFAULT_HEAD_RES = WindowUtils.getDefaultHeadId();

    public static final int SEX_UNKNOWN = -1;
    public static final int SEX_MALE = 1;

    public LCircleImageView headImage;
    public ImageView sexIcon;

    public String headUrl;

    public UserHeadView(@NonNull Context context) {
        this(context, null);
    }

    public UserHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View.inflate(context, R.layout.layout_user_head, this);
        headImage = (LCircleImageView) findViewById(R.id.user_head_circle_image);
        sexIcon = (ImageView) findViewById(R.id.user_head_sex);
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public LCircleImageView getRealHeadImage() {
        return headImage;
    }

    public void setUserHeadImageResource(int resId) {
        headImage.setImageResource(resId);
    }

    public void setUserHeadImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL does not clear headUrl, so getHeadUrl still returns the last non-empty
            // URL.
            setUserHeadImageResource(DEFAULT_HEAD_RES);
        } else {
            headUrl = url;
            ImageUtils.loadUrlOrResource(getContext(), url, headImage, WindowUtils.getDefaultHeadId());
        }
    }

    public void setUserSex(int sex) {
        // -1 hides the badge and 1 shows the male icon. Any other value, for example 0 or 2, shows
        // the female icon.
        switch (sex) {
            case SEX_UNKNOWN: {
                sexIcon.setVisibility(GONE);
            }
            break;
            case SEX_MALE: {
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImageResource(R.drawable.ic_sex_male);
            }
            break;
            default: {
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImageResource(R.drawable.ic_sex_female);
            }
        }
    }
}
