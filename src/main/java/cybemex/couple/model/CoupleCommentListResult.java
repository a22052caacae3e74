package cybemex.couple.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

/**
 * datas stays null when the response carries no list.
 */
public class CoupleCommentListResult implements ActionModel {
    // 评论的记录信息
    public ArrayList<CoupleCommentListItem> datas;
}
