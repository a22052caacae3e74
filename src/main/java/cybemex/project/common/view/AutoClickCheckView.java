package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.toolkit.LogUtils;

/**
 * An invisible view on the red packet screen that keeps which packet of which room is showing, and
 * reports it when the screen is handed another packet before this one was opened.
 */
public class AutoClickCheckView extends View {

    private static final String TAG = "AutoClickCheckView";
    private String mRoomId;
    private String mPacketId;

    public AutoClickCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateInfo(String roomId, String packetId) {
        mRoomId = roomId;
        mPacketId = packetId;
    }

    public void report() {
        LogUtils.info(TAG, "red packet " + mPacketId + " of room " + mRoomId + " replaced before it was opened");
    }
}
