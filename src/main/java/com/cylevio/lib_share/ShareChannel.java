/*
 * Maps each sharing channel the app offers onto the matching Umeng SHARE_MEDIA constant, which
 * media() hands to that SDK.
 */
package com.cylevio.lib_share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public enum  ShareChannel {
    QQ(SHARE_MEDIA.QQ),
    WX(SHARE_MEDIA.WEIXIN),
    MOMENTS(SHARE_MEDIA.WEIXIN_CIRCLE),
    FACEBOOK(SHARE_MEDIA.FACEBOOK),
    LINE(SHARE_MEDIA.LINE),
    WHATSAPP(SHARE_MEDIA.WHATSAPP);
    
    private final SHARE_MEDIA media;

    private ShareChannel(SHARE_MEDIA media) {
        this.media = media;
    }

    public SHARE_MEDIA media() {
        return media;
    }
}
