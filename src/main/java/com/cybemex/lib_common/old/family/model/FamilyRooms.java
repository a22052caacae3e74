/*
 * Data holder wrapping a list of FamilyRoom entries.
 */
package com.cybemex.lib_common.old.family.model;

import java.util.List;

import app.callback2.ActionModel;

public class FamilyRooms implements ActionModel {
    public List<FamilyRoom> rooms;
}
