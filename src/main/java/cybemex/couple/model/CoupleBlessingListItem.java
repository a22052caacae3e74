/*
 * One blessing record: the blessing user's info, the couple record it belongs to, the popular
 * value given, gift type, status and timestamps.
 */
package cybemex.couple.model;

import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;

import app.callback2.ActionModel;

public class CoupleBlessingListItem implements ActionModel {
    public CoupleInfoResult.CoupleUserInfo user_info;
    public String       couple_info_id            ;
    public int          popular                   ;
    public String       gift_type                 ;
    public String       _id                       ;
    public int          status                    ;
    public String       user_id                   ;
    public String       created_at                ;
    public String       updated_at                ;
}
