/*
 * Carries a list of DecorItem entries that starts as an immutable empty list, so a list that is
 * never assigned reads as empty rather than null.
 */
package com.cybemex.lib_common.old.model;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class GiftRecordDecorResult implements ActionModel {
    public List<DecorItem> decors = Collections.emptyList();
}
