package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

/**
 * ClassName: DataWithAlives
 *
 * @desc 包含存活的数据 pk
 */
public class DataWithAlives implements ActionModel {
    /**
     * Starts null; check it before iterating the entries.
     */
    public ArrayList<Integer> alives;
}
