/*
 * Shows voice room quality figures as large red text in a dialog that can be cancelled. It
 * registers with the default EventBus when built and unregisters in release, so release must run
 * or the bus keeps a reference to the dialog. Each MixedHolder event posted replaces the text on
 * the main thread.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.holder.Holders;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceDebugDialog extends SafeDialog {

    private TextView textView;

    public VoiceDebugDialog(@NonNull Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        textView = new TextView(getContext());
        textView.setTextColor(Color.RED);
        textView.setTextSize(18);
        textView.setPadding(64, 64, 64, 64);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        setContentView(textView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGmeRoomQualityEvent(Holders.MixedHolder holder) {
        // The holder's count, scale and offset fields are shown under the labels weight, loss and
        // delay.
        int weight = holder.count;
        double packetsLossRate = holder.scale;
        int serverDelay = holder.offset;
        textView.setText("weight: " + weight + "\n" + "loss: " + packetsLossRate + "\n" + "delay: " + serverDelay + "\n");
    }
}
