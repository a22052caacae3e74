/*
 * Carries a list of medal entries with image, name, type and sort value, starting as an immutable
 * empty list. MedalItem is an inner non-static class, so each instance is tied to an enclosing
 * result object.
 */
package com.cybemex.lib_common.old.model;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class GiftRecordMedalResult implements ActionModel {
    public List<MedalItem> badges = Collections.emptyList();
    public class MedalItem implements ActionModel {
        public String img;
        public String name;
        public String type;
        public int sort;
    }
}
