package werewolf.ui;

import android.view.View;

import game.dialog.UserDetailDialog;
import werewolf.WereWolfRoomContext;

/**
 * The part of a seated player's detail card that depends on the room: the seat it was opened for
 * and the mark the viewer has put on that seat (shown by the card's seat view).
 */
public class UserDetailPresenter {

    public final UserDetailDialog dialog;
    public final View anchor;
    public final int seatIndex;
    public final WereWolfRoomContext roomContext;
    public String mark = "";

    public UserDetailPresenter(UserDetailDialog dialog, View anchor, int seatIndex, WereWolfRoomContext roomContext) {
        this.dialog = dialog;
        this.anchor = anchor;
        this.seatIndex = seatIndex;
        this.roomContext = roomContext;
    }

    /**
     * The seat's current mark (empty for none).
     */
    public void bindExtraInfo(String mark) {
        this.mark = mark == null ? "" : mark;
    }
}
