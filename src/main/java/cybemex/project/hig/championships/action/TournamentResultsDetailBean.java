/*
 * Row model for a tournament results list. A row either pairs the winner's and loser's image, name
 * and id with winner and win_type, or is a display row that holds only a name.
 */
package cybemex.project.hig.championships.action;

import bean.BaseBean2;

public class TournamentResultsDetailBean implements BaseBean2 {
    public String successImage;
    public String successName;
    public String successId;
    public String failImage;
    public String failName;
    public String failId;
    public int winner;
    public int win_type;
    public boolean isDisplay;

    /**
     * A full match row, so isDisplay is false.
     */
    public TournamentResultsDetailBean(String successImage, String successName, String successId, String failImage, String failName, String failId, int winner, int win_type) {
        this.successImage = successImage;
        this.successName = successName;
        this.successId = successId;
        this.failImage = failImage;
        this.failName = failName;
        this.failId = failId;
        this.win_type = win_type;
        this.winner = winner;
        this.isDisplay = false;
    }

    /**
     * A display row: isDisplay is true, every image and id and the loser name are null, and winner
     * and win_type are 0.
     */
    public TournamentResultsDetailBean(String successName) {
        this.successName = successName;
        this.isDisplay = true;
    }
}
