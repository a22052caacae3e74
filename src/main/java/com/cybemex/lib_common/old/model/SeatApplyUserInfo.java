/*
 * Carries a seat-application payload: a list of applicants, a single applicant entry and a
 * message. Each SeatApplyUser gives a user id, the destination seat, a name and an avatar. None of
 * these fields has a default, so each stays null when absent.
 */
package com.cybemex.lib_common.old.model;

import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

/**
 * 申请入座列表
 */

public class SeatApplyUserInfo implements ActionModel, Serializable {
    public List<SeatApplyUser> applySeatList;
    public SeatApplyUser userApplyList;
    public String message;

    public static class SeatApplyUser implements ActionModel {
        public String user_id;
        public int dest_position;
        public String name;
        public String avatar;
    }
}
