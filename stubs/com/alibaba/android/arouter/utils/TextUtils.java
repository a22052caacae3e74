// Stand-in for the ARouter API (com.alibaba:arouter-api): its small string helper.
package com.alibaba.android.arouter.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
