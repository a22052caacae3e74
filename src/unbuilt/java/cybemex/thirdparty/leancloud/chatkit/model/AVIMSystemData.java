/*
 * System message payload with a key and a value holding a URL; isAppGoto compares the key to
 * app_goto, and TextUtils.equals accepts a null key.
 */
package cybemex.thirdparty.leancloud.chatkit.model;

import android.text.TextUtils;

import app.callback2.ActionModel;

public class AVIMSystemData implements ActionModel {
    public String key;
    public AVIMSystemDataValue value;

    public boolean isAppGoto() {
        return TextUtils.equals(key, "app_goto");
    }

    public static class AVIMSystemDataValue implements ActionModel {
        public String url;
    }
}
