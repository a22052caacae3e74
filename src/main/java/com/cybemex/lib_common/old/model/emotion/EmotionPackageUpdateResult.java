/*
 * Wraps a list of emotion packages returned for an update.
 */
package com.cybemex.lib_common.old.model.emotion;

import java.util.List;

import app.callback2.ActionModel;

public class EmotionPackageUpdateResult implements ActionModel {

    public List<EmotionPackage> list;

}
