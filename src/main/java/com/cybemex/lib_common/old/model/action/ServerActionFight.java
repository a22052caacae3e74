/*
 * Names the challenge target as knight, which is -1 until set.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 请求挑战的对象
 */
public class ServerActionFight implements ActionModel {

    public int knight = -1;

}
