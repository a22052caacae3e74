/*
 * Full-screen decoration screen that sends a ConfigItem through the view's renderSelectIntent
 * holder. On create the item carries the label from the launch intent with enabled false, and on
 * system back the same object is sent again with enabled true. The presenter is attached to the
 * view implementation in onCreate and detached in onDestroy. Launch writes the label into the
 * intent that onCreate reads back.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.R;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.safedk.android.utils.Logger;

import app.model.ConfigItem;

import cybemex.project.common.activity.BaseRoomActivity;
import cybemex.project.voice.presenter.VoiceGuestDecorPresenter;
import cybemex.project.voice.view.IVoiceGuestDecorView;
import cybemex.project.voice.view.VoiceGuestDecorViewImpl;

/**
 * 装扮
 */
public class VoiceGuestDecorActivity extends BaseRoomActivity {

    private static final String TAG = "FMGuestDecorActivity";

    /**
     * Both sends use this same object, so a reference kept from the first send shows enabled true
     * after back is pressed.
     */
    private final ConfigItem mIntent = new ConfigItem();

    private VoiceGuestDecorPresenter voiceGuestDecorPresenter;

    private IVoiceGuestDecorView voiceGuestDecorView;

    public static void Launch(Context context, String label) {
        Intent intent = new Intent(context, VoiceGuestDecorActivity.class);
        IntentExtras.setType(intent, label);
        startActivitySafely(context, intent);
    }

    private void initWindow() {
        // Lets the screen appear over the keyguard and turn the display on; from Lollipop the
        // layout also extends under a transparent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        //后退继承 返回事件
        mIntent.enabled = true;
        // Sent before super.onBackPressed, while the activity is still running. The view's back
        // button calls finish directly and skips this step, so only the system back sends enabled
        // true.
        voiceGuestDecorView.renderSelectIntent().setValue(mIntent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.layout_activity_guest_decor);
        /*********************初始化ＭＶＰ********************/
        voiceGuestDecorPresenter = new VoiceGuestDecorPresenter();
        // Wraps the container found in the layout, so setContentView must run first or the lookup
        // returns null.
        VoiceGuestDecorViewImpl decorView = new VoiceGuestDecorViewImpl(findViewById(R.ViewIds.container));
        voiceGuestDecorView = decorView;
        voiceGuestDecorPresenter.attachView(decorView);
        /********************初始化装扮数据********************/
        mIntent.label = IntentExtras.getType(getIntent());
        mIntent.enabled = false;
        voiceGuestDecorView.renderSelectIntent().setValue(mIntent);
        voiceGuestDecorView.backClickListener(v -> finish());
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voiceGuestDecorPresenter.detachView();
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
