/*
 * Shows a 140dp drop-down panel for a werewolf room with a connection icon, like and popularity
 * counts, and a rank button. The constructor builds the views and fills them from the room
 * context, then posts the registration of an audio-connection handler and a room callback to that
 * context; dismiss posts their removal. Connect and disconnect events pick the icon again, the
 * callback's start-time and end-time values overwrite the two count texts, and tapping rank
 * dismisses the panel before opening the rank screen.
 */
package app.werewolf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

import werewolf.WereWolfRoomContext;

public class WereWolfTopPopup extends PopupWindow implements View.OnClickListener {

    public ImageView wifiIcon;
    public ImageView rankButton;
    public TextView popularText;
    public TextView likeText;

    public final WereWolfRoomContext roomContext;

    public WereWolfTopPopup(WereWolfRoomContext roomContext) {
        super(roomContext.getAndroidContext());
        this.roomContext = roomContext;
        this.initViews();
        this.roomContext.post(() -> this.registerListeners(this.roomContext));
    }

    private void unregisterListeners() {
        roomContext.unRegisterProcessListener(audioListener);
        roomContext.removeProcessObserver(roomStatsObserver);
    }

    private void registerListeners(WereWolfRoomContext roomContext) {
        roomContext.registerProcessListener(audioListener);
        roomContext.addProcessObserver(roomStatsObserver);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removal is posted through the same room context that registration used, and runs after
        // the window is already hidden.
        roomContext.post(() -> unregisterListeners());
    }

    public final void initViews() {
        View contentView = View.inflate(roomContext.getAndroidContext(), R.layout.layout_werewolf_top_folder, null);
        this.setContentView(contentView);
        this.setWidth(DensityUtils.dp2px(140.0F));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.wifiIcon = contentView.findViewById(R.id.id_werewolf_wifi);
        this.rankButton = contentView.findViewById(R.id.id_werewolf_rank);
        this.rankButton.setOnClickListener(this);
        this.popularText = contentView.findViewById(R.id.id_werewolf_popular_value);
        this.likeText = contentView.findViewById(R.id.id_werewolf_like_value);
        // Initial values are read from the room context here; later changes arrive only through
        // the two registered listeners.
        updateWifiIcon();
        setLikeCount(roomContext.getRoomLike());
        setPopularCount(roomContext.getRoomPopular());
    }

    public void showAt(View anchor) {
        // The value read is the anchor's width, and offsetting by that width minus 140dp lines the
        // popup's right edge up with the anchor's. For example, a 120px anchor at density 2 gives
        // 120 - 280 = -160px.
        int height = anchor.getWidth();
        this.showAsDropDown(anchor, -DensityUtils.dp2px(140.0F) + height, 0);
    }

    public final WereWolfGameHandler audioListener = new WereWolfGameHandler() {
        @Override
        public boolean handleAudioSocketConnect() {
            refreshWifiIcon(WereWolfTopPopup.this);
            return false;
        }

        @Override
        public boolean handleAudioSocketDisConnect() {
            refreshWifiIcon(WereWolfTopPopup.this);
            return false;
        }
    };

    public final void setLikeCount(long like) {
        // Shown as plain decimal digits, e.g. 1200 becomes "1200", with no grouping.
        this.likeText.setText(Long.toString(like));
    }

    public final void setPopularCount(long popular) {
        this.popularText.setText(Long.toString(popular));
    }

    public final void updateWifiIcon() {
        // Any exception is printed and swallowed, which leaves the previous icon in place.
        try {
            if (roomContext.isAudioDisconnect()) {
                this.wifiIcon.setImageResource(R.mipmap.ico_werewolf_wifi_disconnect);
            } else {
                this.wifiIcon.setImageResource(R.mipmap.ico_werewolf_wifi_connect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the rank button has this listener set, and the id check keeps any other view from
        // triggering navigation.
        if (v.getId() == R.id.id_werewolf_rank) {
            // Dismissing first also posts the listener removal before the rank screen opens.
            dismiss();
            WereWolfNavigator.openRank(roomContext.getAndroidContext(), roomContext.getRoomId());
        }
    }

    public final RoomCallback roomStatsObserver = new RoomCallbackAdapter() {
        @Override
        public void setStartTime(long startTime) {
            // The start-time value received here is displayed as the like count.
            applyLikeValue(WereWolfTopPopup.this, startTime);
        }

        @Override
        public void setEndTime(long endTime) {
            // The end-time value is displayed as the popularity count.
            applyPopularValue(WereWolfTopPopup.this, endTime);
        }
    };

    public static void refreshWifiIcon(WereWolfTopPopup popup) {
        popup.updateWifiIcon();
    }

    public static void applyLikeValue(WereWolfTopPopup popup, long like) {
        popup.setLikeCount(like);
    }

    public static void applyPopularValue(WereWolfTopPopup popup, long popular) {
        popup.setPopularCount(popular);
    }
}
