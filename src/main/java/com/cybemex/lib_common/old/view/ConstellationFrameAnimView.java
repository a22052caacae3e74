/*
 * Loops bitmap frame animations in an image view: either drawable resource ids at a fixed 150 ms
 * per frame, or card-decor frames decoded from manifest image streams at an interval the caller
 * chooses. The view holds one BitmapFramesAnim at a time, so each start releases the previous one,
 * and detaching from the window releases it and clears the bitmap.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.anim.BitmapFramesAnim;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorAnimData;

import java.io.InputStream;

import java.util.List;

@Deprecated
public class ConstellationFrameAnimView extends AppCompatImageView {

    public BitmapFramesAnim frameAnim;

    public ConstellationFrameAnimView(Context context) {
        this(context, null);
    }

    public ConstellationFrameAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstellationFrameAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * initFrameAnim releases any earlier animation and builds a resource-id animator, so repeated
     * calls do not leave two animations running.
     */
    public void playFrames(List<Integer> frames) {
        initFrameAnim();
        frameAnim.setFrames(frames);
        frameAnim.setRepeat(true);
        frameAnim.setInterval(150L);
        frameAnim.start();
    }

    /**
     * Loops the frames of a card decor (images of the card decor manifest, read by their remote
     * path), one every interval ms.
     */
    public void startFrameAnim(List<CardDecorAnimData.CardDecorFrame> frames, long interval) {
        if (frameAnim != null) {
            frameAnim.release();
        }
        // The before hook supplies no bitmap and the after hook returns the decoded bitmap
        // unchanged, so each image comes from the stream read in onFrameToBitmap.
        BitmapFramesAnim<CardDecorAnimData.CardDecorFrame> anim = new BitmapFramesAnim<CardDecorAnimData.CardDecorFrame>(this) {
            @Nullable
            @Override
            public Bitmap beforeFrameToBitmap(@Nullable CardDecorAnimData.CardDecorFrame frame) {
                return null;
            }

            @Nullable
            @Override
            public Bitmap onFrameToBitmap(@NonNull Context ctx, @Nullable CardDecorAnimData.CardDecorFrame frame) {
                if (frame == null) {
                    return null;
                }
                // try-with-resources closes the stream after decoding; a null frame, a null stream
                // or any exception gives a null bitmap for that frame.
                try (InputStream in = EffectsMainFestManager.GetCardDecorImageInputStream(frame.remote)) {
                    return in == null ? null : BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Nullable
            @Override
            public Bitmap afterFrameToBitmap(@Nullable CardDecorAnimData.CardDecorFrame frame, @Nullable Bitmap bitmap) {
                return bitmap;
            }
        };
        frameAnim = anim;
        anim.setFrames(frames);
        anim.setRepeat(true);
        anim.setInterval(interval);
        anim.start();
    }

    public final void initFrameAnim() {
        if (frameAnim != null) {
            frameAnim.release();
        }
        frameAnim = new BitmapFramesAnim<Integer>(this) {
            @Nullable
            @Override
            public Bitmap beforeFrameToBitmap(@Nullable Integer res) {
                return null;
            }

            @Nullable
            @Override
            public Bitmap onFrameToBitmap(@NonNull Context ctx, @Nullable Integer res) {
                if (res == null) {
                    return null;
                }
                // Decodes the resource at its full size each time a frame is requested; a null id
                // gives a null bitmap.
                return BitmapFactory.decodeResource(ctx.getResources(), res);
            }

            @Nullable
            @Override
            public Bitmap afterFrameToBitmap(@Nullable Integer res, @Nullable Bitmap bitmap) {
                return bitmap;
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The image is cleared only when an animation existed, after that animation has been
        // released.
        if (frameAnim != null) {
            frameAnim.release();
            setImageBitmap(null);
        }
    }

}
