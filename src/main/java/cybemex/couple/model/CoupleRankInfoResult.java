/*
 * Ranking response for couples: the caller's pair, their rank index and score, the total, and a
 * list of ranked pairs, each with a score and a happy_val total. Its nested CoupleUserInfo is
 * separate from CoupleInfoResult.CoupleUserInfo used elsewhere.
 */
package cybemex.couple.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

//
// 前述查询信息的数据结构
//
public class CoupleRankInfoResult implements ActionModel{
    public CoupleUserInfo user_info     ;
    public CoupleUserInfo target_info  ;
    /**
     * Defaults to -1 and 0 when the response leaves these fields out.
     */
    public int myRankIndex = -1 ;
    public int myRankScore = 0 ;
    public int total ;
    public ArrayList<CoupleRankInfo> datas;
    //
    // 前述排行信息的队列
    //
    public static class CoupleRankInfo implements ActionModel {
        public CoupleUserInfo   user_info   ;
        public CoupleUserInfo   target_info ;
        public String           _id         ;
        public int              score = 0   ;
        public CoupleHappyVal   happy_val   ;
    }

    public static class AvatarBox implements ActionModel {
        public String avatar_box_type ;
    }
    //
    // 前述情侣的信息
    //
    public static class CoupleUserInfo implements ActionModel {
        public AvatarBox avatar_box;
        public String    image;
        public String    name;
        public String    _id;
        public int       sex;
        public int       uid;
    }
    //
    // 前述情侣的热值
    //
    public static class CoupleHappyVal implements ActionModel {
        public long          total  = 0;
    }
}
