package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The voice room's quick button for the game that runs in the room: expanded (shown with the game's
 * status icon) while one plays, collapsed otherwise.
 */
public class PointView extends AppCompatImageView {

    private String icon = "";

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadIcon(String url) {
        icon = url == null ? "" : url;
        setContentDescription(icon);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }
}
