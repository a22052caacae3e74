/*
 * Fight-away data: the inherited DataWithAlives fields plus a duration.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.DataWithAlives;

import app.callback2.ActionModel;

/**
 * 离间的结构体
 */

public class ServerActionFightAway extends DataWithAlives implements ActionModel {

    public long duration;

}
