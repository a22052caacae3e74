package cybemex.project.voice.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.voice.dialog.RoomTypeSettingDialogFragment;
import cybemex.project.voice.presenter.VoiceNewSettingPresenter;
import cybemex.project.voice.view.VoiceNewSettingViewImpl;

/**
 * The room master's settings screen (the title bar's settings button, for the master): the rows of
 * VoiceNewSettingViewImpl, driven by VoiceNewSettingPresenter; its room type row opens the room
 * types sheet (RoomTypeSettingDialogFragment).
 */
public class VoiceNewSettingActivity extends SafeActivity {

    private VoiceNewSettingPresenter presenter;
    private VoiceNewSettingViewImpl view;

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
        setContentView(R.layout.activity_voice_new_setting);
        presenter = new VoiceNewSettingPresenter(this);
        view = new VoiceNewSettingViewImpl(findViewById(R.id.container));
        presenter.attachView(view);
        view.attach(this);
        view.initIntent().setValue(EmptyRenderIntent.EMPTY);
        findViewById(R.id.typeLayout).setOnClickListener(v -> new RoomTypeSettingDialogFragment().show(getSupportFragmentManager(), "room_type"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        view.detach(this);
    }
}
