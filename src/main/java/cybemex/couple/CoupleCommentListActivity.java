/*
 * Hosts a couple's comment list fragment under a bottom bar with a message input and a send-gift
 * button, and plays a gift animation whenever a gift event arrives. The launch data and a blocked
 * flag come from the intent. When blocked, the input shows a blocked text, tapping it does
 * nothing, and the gift button only shows a toast. The activity is registered on the default
 * EventBus from onCreate until onDestroy, and each TimestampedKey event in that span starts an
 * animation that flies from the bottom-right corner toward the screen centre.
 */
package cybemex.couple;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tracking.AdjustTracker;
import app.event.Timestamps;
import app.toolkit.ToastUtils;

import com.garteria.view.DensityUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.EffectModels;
import com.cybemex.lib_common.old.effect.EffectsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.ThreadMode;

public class CoupleCommentListActivity extends SafeActivity {
    public CoupleLaunchData launchData;
    public static final String TAG = "CoupleCommentList";
    public boolean blocked;
    public static final String KEY_BLOCK = "Block";

    /**
     * Both extras are read back in onCreate with the same keys; if the block flag is missing it
     * reads as false.
     */
    public static void start(Context context, CoupleLaunchData data, boolean userBlocked) {
        Intent intent = new Intent(context, CoupleCommentListActivity.class);
        intent.putExtra(TAG, data);
        intent.putExtra(KEY_BLOCK, userBlocked);
        context.startActivity(intent);
    }

    public TextView commentInput;
    public View sendGiftButton;
    public View bottomBar;

    public AnimationViewGroup animationView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_couple_activity_comment_list);
        // Kept paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        Utils.setWindowStatusBarColor(this, R.color.color_F3596E);

        launchData = getIntent().getParcelableExtra(TAG);
        blocked = getIntent().getBooleanExtra(KEY_BLOCK, false);

        commentInput = findViewById(R.id.edit_comment);
        sendGiftButton = findViewById(R.id.sendGift);
        bottomBar = findViewById(R.id.bottom);
        animationView = findViewById(R.id.animationViewGroup);
        animationView.setDontNeedEventForAnim(true);

        findViewById(R.id.back).setOnClickListener(v -> finish());

        // When launchData.isSelf() is true the gift button is hidden; otherwise it is shown.
        if (launchData.isSelf()) {
            sendGiftButton.setVisibility(View.GONE);
        } else {
            sendGiftButton.setVisibility(View.VISIBLE);
        }

        if (blocked) {
            commentInput.setText(R.string.couple_comment_black);
        }

        commentInput.setOnClickListener(this::onCommentClick);
        sendGiftButton.setOnClickListener(this::onSendGiftClick);
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is looked up by TAG first, so after the activity is recreated the restored
        // fragment is reused instead of a second one being added.
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new CoupleCommentListFragment();
            Bundle data = new Bundle();
            // The fragment gets the launch data under the key "COUPLE_LAUNCH", which is a
            // different key from the one used by the bless list screens.
            data.putParcelable("COUPLE_LAUNCH", launchData);
            fragment.setArguments(data);
        }
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction()
                    .add(R.id.comment_list_container, fragment, TAG);
            transaction.commit();
        }
    }

    private void onCommentClick(View view) {
        // When blocked, the tap is ignored and the input keeps the blocked text set in onCreate.
        if (!blocked) {
            CoupleContainerActivity.startLeaveMessage(this, launchData);
        }
    }

    private void onSendGiftClick(View view) {
        if (blocked) {
            ToastUtils.showLongResId(R.string.couple_gift_black);
        } else {
            ExhibitionsActivity.startFromCouplePage(this, launchData.coupleId);
            // The event is tracked only on the non-blocked path, after the exhibitions screen has
            // been started.
            AdjustTracker.trackEvent("8x2ct2");
        }
    }

    private void showGiftAnimation(Timestamps.TimestampedKey event) {
        int width = DensityUtils.getScreenWidth();
        int height = DensityUtils.getScreenHeight();
        int giftWidth = DensityUtils.dp2px(80f);
        int giftHeight = DensityUtils.dp2px(80f);
        // The end point is the top-left corner that centres an 80dp square on the screen; on a
        // 1080 by 1920 screen where 80dp is 240px, it is (420, 840).
        PointF end = new PointF(width / 2 - giftWidth / 2, height / 2 - giftHeight / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the end point is raised by a further 25dp.
            end.set(end.x, end.y - DensityUtils.dp2px(25f));
        }
        // The animation starts at (width, height), the bottom-right corner of the screen, and its
        // size is the same 80dp square used to place the end point.
        EffectModels.GiftEffectData data = EffectsManager.CreateAnimEvent(this, "GIFT_FROM_TYPE_VOICE", event.getKey(), new PointF(width, height), end, 0, 1, giftWidth, giftHeight, 12, 0);
        if (animationView != null) {
            animationView.dispatchAnimation(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(Timestamps.TimestampedKey event) {
        // The event is delivered on the main thread because of ThreadMode.MAIN, and the animation
        // is started through runOnUiThreadSafely.
        runOnUiThreadSafely(() -> showGiftAnimation(event));
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so no gift events reach the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
