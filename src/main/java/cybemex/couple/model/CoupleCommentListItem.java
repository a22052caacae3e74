/*
 * One comment record on a couple: the commenting user, the text, status and timestamps, plus a
 * client-side canDelete flag.
 */
package cybemex.couple.model;

import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;

import app.callback2.ActionModel;

public class CoupleCommentListItem implements ActionModel {
    public CoupleInfoResult.CoupleUserInfo user_info;
    public String       couple_info_id            ;
    public int          status                    ;
    public String       created_at                ;
    public String       text                      ;
    public String       _id                       ;
    public String       user_id                   ;
    public String       updated_at                ;
    /**
     * Defaults to false and is not part of the shown parsing, so it is false until code sets it.
     */
    public boolean      canDelete = false         ;
}
