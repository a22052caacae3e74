/*
 * Animated waveform: each draw traces waveCount sine curves across the view, the first with a 1 px
 * stroke and the rest thinner and fading, then calls invalidate so drawing repeats every frame.
 * setAmplitude sets the shared height factor, and phase moves by phaseStep each frame to make the
 * waves travel.
 */
package com.garteria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {

    public static final float MIN_AMPLITUDE = 0.0575f;
    public final float maxAmplitude = 1.0f;

    public final float baseAmplitude = 0.5f;
    public float amplitude = MIN_AMPLITUDE;

    public final int lineColor = Color.DKGRAY;

    public Paint strokePaint;
    public Paint thinPaint;

    public final int bandCount = 2;
    public final int waveCount = 5;

    public final float speed = 0.1875f;
    public final float phaseStep = -speed;
    public float phase = phaseStep;

    public Path path;
    public float lastX;
    public float lastY;


    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    public final void initPaints() {

        strokePaint = new Paint();

        strokePaint.setStrokeWidth(1f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);

        thinPaint = new Paint();

        thinPaint.setStrokeWidth(0.5f);
        thinPaint.setAntiAlias(true);
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setColor(lineColor);

        path = new Path();
    }

    public void setAmplitude(float amplitude) {
        // Values below MIN_AMPLITUDE, including zero and negatives, are raised to it; the ongoing
        // redraw loop picks up the change without an invalidate here.
        this.amplitude = Math.max(amplitude, MIN_AMPLITUDE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        float frequency = 1.5f;

        for (int i = 0; i < waveCount; i++) {

            float midY = height / 2f;
            float midX = width / 2f;

            // This local peak height shadows the field: a 200 px tall view gives 100 / 2 - 4 = 46
            // px.
            float maxAmplitude = midY / 2f - 4f;

            // progress is 1, 0.8, 0.6, 0.4 and 0.2 for the five curves, so divisor is 1.0, 0.7,
            // 0.4, 0.1 and -0.2, inverting the last curve, and the thin curves get about 0.87,
            // 0.73, 0.6 and 0.47 of full alpha.
            float progress = 1f - (float) i * 1f / waveCount;
            float multiplier = (float) Math.min(1d, progress / 3f * 2f + 1f / 3f);

            float divisor = frequency * progress - 0.5f;

            float amplitude = divisor * this.amplitude;

            if (i != 0) {
                thinPaint.setAlpha((int) (255f * multiplier));
            }

            path.reset();

            for (int x = 0; x < width + 2; x += 2) {
                // Parabolic envelope: 1 at the middle and 0 at both edges, so every curve pinches
                // to the midline at the sides.
                float scaling = -(float) Math.pow(1f / midX * (x - midX), 2) + 1;
                // The sine argument grows by 180 * speed / π, about 10.7 radians or 1.7 cycles,
                // across the width, whatever the view's width.
                float y = scaling * maxAmplitude * amplitude
                        * (float) Math.sin(x * 180 * speed / (width * Math.PI) + phase) + midY;

                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }

                lastX = x;
                lastY = y;
            }

            if (i == 0) {
                canvas.drawPath(path, strokePaint);
            } else {
                canvas.drawPath(path, thinPaint);
            }
        }

        // Each frame shifts the phase by -0.1875 radians, moving the waves along x.
        phase += phaseStep;

        // reschedule the next redraw
        invalidate();
    }
}
