/*
 * Holds a bless ranking page: a list of ranked users with score and avatar box, plus the caller's
 * own index, score and the total count.
 */
package cybemex.couple.model;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class CoupleBlessRankModel implements ActionModel {
    public static class CoupleBlessRankData implements ActionModel {
        public                  int                            score             ;
        public                  int                            uid               ;
        public                  String                         image             ;
        public                  String                         id             ;
        public                  String                         name             ;
        public                  int                            sex             ;
        public                  CoupleRankInfoResult.AvatarBox avatar_box       ;
    }
    /**
     * Keeps -1 until parsing supplies a value.
     */
    public int myRankIndex = -1;
    public int total;
    public int myRankScore;
    /**
     * Starts as Collections.emptyList(), which is immutable, so it must be replaced before
     * anything is added to it.
     */
    public List<CoupleBlessRankData> data = Collections.emptyList();
}
