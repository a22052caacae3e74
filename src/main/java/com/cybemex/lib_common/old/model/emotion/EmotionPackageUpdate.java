package com.cybemex.lib_common.old.model.emotion;

import app.callback2.ActionModel;

/**
 * Empty outer class holding a nested item that pairs a package type with a long revision.
 */
public class EmotionPackageUpdate implements ActionModel {

    public static class EmotionPackageUpdateItem implements ActionModel {

        public String type;
        public long   rev;

    }


}
