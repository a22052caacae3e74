/*
 * Shows a user's round avatar and sex badge using the image and badge views inherited from
 * UserHeadView. An empty URL falls back to a default avatar resource, and any sex code other than
 * unknown or male shows the female icon.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ImageLoader;
import com.werewolf.R;

import de.hdodenhof.circleimageview.CircleImageView;

import cybemex.project.WindowUtils;
import cybemex.project.common.view.UserHeadView;

public class WereWolfUserHeadView extends UserHeadView {
    /**
     * Read once, when the class is first loaded, and then shared by all instances.
     */
    private static final int defaultHeadResource = WindowUtils.getDefaultHeadResource();

    private static final int SEX_MALE = 1;
    public static final int SEX_UNKNOWN = -1;

    public WereWolfUserHeadView(@NonNull Context context) {
        this(context, null);
    }

    public WereWolfUserHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfUserHeadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHeadUrl() {
        return mHeadUrl;
    }

    @Override
    public CircleImageView getRealHeadImage() {
        return mHeadImage;
    }

    @Override
    public void setUserHeadImageResource(int resId) {
        mHeadImage.setImageResource(resId);
    }

    @Override
    public void setUserHeadImageUrl(String url) {
        // An empty or null URL shows the default avatar but leaves mHeadUrl unchanged, so
        // getHeadUrl still returns the last non-empty URL.
        if (TextUtils.isEmpty(url)) {
            setUserHeadImageResource(defaultHeadResource);
        } else {
            this.mHeadUrl = url;
            // The default avatar is also passed to ImageLoader, which takes it as its last
            // argument.
            ImageLoader.loadImage(getContext(), url, mHeadImage, WindowUtils.getDefaultHeadResource());
        }
    }

    @Override
    public void setUserSex(int sex) {
        // -1 hides the badge and 1 shows the male icon. Every other value, including 0, shows the
        // female icon.
        switch (sex) {
            case SEX_UNKNOWN:
                mSexImage.setVisibility(View.GONE);
                break;
            case SEX_MALE:
                mSexImage.setVisibility(View.VISIBLE);
                mSexImage.setImageResource(R.mipmap.ic_male);
                break;
            default:
                mSexImage.setVisibility(View.VISIBLE);
                mSexImage.setImageResource(R.mipmap.ic_female);
                break;
        }
    }
}
