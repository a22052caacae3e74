/*
 * Two user lists that default to immutable empty lists, so they must be replaced rather than added
 * to.
 */
package com.cybemex.lib_common.bean;

import java.util.Collections;
import java.util.List;

import app.lifecycle.AppEvent;

public class HomeFriendsBean implements AppEvent {
    public List<UserBean> users = Collections.emptyList();
    public List<UserBean> data = Collections.emptyList();
}
