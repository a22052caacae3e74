/*
 * Drives an animation of three ring views spinning at different speeds next to a counter text that
 * changes once per second. start() queues startAnimations on taskQueue, which starts the rotation
 * set and the first counter tick. Each tick posts itself again on the same queue, so destroy() has
 * to clear that queue to stop the counter and also cancel the stored animators to stop the
 * rotation. The counter starts at the constructor's timing value and goes up, not down.
 */
package werewolf.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.cybemex.game.R;

import java.util.List;

import app.toolkit.TimeUtils;

import app.dispatch2.MainThreadPoster;

public class MatchTeamAnimator implements AnimPresenter {

    public static final String TAG = "WerewolfMatchTeamAnimView";

    public final View root;
    public final TextView countdownText;
    public final View round1View;
    public final View round2View;
    public final View round3View;

    public final MainThreadPoster taskQueue = new MainThreadPoster();

    public AnimatorSet rotateAnimator;
    public AnimatorSet roundAnimator;

    /**
     * Value shown by the next tick. It starts at the constructor's timing and goes up by one after
     * each display.
     */
    public int countdown = 0;
    // Shows the current count, then advances it and runs again one second later
    public final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            countdownText.setText(TimeUtils.formatDuration(countdown));
            countdown++;
            // Posting itself again keeps the loop going, and nothing in this class stops it except
            // removeAll in destroy(). Example: with timing 5 the text shows the formatted 5, then
            // 6 a second later, then 7.
            taskQueue.postDelayed(this, 1000L);
        }
    };

    public List<String> teamNames;

    public MatchTeamAnimator(View root, int timing) {
        this.root = root;
        countdownText = (TextView) root.findViewById(R.id.id_countdown);
        round1View = root.findViewById(R.id.id_round_1);
        round2View = root.findViewById(R.id.id_round_2);
        round3View = root.findViewById(R.id.id_round_3);
        this.countdown = timing;
    }

    private void startAnimations() {
        startRotation();
        startCountdown();
    }

    @Override
    public void setImages(List<String> teams) {
        this.teamNames = teams;
        taskQueue.post(() -> {});
    }

    @Override
    public void start() {
        taskQueue.post(() -> startAnimations());
    }

    @Override
    public void destroy() {
        taskQueue.removeAll();
        cancelAnimators();
    }

    /**
     * Each field is set to null after cancel, so calling this again, or calling destroy() twice,
     * skips animators that are already stopped.
     */
    public final void cancelAnimators() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (roundAnimator != null) {
            roundAnimator.cancel();
            roundAnimator = null;
        }
    }

    /**
     * Ring 1 turns once every 4 s, ring 2 every 6 s and ring 3 every 8 s, all started together. A
     * linear interpolator keeps the speed constant where each 0 to 360 loop restarts. The repeats
     * are infinite, so the set never ends by itself and has to be kept in rotateAnimator for
     * cancelAnimators.
     */
    public final void startRotation() {
        AnimatorSet outerSet = new AnimatorSet();
        ObjectAnimator round3Rotation = ObjectAnimator.ofFloat(round3View, View.ROTATION, 0f, 360f);
        round3Rotation.setRepeatCount(ObjectAnimator.INFINITE);
        round3Rotation.setDuration(8000);
        round3Rotation.setInterpolator(new LinearInterpolator());
        ObjectAnimator round2Rotation = ObjectAnimator.ofFloat(round2View, View.ROTATION, 0f, 360f);
        round2Rotation.setRepeatCount(ObjectAnimator.INFINITE);
        round2Rotation.setDuration(6000);
        round2Rotation.setInterpolator(new LinearInterpolator());
        ObjectAnimator round1Rotation = ObjectAnimator.ofFloat(round1View, View.ROTATION, 0f, 360f);
        round1Rotation.setRepeatCount(ObjectAnimator.INFINITE);
        round1Rotation.setDuration(4000);
        round1Rotation.setInterpolator(new LinearInterpolator());
        AnimatorSet innerSet = new AnimatorSet();
        innerSet.play(round2Rotation).with(round1Rotation);
        outerSet.play(innerSet).with(round3Rotation);
        rotateAnimator = outerSet;
        rotateAnimator.start();
    }

    public final void startCountdown() {
        taskQueue.post(countdownTick);
    }
}
