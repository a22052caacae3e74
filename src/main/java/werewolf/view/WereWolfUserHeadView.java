/*
 * A user head view that sets the base class's head image from a URL or resource and maps a sex
 * code to the sex icon.
 */
package werewolf.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_tools.view.LCircleImageView;

import app.config2.WindowUtils;

public class WereWolfUserHeadView extends UserHeadView {

    /**
     * Sex codes compared in setUserSex. Any code other than these two is treated as female.
     */
    public static final int SEX_UNKNOWN2 = -1;
    // 未知性别

    public static final int SEX_MALE2 = 1;
    // 男
    public static final int DEFAULT_HEAD_RES2 = WindowUtils.getDefaultHeadId();
    // 默认头像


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
        return headUrl;
    }

    @Override
    public LCircleImageView getRealHeadImage() {
        return headImage;
    }

    @Override
    public void setUserHeadImageResource(int res) {
        headImage.setImageResource(res);
    }

    @Override
    public void setUserHeadImageUrl(String url) {
        // An empty or null URL shows the default head but leaves headUrl unchanged, so getHeadUrl
        // can still return the previous URL.
        boolean empty = TextUtils.isEmpty(url);
        if (empty) {
            setUserHeadImageResource(DEFAULT_HEAD_RES2);
        } else {
            this.headUrl = url;
            // Loads a thumbnail into the image, with the default head as fallback.
            ImageUtils.loadThumbnailWithFallback(getContext(), url, headImage, WindowUtils.getDefaultHeadId());
        }
    }

    @Override
    public void setUserSex(int sex) {
        // Code 1 shows the male icon and -1 hides the icon; any other value, such as 0 or 2, shows
        // the female icon.
        switch (sex) {
            case SEX_MALE2: {
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImageResource(R.drawable.ic_sex_male);
                break;
            }
            case SEX_UNKNOWN2: {
                sexIcon.setVisibility(GONE);
                break;
            }
            default: {
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImageResource(R.drawable.ic_sex_female);
                break;
            }
        }
    }
}
