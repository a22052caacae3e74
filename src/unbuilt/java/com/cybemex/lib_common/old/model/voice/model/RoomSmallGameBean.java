/*
 * Lists a room's small games in sigs, each with a type, a url and an Icon. The Icon picks its url
 * for the current language.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

/**
 * <p>
 * 语音房的小游戏
 */

public class RoomSmallGameBean implements ActionModel {

    /**
     * Starts as an immutable empty list, so looping over it before data arrives runs zero times,
     * but adding to it throws.
     */
    public  List<RoomSmallGameData> sigs = Collections.emptyList();

    public class RoomSmallGameData implements ActionModel {
        public String type;
        public String url;

        public Icon icon;
    }

    public class Icon {
        public String url;
        public HashMap<String , String> i18n;

        // 按当前语言取图标地址，找不到时用 url
        public String getIcon(){
            // For zh-CN, the base url is returned even if i18n has a zh-CN key.
            if(TextUtils.equals(AppToolKit.getLanguageCode(), "zh-CN")){
                return url;
            }

            // For any other language, a map key must equal the language code exactly; with no
            // match, a null map or an empty map, url is returned.
            if(i18n != null && i18n.size()>0){
                for (Map.Entry<String, String> entry : i18n.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();

                    if(TextUtils.equals(AppToolKit.getLanguageCode(), k)){
                        return v;
                    }
                }
            }

            return url;
        }
    }

}
