/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize.bean;

/** The share platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, FACEBOOK, LINE, WHATSAPP, TWITTER, INSTAGRAM, MORE
}
