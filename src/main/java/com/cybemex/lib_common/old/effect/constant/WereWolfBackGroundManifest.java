/*
 * Holds a list of werewolf background boards and a version number that defaults to 1.
 */
package com.cybemex.lib_common.old.effect.constant;

import java.util.List;

import app.callback2.ActionModel;

/**
 * 狼人杀背景板描述列表
 */
public class WereWolfBackGroundManifest implements ActionModel {
    public int version =1;
    public List<WereWolfBackGround> backgrounds;
}
