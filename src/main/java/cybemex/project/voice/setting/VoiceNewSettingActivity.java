package cybemex.project.voice.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import cybemex.project.common.activity.SafeActivity;

/**
 * The room master's settings screen (the title bar's settings button, for the master). Its rows
 * (VoiceNewSettingViewImpl with VoiceNewSettingPresenter) wait in src/unbuilt: it shows the room's
 * name and id.
 */
public class VoiceNewSettingActivity extends SafeActivity {

    public static void Launch(Context context) {
        Intent intent = new Intent(context, VoiceNewSettingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.str_voice_room_settings) + "\n" + LantaRenConfig.getRoomTitle() + "\n" + LantaRenConfig.getRoomId());
        setContentView(text);
    }
}
