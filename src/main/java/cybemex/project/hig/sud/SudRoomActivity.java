package cybemex.project.hig.sud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.garteria.transport.TransportHelper;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.hig.sud.view.SudRoomView;

/**
 * The screen of a Sud game room (a bounty tournament's room, level sud_high): it holds the room's
 * view (SudRoomView) over the room socket that RoomLaunchActivity entered. The enter result comes
 * through TransportHelper under TAG, the room socket's token in the intent.
 */
public class SudRoomActivity extends SafeActivity {

    public static final String TAG = "SudRoomActivity";

    private SudRoomView roomView;

    public static void launch(Context context, EnterRoomResult result, String engineToken) {
        TransportHelper.putTransportable(TAG, result);
        Intent intent = new Intent(context, SudRoomActivity.class);
        IntentExtras.setSocketEngineToken(intent, engineToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterRoomResult result = (EnterRoomResult) TransportHelper.getTransport(TAG);
        if (result == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        roomView = new SudRoomView(this, root, result, IntentExtras.getSocketEngineToken(getIntent()));
    }

    @Override
    public void onBackPressed() {
        if (roomView != null) {
            roomView.closeRoom();
        } else {
            super.onBackPressed();
        }
    }
}
