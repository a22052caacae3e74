/*
 * Shows a user's achievement list over a blurred copy of the screen the user came from. Launch
 * captures the calling activity, shrinks it, passes it through BlurBitmap, stores the bitmap in
 * TransportHelper under TAG, and then starts this activity with the user id in the intent.
 * onCreate reads the bitmap back under the same key and hands it, with the user id, to the
 * presenter. The presenter and view are wired together in onCreate and unwired in onDestroy.
 */
package cybemex.werewolf.achievement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garteria.transport.TransportHelper;
import com.garteria.view.ViewUtils;
import com.werewolf.R;

import cybemex.project.WindowUtils;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.project.voice.manager.LantaRenCommander;
import cybemex.werewolf.achievement.presenter.AchievementListPresenter;
import cybemex.werewolf.achievement.view.AchievementListView;
import cybemex.werewolf.achievement.view.AchievementListViewImpl;

public class AchievementListActivity extends SafeActivity {

    private static final String TAG = "AchievementListActivity";

    /**
     * Any failure while capturing or blurring is swallowed, so the screen still opens. For
     * example, a 1080x1920 capture becomes Math.round(1080*0.4f) by Math.round(1920*0.4f), which
     * is 432x768, before BlurBitmap is called with 24.
     */
    public static void Launch(Context context, String userId) {
        Activity activity = WindowUtils.getActivity(context);
        // When no Activity is found for the context, the capture is skipped and the intent is
        // still sent.
        if (null != activity) {
            try {
                Bitmap bitmap = ViewUtils.capture(activity);
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
                LantaRenCommander.BackGroundManager.INSTANCE.BlurBitmap(context, newBitmap, 24);
                TransportHelper.putTransportable(TAG, newBitmap);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Intent intent = new Intent(context, AchievementListActivity.class);
        IntentDataHelper.setUserId(intent, userId);
        context.startActivity(intent);
    }

    private AchievementListView achievementListView;

    private AchievementListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.layout_werewolf_activity_achievement);
        // This reads the same TAG key that Launch wrote under, so the two must stay in sync.
        Bitmap bitmap = (Bitmap) TransportHelper.getTransport(TAG);
        String userId = IntentDataHelper.getUserID(getIntent());
        presenter = new AchievementListPresenter(userId, bitmap);
        achievementListView = new AchievementListViewImpl(findViewById(R.id.container));
        // The presenter attaches to the view before the view attaches to this activity, and
        // onDestroy undoes both.
        presenter.attachView((AchievementListViewImpl) achievementListView);
        achievementListView.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        achievementListView.detach(this);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * This runs before setContentView, so the layout is inflated into a window drawn edge to edge
     * under a transparent status bar.
     */
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
