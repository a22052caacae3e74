/*
 * Wraps the initial list of emotion packages under docs.
 */
package com.cybemex.lib_common.old.model.emotion;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class EmotionPackageInitResult implements ActionModel {
    public ArrayList<EmotionPackage> docs;
}
