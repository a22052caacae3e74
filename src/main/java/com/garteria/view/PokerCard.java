package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A card image that turns over: refresh() rotates it to its edge, lets the listener show the front
 * (onShowFront) and rotates it back, telling the listener when the turn starts and ends.
 */
public class PokerCard extends AppCompatImageView {

    public static final long HALF_FLIP_MS = 200L;

    public interface FlipListener {
        void onFlipStart();

        void onFlipEnd();

        void onShowFront();
    }

    public FlipListener listener;

    public PokerCard(@NonNull Context context) {
        this(context, null);
    }

    public PokerCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the card over to its front.
     */
    public void refresh() {
        if (listener != null) {
            listener.onFlipStart();
        }
        animate().cancel();
        setRotationY(0f);
        animate().rotationY(90f).setDuration(HALF_FLIP_MS).withEndAction(() -> {
            if (listener != null) {
                listener.onShowFront();
            }
            setRotationY(-90f);
            animate().rotationY(0f).setDuration(HALF_FLIP_MS).withEndAction(() -> {
                if (listener != null) {
                    listener.onFlipEnd();
                }
            }).start();
        }).start();
    }
}
