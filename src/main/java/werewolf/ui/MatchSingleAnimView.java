/*
 * Drives a matchmaking animation in which three ring views spin forever at different speeds while
 * a counter view counts elapsed seconds upward. The constructor looks up the views and sets the
 * center avatar from the given member, or from the global user's icon when the member is null.
 * start posts work to a MainThreadPoster, which launches the rotation set and a ticker that
 * re-posts itself every second. destroy removes every pending post, which stops the ticker, then
 * cancels the animators.
 */
package werewolf.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.toolkit.TimeUtils;

import werewolf.model.WereWolfGameMember;

import app.dispatch2.MainThreadPoster;

public class MatchSingleAnimView implements AnimPresenter {
    public static final String TAG = "WerewolfMatchSingleAnimView";

    public final View rootView;
    public final TextView countdownView;
    public final View round1View;
    public final View round2View;
    public final View round3View;
    /**
     * All timed work runs through this poster; destroy's removeAll is the only thing that stops
     * the self-reposting ticker.
     */
    public final MainThreadPoster handler = new MainThreadPoster();

    /**
     * Counts elapsed seconds and is never reset.
     */
    public int tickCount = 0;
    public List<String> messages;
    public AnimatorSet rotationSet;
    public AnimatorSet pulseSet;

    public MatchSingleAnimView(View rootView, WereWolfGameMember self) {
        this.rootView = rootView;
        this.countdownView = rootView.findViewById(R.id.id_countdown);
        this.round1View = rootView.findViewById(R.id.id_round_1);
        this.round2View = rootView.findViewById(R.id.id_round_2);
        this.round3View = rootView.findViewById(R.id.id_round_3);

        HeadDecorView selfHead = rootView.findViewById(R.id.id_self);
        if (self != null) {
            selfHead.setUserHeadImageUrl(self.memberHead);
            selfHead.setHeadDecorate(self.avatar_box);
        } else {
            selfHead.setUserHeadImageUrl(GlobalUserState.getGlobalState().getUserIcon());
        }
    }

    @Override
    public void setImages(List<String> messages) {
        this.messages = messages;
        handler.post(() -> {
        });
    }

    @Override
    public void start() {
        handler.post(this::startRotation);
    }

    @Override
    public void destroy() {
        handler.removeAll();
        cancelAnimations();
    }

    public final void cancelAnimations() {
        // The fields are nulled after cancelling, so calling destroy again does nothing more.
        if (rotationSet != null) {
            rotationSet.cancel();
            rotationSet = null;
        }
        if (pulseSet != null) {
            pulseSet.cancel();
            pulseSet = null;
        }
    }

    private void startRotation() {
        startRotationAnimators();
        startTicker();
    }

    public final void startRotationAnimators() {
        AnimatorSet combined = new AnimatorSet();

        // Each ring turns a full 360 degrees per cycle at constant speed: the outer ring every 8
        // s, the middle every 6 s and the inner every 4 s, repeating indefinitely.
        ObjectAnimator round3Anim = ObjectAnimator.ofFloat(round3View, View.ROTATION, 0f, 360f);
        round3Anim.setRepeatCount(ObjectAnimator.INFINITE);
        round3Anim.setDuration(8000);
        round3Anim.setInterpolator(new LinearInterpolator());

        ObjectAnimator round2Anim = ObjectAnimator.ofFloat(round2View, View.ROTATION, 0f, 360f);
        round2Anim.setRepeatCount(ObjectAnimator.INFINITE);
        round2Anim.setDuration(6000);
        round2Anim.setInterpolator(new LinearInterpolator());

        ObjectAnimator round1Anim = ObjectAnimator.ofFloat(round1View, View.ROTATION, 0f, 360f);
        round1Anim.setRepeatCount(ObjectAnimator.INFINITE);
        round1Anim.setDuration(4000);
        round1Anim.setInterpolator(new LinearInterpolator());

        AnimatorSet inner = new AnimatorSet();
        inner.play(round2Anim).with(round1Anim);

        // Nesting with() calls makes all three rotations start at the same moment.
        combined.play(inner).with(round3Anim);

        rotationSet = combined;
        rotationSet.start();
    }

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The count is shown before it is incremented, so the first tick displays
            // formatDuration(0) and the third displays formatDuration(2).
            countdownView.setText(TimeUtils.formatDuration(tickCount));
            tickCount++;
            // Re-posts itself every 1000 ms until destroy clears the poster.
            handler.postDelayed(this, 1000);
        }
    };

    public final void startTicker() {
        handler.post(tickRunnable);
    }
}
