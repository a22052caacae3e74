package cybemex.project.common.notification;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import propaganda.PropagandaDialog;

/**
 * The user's broadcast (propaganda) to the whole app: launcher.show opens the broadcast dialog over
 * the room with the broadcasts the user has left.
 */
public class PropagandaActivity {

    public static final Launcher launcher = new Launcher();

    public static class Launcher {

        public void show(Context context, int broadcastCount) {
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            PropagandaDialog dialog = new PropagandaDialog();
            Bundle arguments = new Bundle();
            arguments.putInt("CALL_LAST_TIME", broadcastCount);
            dialog.setArguments(arguments);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "propaganda");
        }
    }
}
