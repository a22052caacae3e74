/*
 * Wraps the list of blessing records; datas is null until it is filled.
 */
package cybemex.couple.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class CoupleBlessingListResult implements ActionModel {
    // 祝福的记录信息
    public ArrayList<CoupleBlessingListItem> datas;
}
