/*
 * A TextView button that requests a room-owner reset through RoomSocketEngineHelper.resetMaster().
 * It then shows itself as unavailable, so further clicks do nothing until setAvailable(true) or
 * showAvailable() re-enables it.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

public class ChangeRoomOwnerButton extends TextView {

    public boolean available = true;

    public ChangeRoomOwnerButton(Context context) {
        this(context, null);
    }

    public ChangeRoomOwnerButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeRoomOwnerButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The available style is applied at creation, so the button starts clickable and styled to
        // match available = true.
        showAvailable();
        setOnClickListener(v -> onOwnerClick(v));
    }

    private void onOwnerClick(View v) {
        // Clicks while unavailable are ignored, so resetMaster() runs at most once per available
        // period.
        if (available == true) {
            showUnavailable();
            // The button switches to unavailable before the request is sent, and nothing here
            // switches it back.
            RoomSocketEngineHelper.resetMaster();
        }
    }

    public void showAvailable() {
        this.available = true;
        setBackgroundResource(R.drawable.change_room_owner_available);
        setTextColor(getResources().getColor(R.color.changeroom_owner_available));
    }

    public void showUnavailable() {
        this.available = false;
        setBackgroundResource(R.drawable.change_room_owner_unavailable);
        setTextColor(getResources().getColor(R.color.changeroom_owner_unavailable));
    }

    /**
     * Each state change updates the flag and the background and text colour together.
     */
    public void setAvailable(boolean avaliable) {
        this.available = avaliable;
        if (avaliable) {
            showAvailable();
        } else {
            showUnavailable();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
