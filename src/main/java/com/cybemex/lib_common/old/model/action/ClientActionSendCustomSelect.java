/*
 * Carries the selected positions of a custom select; positions is null until set.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ClientActionSendCustomSelect implements ActionModel {

    public List<Integer> positions;

}
