/*
 * Opens the achievement list for one user over a blurred snapshot of the screen that launched it.
 * Launch captures and scales the current screen, passes it to the blur call, and parks the bitmap
 * in TransportHelper, while the user id travels in the intent. onCreate reads both back under the
 * same key string, attaches an AchievementListPresenter to the screen view and feeds it the id and
 * background; onDestroy detaches the presenter.
 */
package werewolf.achievement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import config.WindowUtils;

import com.garteria.transport.TransportHelper;
import com.cybemex.game.R;
import cybemex.project.common.activity.SafeActivity;
import com.safedk.android.utils.Logger;

import app.achievement2.AchievementListPresenter;

import cybemex.project.voice.manager.LantaRenCommander;

import app.achievement.ui.AchievementScreenView;
import app.achievement.ui.AchievementListScreen;

public class AchievementListActivity extends SafeActivity {

    public static final String TAG = "AchievementListActivity";
    public AchievementListScreen viewModel;
    public AchievementListPresenter presenter;

    /**
     * Scales the capture to 40% before blurring, for example 1080x1920 becomes 432x768. Any
     * failure is only printed: the activity still starts, and the background read in onCreate is
     * then whatever the transport holds, possibly null.
     */
    public static void Launch(Context context, String userId) {
        final Activity activity = WindowUtils.findActivity(context);
        if (activity != null) {
            try {
                Bitmap origin = com.garteria.view.ScreenShotUtils.capture(activity);
                origin = Bitmap.createScaledBitmap(origin,
                        Math.round(origin.getWidth() * 0.4f),
                        Math.round(origin.getHeight() * 0.4f),
                        false);
                LantaRenCommander.BackGroundManager.INSTANCE.BlurBitmap(context, origin, 24f);
                TransportHelper.putTransportable("AchievementListActivity", origin);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, AchievementListActivity.class);
        intent.putExtra("AchievementListActivity", userId);
        startActivitySafely(context, intent);
    }

    /**
     * From Lollipop on, content is laid out under a transparent status bar so the blurred
     * background reaches the top edge.
     */
    public final void initWindow() {
        Window window = getWindow();
        window.addFlags(6291456);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(0x00000000);
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.layout_werewolf_activity_achievement);
        String userId = getIntent().getStringExtra("AchievementListActivity");
        Bitmap bitmap = (Bitmap)TransportHelper.getTransport("AchievementListActivity");
        presenter = new AchievementListPresenter();
        viewModel = new AchievementScreenView(findViewById(R.id.container));
        // The view is attached to the presenter before the user id and background are set on it.
        presenter.attachView((AchievementScreenView) viewModel);
        viewModel.initIntent().setValue(userId);
        viewModel.getBackgroundSubject().setValue(bitmap);
        viewModel.backClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from updating a destroyed screen.
        presenter.detachView();
    }

    /**
     * Logs a fixed message, then starts the activity unless the intent is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
