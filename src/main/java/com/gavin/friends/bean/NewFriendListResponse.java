/*
 * Pairs a page of friend requests with the exception, if any, from loading it.
 */
package com.gavin.friends.bean;

import com.cybemex.lib_common.mvp.BaseBean;

public class NewFriendListResponse extends BaseBean {
    public NewFriendsBean bean;

    public NewFriendListResponse(Exception e, NewFriendsBean bean) {
        super(e);
        this.bean = bean;
    }
}
