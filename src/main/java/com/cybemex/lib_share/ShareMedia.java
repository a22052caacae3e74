/*
 * Lists the share destinations that ShareActivity offers and branches on when an item is tapped.
 */
package com.cybemex.lib_share;

public enum ShareMedia {
    FRIENDS, FAMILY, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, LINK, WHATSAPP, INS, MESSENGER
}
