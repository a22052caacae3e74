/*
 * Carries a single long revision number for the package list.
 */
package com.cybemex.lib_common.old.model.emotion;

import app.callback2.ActionModel;

public class EmotionPackageListRevResult implements ActionModel {
    public long list_rev;
}
