package com.cybemex.norlevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;

import app.room.event.RoomEvents;

/**
 * The card of a user of the flight-chess room, opened by tapping the user: the user's name, seat
 * and whether the user is playing (seated at the board) or only in the room.
 */
public class FlightUserDialog extends Dialog {

    private final String userId;
    private final int position;
    private final boolean upSeat;
    private final TextView nameView;
    private final TextView stateView;

    public FlightUserDialog(Context context, String userId, int position, boolean upSeat) {
        super(context);
        this.userId = userId;
        this.position = position;
        this.upSeat = upSeat;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        stateView = new TextView(context);
        content.addView(nameView);
        content.addView(stateView);
        setContentView(content);
    }

    public void bindEvent(RoomEvents.UserMessageEvent event) {
        EnterRoomResult.EnterRoomUserItem user = event.user != null ? event.user
                : NorleVikDataSourceManager.getInstance().findUserById(userId);
        nameView.setText(user != null && user.name != null ? user.name : userId);
        stateView.setText(upSeat ? "Seat " + (position + 1) : "In the room");
    }
}
