/*
 * Pairs one acted-on friend request with the exception, if any, from that call.
 */
package com.gavin.friends.bean;

import com.cybemex.lib_common.mvp.BaseBean;

public class NewFriendResponse extends BaseBean {
    public NewFriend bean;

    public NewFriendResponse(Exception e, NewFriend bean) {
        super(e);
        this.bean = bean;
    }
}
