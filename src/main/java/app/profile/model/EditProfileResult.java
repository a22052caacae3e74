package app.profile.model;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.UserBean;

/**
 * The edits of the profile editor to save: avatar (url and key of the upload), name, sex,
 * signature and country code.
 */
public class EditProfileResult {
    public UserBean user;
    public String imageUrl;
    public String imageKey;
    public String name;
    public int sex;
    public String signature;
    public String countryCode;

    /**
     * A save needs the user and a name.
     */
    public boolean isValid() {
        return user != null && !TextUtils.isEmpty(name);
    }
}
