/*
 * Shows a three-ball roll result in a container that is inflated from a layout and added to the
 * parent on demand. showResult splits a three-digit result into its hundreds, tens and units
 * digits. For each digit it builds a one-shot frame animation from the seven preloaded ball images
 * that scrambles and slows down before it settles on that digit's image. dismiss stops any
 * animations and detaches the container, and showResult does nothing while the container is still
 * attached.
 */
package com.cybemex.lib_common.old.effect.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.cybemex.lib_common.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.toolkit.LogUtils;

public class DragonBallView {

    public final String TAG = "RoomDragonBallView";

    public final ViewGroup parent;
    public final View container;
    public final ImageView topBall;
    public final ImageView leftBall;
    public final ImageView rightBall;
    /**
     * Seven ball images, where index n - 1 holds the image for value n, so only values 1 to 7 map
     * to a frame.
     */
    public final List<Drawable> frames = new ArrayList<>();

    public AnimationDrawable topAnimation;
    public AnimationDrawable leftAnimation;
    public AnimationDrawable rightAnimation;

    public DragonBallView(@NonNull ViewGroup parent) {
        this.parent = parent;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the container is only added to the parent when showResult runs.
        container = inflater.inflate(R.layout.layout_dragon_ball_container, parent, false);
        topBall = container.findViewById(R.id.top_ball);
        leftBall = container.findViewById(R.id.left_ball);
        rightBall = container.findViewById(R.id.right_ball);

        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_1, null));
        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_2, null));
        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_3, null));
        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_4, null));
        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_5, null));
        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_6, null));
        frames.add(ResourcesCompat.getDrawable(parent.getResources(), R.drawable.ico_dragon_ball_7, null));
    }

    /**
     * number must be 1 to 7, otherwise frames.get(number - 1) throws.
     */
    public final AnimationDrawable createAnimation(int number) {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(true);
        // Three independent random values from 1 to 5 give each ball its own scramble sequence.
        int offset = new Random().nextInt(5) + 1;
        int multiplier = new Random().nextInt(5) + 1;
        int lift = new Random().nextInt(5) + 1;
        for (int i = 0; i < 20; i++) {

            // The index is taken mod 7 so it stays in 0 to 6. For example, offset 2, multiplier 3
            // and lift 1 at i = 0 give (2 * 3 + 1) % 7 = 0. The integer i / 9 is 0, 1 or 2, so
            // frames last 50, 130 and then 210 ms, which slows the spin.
            drawable.addFrame(frames.get(((i + offset) * multiplier + lift) % 7), ((i / 9) * 80) + 50);
        }
        // This is a 250 ms lead-in frame. For example, offset 2 and number 7 give (2 + 7 - 1) % 7
        // = 1.
        drawable.addFrame(frames.get((offset + number - 1) % 7), 250);
        // The last frame lasts 5000 ms, and because the animation is one-shot it stays on this
        // image once it ends.
        drawable.addFrame(frames.get(number - 1), 5000);
        return drawable;
    }

    public void showResult(int result) {
        // While the container is attached, repeated calls are ignored until dismiss removes it.
        if (container.getParent() == null) {
            parent.addView(container);
            // For example, 352 gives top 3, left 5 and right 2. Only the last three digits count,
            // so 1352 behaves the same.
            int top = result / 100 % 10;
            int left = result / 10 % 10;
            int right = result % 10;

            // Any digit 0, 8 or 9, as in 305, skips the animations.
            if (top >= 1 && top <= 7 && left >= 1 && left <= 7 && right >= 1 && right <= 7) {
                topAnimation = createAnimation(top);
                leftAnimation = createAnimation(left);
                rightAnimation = createAnimation(right);

                topBall.setImageDrawable(topAnimation);
                leftBall.setImageDrawable(leftAnimation);
                rightBall.setImageDrawable(rightAnimation);

                topAnimation.start();
                leftAnimation.start();
                rightAnimation.start();
            } else {
                // The container stays attached but empty when any digit is outside 1 to 7.
                LogUtils.info(TAG, "result" + result);
            }
        }
    }

    public void dismiss() {
        if (topAnimation != null) {
            topAnimation.stop();
        }
        if (leftAnimation != null) {
            leftAnimation.stop();
        }
        if (rightAnimation != null) {
            rightAnimation.stop();
        }
        // The guard avoids removing a container that was never added or was already removed.
        if (container.getParent() != null) {
            parent.removeView(container);
        }
    }
}
