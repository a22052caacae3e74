/*
 * Animates a heart's fill level with two frame-animated images in a container: a wave strip riding
 * on top of a tall fill ("sold") image, both moved vertically between a top and a bottom line. The
 * constructor only loads frame lists and then posts init to the root, which reads the root's size,
 * sizes both images, works out the lines, starts the looping frames and sets the level to 0.
 * percent and percentRange post to the same root, so when called after construction they run after
 * init. destroy stops and releases both frame animations.
 */
package cybemex.couple.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cybemex.lib_common.old.effect.CoupleFramesAnim;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

import cybemex.couple.R;

public class CoupleHeartView implements Destroyable{

    private static final String TAG = "CoupleHeartView";

    private final ViewGroup mRootView;
    private final ImageView mWave;
    private final ImageView mSold;

    private final CoupleFramesAnim mWaveAnim;
    private final CoupleFramesAnim mSoldAnim;

    /**
     * Last level applied by updatePercentInner; percentRange animates the images without updating
     * it.
     */
    private float mPercent = 0;

    /**
     * topLineY is the pixel Y of a full (1.0) level and bottomLineY that of an empty (0) level,
     * both in root coordinates; totalLength is the distance between them.
     */
    private int topLineY;
    private int bottomLineY;
    private int totalLength;

    private int rootWidth;
    private int rootHeight;
    private int waveWidth;
    private int waveHeight;
    private int soldWidth;
    private int soldHeight;

    public CoupleHeartView(ViewGroup root) {
        mRootView = root;
        mWave = root.findViewById(R.id.couple_heart_wave);
        mSold = root.findViewById(R.id.couple_heart_sold);

        mWaveAnim = CoupleFramesAnim.create(mWave);
        mSoldAnim = CoupleFramesAnim.create(mSold);

        // add frames
        List<CustomGiftAnim.CustomAnimFrame> soldFrames;
        List<CustomGiftAnim.CustomAnimFrame> waveNormalFrames;
        soldFrames = new ArrayList<>();
        // 30 fill frames, which become indices 0–29 for playSoldNormal.
        for (int i = 1; i <= 30; i++) {
            soldFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_heart_sold_" + i, ""));
        }

        waveNormalFrames = new ArrayList<>();
        // The wave list keeps this order: the 12 anim1 frames take indices 0–11 and the 15 anim2
        // frames take 12–26. playWaveNormalAnim and playWaveUploadingAnim rely on these index
        // ranges.
        for (int i = 1; i <= 12; i++) {
            waveNormalFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_heart_anim1_" + i, ""));
        }
        for (int i = 1; i <= 15; i++) {
            waveNormalFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_heart_anim2_" + i, ""));
        }

        mWaveAnim.addFrames(waveNormalFrames, 60);
        mSoldAnim.addFrames(soldFrames, 100);

        // The root's size is read only when the posted runnable runs; before the first layout pass
        // getWidth and getHeight return 0.
        mRootView.post(() -> {
            Log.i(TAG, "CoupleHeartView: rootView: " + root.getWidth());
            Log.i(TAG, "CoupleHeartView: rootView: " + root.getHeight());
            rootWidth = root.getWidth();
            rootHeight = root.getHeight();
            init();
        });
    }

    /**
     * Maps a level to the fill image's Y. With rootHeight 360: topLineY 30, bottomLineY 330,
     * totalLength 300, so 0.5 gives 330 - 150 = 180.
     */
    private int getSoldY(float percent) {
        return (int) (bottomLineY - percent * totalLength);
    }

    private int getWaveY(float percent) {
        // Same line as getSoldY, raised by half the wave height so the wave is centred on it. With
        // rootWidth 200 the wave is 100 tall, so 0.5 gives 180 - 50 = 130.
        return (int) (bottomLineY - percent * totalLength) - waveHeight / 2;
    }

    private void init() {
        waveWidth = rootWidth;
        // The wave is half as tall as it is wide (250/500), e.g. 200 px wide gives 100 px. The
        // multiplication comes first so integer division does not drop precision.
        waveHeight = rootWidth * 250 / 500;
        mWave.getLayoutParams().height = waveHeight;

        soldWidth = rootWidth;
        // The fill image is twice as tall as the root is wide (400/200), e.g. a 200 px root gives
        // 400 px.
        soldHeight = rootWidth * 400 / 200;
        mSold.getLayoutParams().height = soldHeight;

        // The top line is 30/360 of the root height from the top, and the bottom line is the same
        // distance from the bottom: 360 px gives lines at 30 and 330.
        topLineY = rootHeight * 30 / 360;
        bottomLineY = rootHeight - topLineY;

        LogUtils.info(TAG, "wave:" + waveWidth + "," + waveHeight);
        LogUtils.info(TAG, "sold:" + soldWidth + "," + soldHeight);
        LogUtils.info(TAG, "topLine:" + topLineY + ",bottomLine:" + bottomLineY);

        totalLength = bottomLineY - topLineY;
        playWaveNormalAnim();
        playSoldNormal();
        updatePercentInner(0);
        // The height changes written into the layout params are applied by this layout request.
        mRootView.requestLayout();
    }

    private void updatePercentInner(float percent) {

        float waveY = getWaveY(percent);
        float soldY = getSoldY(percent);

        mWave.setY(waveY);
        mSold.setY(soldY);
        mPercent = percent;
    }

    private void playSoldNormal() {
        // Loops over all 30 fill frames.
        mSoldAnim.startRange(0, 29, true);
    }

    private void playWaveNormalAnim() {
        mWaveAnim.startRange(0, 11, true);
    }

    private void playWaveUploadingAnim() {
        // Plays the 15 anim2 frames; percentRange switches to these while the level is moving.
        mWaveAnim.startRange(12, 26, true);
    }

    @Override
    public void destroy() {
        // Each frame animation is stopped before it is released.
        mWaveAnim.stop();
        mWaveAnim.release();
        mSoldAnim.stop();
        mSoldAnim.release();
    }

    public float getPercent() {
        return mPercent;
    }

    public void percent(float percent) {
        // The value is not clamped: 1.2 with the 360 px example puts the fill top at 330 - 360 =
        // -30, above the root.
        mRootView.post(() -> updatePercentInner(percent));
    }

    public void percentRange(float start, float end) {
        // Only the end is capped at 1; the start and any negative values are used as given.
        if (end > 1) {
            end = 1.0f;
        }
        // The lambda needs an effectively final copy because end may have been reassigned above.
        final float finalEnd = end;
        mRootView.post(() -> {
            // Both images move together over 1500 ms. The listener switches the wave to its
            // uploading frames when the move starts and back to its normal frames when it ends.
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator waveAnimY = ObjectAnimator.ofFloat(mWave,
                    View.TRANSLATION_Y,
                    getWaveY(start),
                    getWaveY(finalEnd)).setDuration(1500);
            ObjectAnimator soldAnimY = ObjectAnimator.ofFloat(mSold,
                    View.TRANSLATION_Y,
                    getSoldY(start),
                    getSoldY(finalEnd)).setDuration(1500);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CoupleHeartView.this.playWaveNormalAnim();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    CoupleHeartView.this.playWaveUploadingAnim();
                }
            });

            set.play(waveAnimY).with(soldAnimY);
            set.start();
        });
    }
}
