/*
 * One page of emotion packages, with page index, page count, total and limit values.
 */
package com.cybemex.lib_common.old.model.emotion;

import java.util.List;

import app.callback2.ActionModel;

public class EmotionPackagePageResult implements ActionModel {

    public List<EmotionPackage> docs;
    public int page;
    public int pages;
    public long total;
    public long limit;

}
