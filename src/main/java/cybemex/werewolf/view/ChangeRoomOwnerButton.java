/*
 * A text button that asks the room socket to reset the master when tapped, then greys itself out
 * so further taps send nothing until the caller calls showAvailable() or setAvailable(true).
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.werewolf.R;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

public class ChangeRoomOwnerButton extends TextView {

    private boolean available = true;

    public ChangeRoomOwnerButton(Context context) {
        this(context, null);
    }

    /**
     * The available flag guards the request. It is cleared before resetMaster() runs, so only the
     * first tap of a run sends one.
     */
    private void onOwnerClick(View view) {
        if (available) {
            showUnavailable();
            RoomSocketEngineHelper.resetMaster();
        }
    }

    public void showAvailable() {
        available = true;
        setBackgroundResource(R.drawable.change_room_owner_available);
        setTextColor(getResources().getColor(R.color.color_FFFFFF));
    }

    public void showUnavailable() {
        available = false;
        setBackgroundResource(R.drawable.change_room_owner_unavailable);
        setTextColor(getResources().getColor(R.color.color_80FFFFFF));
    }

    /**
     * Both branches set the flag again, so this behaves the same as calling showAvailable() or
     * showUnavailable() directly.
     */
    public void setAvailable(boolean available) {
        this.available = available;
        if (available) {
            showAvailable();
        } else {
            showUnavailable();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public ChangeRoomOwnerButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts in the available state with the click handler already installed.
     */
    public ChangeRoomOwnerButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showAvailable();
        setOnClickListener(view -> onOwnerClick(view));
    }
}
